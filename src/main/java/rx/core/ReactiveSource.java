/*
 * Base class for sources whose subscribers are EntityDeletionOrUpdateAdapter instances. subscribe
 * uses the same guard as CompletableSource: a null check, then a NullPointerException passes
 * through, and anything else is reported through DeviceUtils and rethrown wrapped. mergeWith packs
 * this source and the other into a two-element array for ce.b_2.
 */
package rx.core;

import app.device.DeviceUtils;
import app.util.CoreUtils;

public abstract class ReactiveSource {
    public final ce.b_2 mergeWith(ReactiveSource other) {
        return new ce.b_2(0, new ReactiveSource[]{this, other});
    }

    public abstract void subscribeActual(EntityDeletionOrUpdateAdapter subscriber);

    public final void subscribe(EntityDeletionOrUpdateAdapter subscriber) {
        if (subscriber == null) {
            throw new NullPointerException("s is null");
        } else {
            try {
                subscribeActual(subscriber);
            } catch(NullPointerException ex) {
                throw ex;
            } catch (Throwable ex) {
                CoreUtils.rethrowFatal(ex);
                DeviceUtils.reportUnhandledError(ex);
                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                npe.initCause(ex);
                throw npe;
            }
        }
    }

    public final Observable toFlowable() {
        // An ee.q_2 instance is unwrapped: its field a goes straight into ee.p_2. Any other source
        // is wrapped whole in ee.d_2.
        if ((Object) this instanceof ee.q_2) {
            return new ee.p_2(((ee.q_2) (Object) this).a);
        } else {
            return new ee.d_2(1, this);
        }
    }
}
