/*
 * Only fixes the table name "symbol"; queries and writes all come from TableDao.
 */
package logs;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's symbol table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class LogDao extends TableDao {

    public LogDao(TermDb_Impl database) {
        super(database, "symbol");
    }
}
