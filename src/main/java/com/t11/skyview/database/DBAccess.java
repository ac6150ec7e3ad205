/*
 * Singleton gateway to the body database. init opens the file read-write, resets the day used for
 * sightings and calls setDatabaseLocalization, which loads localized names and captions and
 * rebuilds the static search list through getBodyArray. Every query locks the one instance, so the
 * handle, the localized map and the search list change together. Queries give empty lists or null
 * while no database is open. getFavorites and writeFavorites open their own short-lived handle on
 * the file, so favourites can be read out before the data files are replaced and written back
 * afterwards, before init reopens the shared handle.
 */
package com.t11.skyview.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.sightings.Sighting;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reads the body database (dataFiles/bodies.sqlite, copied out of the assets by the install
 * step): the bodies with their names, categories, captions and images, and the favourites group.
 * <p>
 * Tables: Bodies (Body_ID, Display_Name, Category_Mask, Caption, Image_File), Group_Favorites
 * (Body_ID) and Localization (Body_ID, Language, Display_Name, Caption).
 */
public final class DBAccess {

    public static final String DATABASE_FILE = "dataFiles/bodies.sqlite";

    /** Checks for a database update are made at most this often. */
    public static final long UPDATE_INTERVAL_MS = 24L * 60 * 60 * 1000;

    /**
     * Created when the class loads. Its monitor is the lock for all the state below.
     */
    private static final DBAccess instance = new DBAccess();

    /** Every body as a search entry (id and display name), ordered by name. */
    public static ArrayList<BodyContainer> searchArray = new ArrayList<>();

    /**
     * Null until init; fetchDatabaseUpdate returns early while it is null.
     */
    private Context context;
    private SQLiteDatabase database;

    /** Names and captions of the current language, by body id; empty for the stored ones. */
    private final HashMap<Integer, String[]> localized = new HashMap<>();

    /** The day (year * 1000 + day of year) the sightings were last worked out for. */
    private int sightingsPeriod;

    private DBAccess() {
    }

    public static DBAccess getInstance() {
        return instance;
    }

    /**
     * Opens the body database and fills the search list. A missing file (assets not copied yet)
     * leaves the database closed and every query empty.
     */
    public synchronized void init(Context context) {
        // Only the application context is kept, so the instance holds no activity.
        this.context = context.getApplicationContext();
        // Closes an earlier handle, so re-running init after new files were copied does not leave
        // it open.
        if (this.database != null) {
            this.database.close();
        }
        this.database = open(context);
        // Resets the day, so sightingsTimePeriodChanged returns false until the date next changes.
        this.sightingsPeriod = currentPeriod();
        setDatabaseLocalization();
    }

