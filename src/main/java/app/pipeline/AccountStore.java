package app.pipeline;

import android.content.SharedPreferences;

import dao.BaseDao;

/**
 * The term database's profile store: a preference file of its own.
 */
public final class AccountStore implements BaseDao {

    public final String fileName = "profile";

    public SharedPreferences prefs;

    @Override
    public final void deleteAll() {
        prefs.edit().clear().apply();
    }
}
