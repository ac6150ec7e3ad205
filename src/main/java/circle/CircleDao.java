/*
 * Binds a TableDao to the metric table of the given TermDb_Impl. All behaviour comes from
 * TableDao.
 */
package circle;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's metric table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class CircleDao extends TableDao {

    public CircleDao(TermDb_Impl database) {
        super(database, "metric");
    }
}
