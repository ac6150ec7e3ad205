package jobs;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * kotlinx.coroutines builders as the Java code calls them. A start kind counts the CoroutineStart
 * values from 1 (1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED); 0 also gives DEFAULT.
 */
public final class DbUtil {
    private DbUtil() {
    }

    /** BuildersKt.launch with the start given as a kind. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block) {
        return BuildersKt.launch(scope, context, CoroutineStart.values()[Math.max(start - 1, 0)], block);
    }

    /** Cancels the Job of the context, if it has one. */
    public static void cancel(CoroutineContext context) {
        JobKt.cancel(context, null);
    }
}
