/*
 * Binds the shared table DAO base to the term database and its pages table; it adds no queries of
 * its own.
 */
package sync;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's pages table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class SyncDao extends TableDao {

    public SyncDao(TermDb_Impl database) {
        super(database, "pages");
    }
}
