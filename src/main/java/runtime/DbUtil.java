package runtime;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/**
 * Room's query helper and kotlinx.coroutines' ensureActive as the Java code calls them.
 */
public final class DbUtil {
    private DbUtil() {
    }

    /** Throws the Job's CancellationException when the context's Job is no longer active. */
    public static void checkActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    /** Runs the query on the database without copying the cursor (Room's DBUtil.query). */
    public static Cursor query(RoomDatabase database, SupportSQLiteQuery query) {
        return DBUtil.query(database, query, false, null);
    }
}
