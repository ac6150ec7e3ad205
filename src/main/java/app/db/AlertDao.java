/*
 * Ties the shared TableDao base to one table by passing the database and the name "floor".
 */
package app.db;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's floor table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class AlertDao extends TableDao {

    public AlertDao(TermDb_Impl database) {
        super(database, "floor");
    }
}
