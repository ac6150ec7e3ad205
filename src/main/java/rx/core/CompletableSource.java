/*
 * Base class for sources that deliver to a CompletableObserver. subscribe rejects a null observer
 * and otherwise delegates to subscribeActual. A NullPointerException passes through unchanged. Any
 * other throwable is reported through DeviceUtils and rethrown as the cause of a new
 * NullPointerException.
 */
package rx.core;

import app.device.DeviceUtils;
import app.util.CoreUtils;

public abstract class CompletableSource implements RoomQueryHelper {
    public abstract void subscribeActual(CompletableObserver observer);

    public final void subscribe(final CompletableObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        } else {
            try {
                subscribeActual(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable ex) {
                // rethrowFatal is called before the report, so anything it throws skips both the
                // reporting and the wrapping.
                CoreUtils.rethrowFatal(ex);
                DeviceUtils.reportUnhandledError(ex);
                NullPointerException e = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                e.initCause(ex);
                throw e;
            }
        }
    }
}
