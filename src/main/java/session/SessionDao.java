/*
 * Binds the shared table DAO base to the posts table of the given database.
 */
package session;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's posts table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class SessionDao extends TableDao {

    public SessionDao(TermDb_Impl database) {
        super(database, "posts");
    }
}
