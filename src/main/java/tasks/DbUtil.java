package tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * kotlinx.coroutines builders and Room's query helper as the Java code calls them. A start kind
 * counts the CoroutineStart values from 1 (1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED); 0 also
 * gives DEFAULT.
 */
public final class DbUtil {
    private DbUtil() {
    }

    /** BuildersKt.launch with the start given as a kind. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block) {
        return BuildersKt.launch(scope, context, CoroutineStart.values()[Math.max(start - 1, 0)], block);
    }

    /** BuildersKt.async in the scope's own context, started at once. */
    public static Deferred async(CoroutineScope scope, Function2 block) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Runs the query on the database without copying the cursor (Room's DBUtil.query). */
    public static Cursor query(RoomDatabase database, SupportSQLiteQuery query) {
        return DBUtil.query(database, query, false, null);
    }
}
