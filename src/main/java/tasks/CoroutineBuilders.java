/*
 * Wraps BuildersKt.launch and async so Java callers can pass an int start kind instead of a
 * CoroutineStart, and need not supply the Kotlin default arguments.
 */
package tasks;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * kotlinx.coroutines builders as the Java code calls them. A start kind counts the CoroutineStart
 * values from 1 (1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED); 0 also gives DEFAULT.
 */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    /** BuildersKt.launch with the start given as a kind. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block) {
        // values() follows declaration order, so kind 2 maps to index 1, LAZY. Kinds below 1 clamp
        // to index 0, and kinds above 4 run past the array and throw
        // ArrayIndexOutOfBoundsException.
        return BuildersKt.launch(scope, context, CoroutineStart.values()[Math.max(start - 1, 0)], block);
    }

    /** BuildersKt.async in the scope's own context, started at once. */
    public static Deferred async(CoroutineScope scope, Function2 block) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
