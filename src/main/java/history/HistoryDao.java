/*
 * Only fixes the table name; every query and write comes from TableDao, given the database and
 * "organizations".
 */
package history;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's organizations table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class HistoryDao extends TableDao {

    public HistoryDao(TermDb_Impl database) {
        super(database, "organizations");
    }
}
