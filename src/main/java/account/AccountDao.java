/*
 * Ties the shared TableDao base to one table: the constructor passes the database and the name
 * "campaign" through unchanged.
 */
package account;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's campaign table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class AccountDao extends TableDao {

    public AccountDao(TermDb_Impl database) {
        super(database, "campaign");
    }
}
