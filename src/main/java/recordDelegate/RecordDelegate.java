/*
 * Forwards deleteAll to the wrapped store and does nothing more. delegate must be non-null, or the
 * call throws NullPointerException.
 */
package recordDelegate;

import dao.BaseDao;

/**
 * Hands a store on under the common DAO type.
 */
public final class RecordDelegate implements BaseDao {
    public final BaseDao delegate;

    public RecordDelegate(BaseDao delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void deleteAll() {
        delegate.deleteAll();
    }
}