    private static SQLiteDatabase open(Context context) {
        File file = new File(context.getFilesDir(), DATABASE_FILE);
        // Opened read-write because the favourites group is changed through this handle; null when
        // the file is missing.
        return file.exists() ? SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE) : null;
    }

    private static int currentPeriod() {
        Calendar now = Calendar.getInstance();
        // DAY_OF_YEAR is at most 366, so multiplying the year by 1000 keeps year and day apart,
        // and a later day always gives a larger number.
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Loads the names and captions of the current default language and rebuilds the search list
     * with them. Languages without entries keep the stored (English) names.
     */
    public static void setDatabaseLocalization() {
        // A static method taking the instance lock. getBodyArray takes the same lock again, which
        // Java monitors allow because they are reentrant.
        synchronized (instance) {
            instance.localized.clear();
            ArrayList<BodyContainer> entries = new ArrayList<>();
            if (instance.database != null) {
                try (Cursor cursor = instance.database.rawQuery(
                        "SELECT Body_ID, Display_Name, Caption FROM Localization WHERE Language = ?",
                        new String[]{Locale.getDefault().getLanguage()})) {
                    while (cursor.moveToNext()) {
                        // Keyed by body id; only rows for the current language are loaded.
                        instance.localized.put(cursor.getInt(0), new String[]{cursor.getString(1), cursor.getString(2)});
                    }
                }
                // With every part empty the query is the plain SELECT over all bodies; bodyInfo
                // substitutes the localized names.
                for (BodyInfo body : getBodyArray("", "", "", "", "", false)) {
                    entries.add(new BodyContainer(body.getBodyId(), body.getDisplayName()));
                }
                // Sorted here, after localization, because SQL order would follow the stored
                // names.
                entries.sort((a, b) -> a.getBodyName().compareToIgnoreCase(b.getBodyName()));
            }
            // Stays an empty list when the database is closed.
            searchArray = entries;
        }
    }

    /**
     * Lists bodies. The arguments are SQL parts put together in this order:
     * {@code SELECT Body_ID, Category_Mask, Display_Name FROM Bodies WHERE <filter> AND <where>
     * <union> <order> [DESC] <limit>}; empty or null parts are left out.
     */
    public static ArrayList<BodyInfo> getBodyArray(String union, String filter, String where, String order,
                                                   String limit, boolean descending) {
        ArrayList<BodyInfo> bodies = new ArrayList<>();
        synchronized (instance) {
            if (instance.database == null) {
                return bodies;
            }
            StringBuilder sql = new StringBuilder("SELECT Body_ID, Category_Mask, Display_Name FROM Bodies");
            // The filter gets WHERE and a where part joins it with AND. For example, filter
            // "Category_Mask & 4", where "Body_ID > 10", order "ORDER BY Display_Name", limit
            // "LIMIT 5" and descending give "... WHERE Category_Mask & 4 AND Body_ID > 10 ORDER BY
            // Display_Name DESC LIMIT 5".
            boolean hasFilter = filter != null && !filter.isEmpty();
            if (hasFilter) {
                sql.append(" WHERE ").append(filter);
            }
            if (where != null && !where.isEmpty()) {
                sql.append(hasFilter ? " AND " : " WHERE ").append(where);
            }
            for (String part : new String[]{union, order}) {
                if (part != null && !part.isEmpty()) {
                    sql.append(' ').append(part);
                }
            }
            // DESC is placed right after the union and order parts, so it applies to the last
            // ORDER BY term they supply.
            if (descending) {
                sql.append(" DESC");
            }
            if (limit != null && !limit.isEmpty()) {
                sql.append(' ').append(limit);
            }
            // Parts go into the query text exactly as written, with no bound arguments, so each
            // must already be valid SQL.
            try (Cursor cursor = instance.database.rawQuery(sql.toString(), null)) {
                while (cursor.moveToNext()) {
                    bodies.add(instance.bodyInfo(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
                }
            }
        }
        return bodies;
    }

    private BodyInfo bodyInfo(int bodyId, int categoryMask, String storedName) {
        String[] names = this.localized.get(bodyId);
        // The localized display name wins; the stored name is used when the current language has
        // no row.
        return new BodyInfo(bodyId, categoryMask, names != null ? names[0] : storedName);
    }

    /**
     * @return a WHERE part that keeps the bodies whose {@code column} is listed in the group
     * table {@code group} (e.g. Group_Favorites)
     */
    public static String filterClause(String group, String column) {
        // For example, ("Group_Favorites", "Body_ID") gives "Body_ID IN (SELECT Body_ID FROM
        // Group_Favorites)", ready to use as getBodyArray's filter or where part.
        return column + " IN (SELECT Body_ID FROM " + group + ")";
    }

    /** @return the body with that id, or null when the database has none */
    public static BodyInfo getBodyForBodyID(int bodyId) {
        synchronized (instance) {
            if (instance.database == null) {
                return null;
            }
            try (Cursor cursor = instance.database.rawQuery(
                    "SELECT Category_Mask, Display_Name FROM Bodies WHERE Body_ID = ?",
                    new String[]{String.valueOf(bodyId)})) {
                // Null both when the database is closed and when no row has the id.
                return cursor.moveToFirst() ? instance.bodyInfo(bodyId, cursor.getInt(0), cursor.getString(1)) : null;
            }
        }
    }

    /** @return the body's caption (e.g. "Planet"), or an empty string */
    public static String bodyCaptionTextForBodyID(int bodyId) {
        synchronized (instance) {
            String[] names = instance.localized.get(bodyId);
            // A localized row with a null caption falls back to the stored caption. A body with no
            // caption anywhere gives "".
            if (names != null && names[1] != null) {
                return names[1];
            }
            String caption = instance.column("Caption", bodyId);
            return caption != null ? caption : "";
        }
    }

    /** @return the path of the body's image file under the files folder, or null when it has none */
    public static String getImageFilenameForBodyID(int bodyId) {
        synchronized (instance) {
            String image = instance.column("Image_File", bodyId);
            // The stored value is a path relative to the files folder. The context is only used
            // when a value was found, which needs an open database and so a prior init, which set
            // the context.
            return image != null ? new File(instance.context.getFilesDir(), image).getPath() : null;
        }
    }

    /**
     * The column name is put into the query text, so callers pass a fixed column. A closed
     * database gives null.
     */
    private String column(String column, int bodyId) {
        if (this.database == null) {
            return null;
        }
        try (Cursor cursor = this.database.rawQuery("SELECT " + column + " FROM Bodies WHERE Body_ID = ?",
                new String[]{String.valueOf(bodyId)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** @return whether the body stands above the horizon at the scene's date and origin */
    public static boolean isBodyAboveHorizon(int bodyId) {
        // Delegates; the answer depends on the scene controller's current date and origin.
        return SceneViewController.getInstance().isBodyAboveHorizon(bodyId);
    }

    /** Adds the body to the favourites group or takes it out. */
    public static void setBodyFavorite(int bodyId, boolean favorite) {
        synchronized (instance) {
            if (instance.database == null) {
                return;
            }
            if (favorite) {
                ContentValues values = new ContentValues();
                values.put("Body_ID", bodyId);
                // A row that conflicts with a constraint is skipped without an error instead of
                // throwing.
                instance.database.insertWithOnConflict("Group_Favorites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            } else {
                // Removing a body that is not a favourite deletes nothing and raises no error.
                instance.database.delete("Group_Favorites", "Body_ID = ?", new String[]{String.valueOf(bodyId)});
            }
        }
    }

    /**
     * Reads the favourites group straight from the database file, so it can be kept across a copy
     * of new data files. No file gives null.
     */
    public static ArrayList<Integer> getFavorites(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        synchronized (instance) {
            // A separate handle on the file, closed in the finally block. Holding the instance
            // lock keeps it from overlapping the shared queries. A null return means no file,
            // which differs from an empty group.
            SQLiteDatabase db = open(context);
            if (db == null) {
                return null;
            }
            try (Cursor cursor = db.rawQuery("SELECT Body_ID FROM Group_Favorites", null)) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } finally {
                db.close();
            }
        }
        return ids;
    }

    /** Replaces the favourites group of the database file with the given ids; null leaves it alone. */
    public static void writeFavorites(Context context, ArrayList<Integer> ids) {
        synchronized (instance) {
            // Null ids return before the file is opened; an empty list clears the group.
            SQLiteDatabase db = ids == null ? null : open(context);
            if (db == null) {
                return;
            }
            // One transaction, so a failure midway rolls back to the old group instead of leaving
            // it half-written.
            db.beginTransaction();
            try {
                db.delete("Group_Favorites", null, null);
                for (Integer id : ids) {
                    ContentValues values = new ContentValues();
                    values.put("Body_ID", id);
                    db.insertWithOnConflict("Group_Favorites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Without this mark, endTransaction rolls everything back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Describes a sighting's path across the sky, e.g. "From NW to SE, highest 45°".
     */
    public static String getDescriptionForSighting(Sighting sighting) {
        // Azimuths and altitude arrive in radians; the altitude is rounded to whole degrees, so
        // 0.785 rad gives 45.
        return String.format(Locale.getDefault(), "From %s to %s, highest %d°",
                compassPoint(sighting.getStartAzimuth()), compassPoint(sighting.getEndAzimuth()),
                Math.round(Math.toDegrees(sighting.getMaximumAltitude())));
    }

    private static String compassPoint(double azimuth) {
        String[] points = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // Splits the circle into eight 45° sectors, each centred on a point. 100° gives 2.22,
        // rounded to 2, which is "E"; 350° gives 7.78, rounded to 8, and 8 % 8 = 0 is "N". A
        // negative azimuth leaves a negative remainder that the +8 folds back, so -90° gives -2,
        // which becomes 6, "W".
        int index = (int) Math.round(Math.toDegrees(azimuth) / 45.0) % 8;
        return points[index < 0 ? index + 8 : index];
    }

    /**
     * Checks for newer data files. No data update server is available here; the
     * data shipped with the app stays current, and only the time of the check is kept, at most once
     * per UPDATE_INTERVAL_MS.
     */
    public static void fetchDatabaseUpdate() {
        synchronized (instance) {
            if (instance.context == null) {
                return;
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance.context);
            long now = System.currentTimeMillis();
            // The first check always passes because no stored date reads as 0; after that, the
            // time is saved at most once per day. Nothing is downloaded.
            if (now - prefs.getLong("databaseUpdateCheckDate", 0) >= UPDATE_INTERVAL_MS) {
                prefs.edit().putLong("databaseUpdateCheckDate", now).apply();
            }
        }
    }

    /**
     * @return true once per new day since the sightings were last worked out; the new day is kept
     * so the next call returns false
     */
    public static boolean sightingsTimePeriodChanged() {
        synchronized (instance) {
            int period = currentPeriod();
            // The same day returns false. A new day is stored, so only the first call on that day
            // returns true.
            if (period == instance.sightingsPeriod) {
                return false;
            }
            instance.sightingsPeriod = period;
            return true;
        }
    }
}
