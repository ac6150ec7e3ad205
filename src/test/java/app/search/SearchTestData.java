/*
 * Builds a small body database for the search tests and offers a looper helper for results posted
 * from other threads. bodies() replaces the database file DBAccess reads with a fresh one holding
 * seven bodies and three favourites. It then re-initialises DBAccess so later lookups see the new
 * file. The id constants let tests name those bodies. idleUntil() alternates short sleeps with
 * main-looper idling so that work posted from a background thread reaches the main thread.
 */
package app.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.t11.skyview.database.DBAccess;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test input for the search screens: a body database made here, opened through DBAccess. */
public final class SearchTestData {
    public static final int SUN = 250001, MOON = 250004, MARS = 250005, SATURN = 250007;
    public static final int SIRIUS = 100001, VEGA = 100005, ISS = 25544;

    private SearchTestData() {
    }

    /** Writes the body database the install step would copy (a few bodies, three favourites). */
    public static void bodies(Context context) {
        File file = new File(context.getFilesDir(), DBAccess.DATABASE_FILE);
        file.getParentFile().mkdirs();
        // Deleting first makes every call start from an empty file, so CREATE TABLE never meets an
        // existing table and no rows from an earlier test remain.
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE Bodies (Body_ID INTEGER PRIMARY KEY, Display_Name TEXT NOT NULL,"
                + " Category_Mask INTEGER NOT NULL, Caption TEXT, Image_File TEXT)");
        db.execSQL("CREATE TABLE Group_Favorites (Body_ID INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE Localization (Body_ID INTEGER NOT NULL, Language TEXT NOT NULL,"
                + " Display_Name TEXT NOT NULL, Caption TEXT, PRIMARY KEY (Body_ID, Language))");
        // Each row gives id, display name, category mask and caption; the insert below always
        // leaves Image_File NULL, so none of these bodies has a picture file.
        Object[][] rows = {{SUN, "Sun", 1, "Star"}, {MOON, "Moon", 4, "Moon of Earth"}, {MARS, "Mars", 8, "Planet"},
                {SATURN, "Saturn", 8, "Planet"}, {SIRIUS, "Sirius (Alpha Canis Majoris)", 1024, "Star in Canis Major"},
                {VEGA, "Vega (Alpha Lyrae)", 1024, "Star in Lyra"}, {ISS, "ISS (International Space Station)", 131072, "Space station"}};
        for (Object[] row : rows) {
            db.execSQL("INSERT INTO Bodies VALUES (?, ?, ?, ?, NULL)", row);
        }
        // Saturn, Moon and ISS become the three favourites; Body_ID is the primary key, so listing
        // an id twice here would make the insert fail.
        for (int id : new int[]{SATURN, MOON, ISS}) {
            db.execSQL("INSERT INTO Group_Favorites VALUES (?)", new Object[]{id});
        }
        db.close();
        // init runs only after close, so DBAccess opens the finished file rather than one still
        // being written.
        DBAccess.getInstance().init(context);
    }

    /** Runs the main looper until the condition holds (filters publish from their own thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 rounds of 10 ms, about two seconds, without failing; callers must
        // assert their condition afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
