/*
 * Binds the shared table DAO base to the auth_expired table of the given database.
 */
package settings;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's auth_expired table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class MemberDao extends TableDao {

    public MemberDao(TermDb_Impl database) {
        super(database, "auth_expired");
    }
}
