/*
 * Wraps another BaseDao and forwards deleteAll to it unchanged. The wrapped dao is fixed at
 * construction.
 */
package binding;

import dao.BaseDao;

/**
 * Hands a store on under the common DAO type.
 */
public final class DaoHolder implements BaseDao {
    public final BaseDao dao;

    public DaoHolder(BaseDao dao) {
        this.dao = dao;
    }

    @Override
    public final void deleteAll() {
        dao.deleteAll();
    }
}
