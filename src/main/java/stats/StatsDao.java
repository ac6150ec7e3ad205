/*
 * Binds the shared table DAO base to the description table of the given database.
 */
package stats;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's description table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class StatsDao extends TableDao {

    public StatsDao(TermDb_Impl database) {
        super(database, "description");
    }
}
