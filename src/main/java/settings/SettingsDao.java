/*
 * Binds the shared table DAO base to the dataset table of the given database.
 */
package settings;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's dataset table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class SettingsDao extends TableDao {

    public SettingsDao(TermDb_Impl database) {
        super(database, "dataset");
    }
}
