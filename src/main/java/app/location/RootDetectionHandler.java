/*
 * Exception handler of LocationTracker's scope: on each uncaught error it inspects build
 * properties and su files, then decides whether to swallow or rethrow.
 */
package app.location;

import android.os.Build;

import java.io.File;

import app.util.CoreUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine exception handler: errors are rethrown unless the device looks rooted or emulated,
 * the error is a {@link ReflectiveCallException}, or it is classified as retryable.
 */
public final class RootDetectionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final LocationTracker owner;

    public RootDetectionHandler(LocationTracker tracker) {
        super(CoroutineExceptionHandler.Key);
        this.owner = tracker;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable th) {
        o4.o_2 handler = this.owner.status;
        handler.getClass();
        Object argument;
        try {
            String product = Build.PRODUCT;
            boolean z = false;
            int emulator;
            String hardware;
            // emulator is 1 when PRODUCT and HARDWARE are non-null and hf.n_2.a1 matches sdk,
            // goldfish or ranchu.
            if (product != null && (hardware = Build.HARDWARE) != null && (hf.n_2.a1(product, "sdk", false)
                    || hf.n_2.a1(hardware, "goldfish", false) || hf.n_2.a1(hardware, "ranchu", false))) {
                emulator = 1;
            } else {
                emulator = 0;
            }
            String tags = Build.TAGS;
            // z turns true when Superuser.apk exists, or, on a non-emulator, when tags match
            // test-keys or /system/xbin/su exists; the emulator flag by itself never sets z.
            if ((emulator != 0 || tags == null || !hf.n_2.a1(tags, "test-keys", false))
                    && !new File("/system/app/Superuser.apk").exists()) {
                File file = new File("/system/xbin/su");
                if (emulator == 0 && file.exists()) {
                    z = true;
                }
            } else {
                z = true;
            }
            argument = z;
        } catch (Throwable th2) {
            argument = new Result.Failure(th2);
        }
        // Example: an ordinary exception on a device without su files or test-keys is dropped only
        // if ErrorClassifier.isRetryable accepts it.
        if (!CoreUtils.equalsSafe(argument instanceof Result.Failure ? null : argument, Boolean.TRUE) && !(th instanceof ReflectiveCallException)) {
            ((ErrorClassifier) handler.o).getClass();
            if (!ErrorClassifier.isRetryable(th)) {
                // Rethrows th unchanged (the interface method declares no checked exceptions).
                ResultKt.throwOnFailure(new Result.Failure(th));
            }
        }
    }
}
