/*
 * Binds a TableDao to the lecture table of the given TermDb_Impl. All behaviour comes from
 * TableDao.
 */
package cache;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's lecture table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class CacheDao extends TableDao {

    public CacheDao(TermDb_Impl database) {
        super(database, "lecture");
    }
}
