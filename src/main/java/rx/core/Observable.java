/*
 * Base class for multi-value sources. just wraps one non-null item in ee.r_2, and concatWith pairs
 * this source with another in ee.g_2; startWith combines those two. subscribe rejects a null
 * observer and delegates to subscribeActual. It passes a NullPointerException through and wraps
 * any other throwable as the cause of a new one, and unlike CompletableSource it makes no
 * DeviceUtils report.
 */
package rx.core;

import app.util.CoreUtils;
import com.google.protobuf.d0_2;

public abstract class Observable implements Publisher {
    public static Observable just(Object item) {
        if (item == null) {
            throw new NullPointerException("item is null");
        }
        return new ee.r_2(item);
    }

    // Emits the item before this source's values
    public final Observable startWith(d0_2 item) {
        if (item == null) {
            throw new NullPointerException("item is null");
        }
        // The item is null-checked and turned into a one-item source before this source is
        // appended, so a null item throws before any wrapper is built.
        return just(item).concatWith(this);
    }

    public abstract void subscribeActual(Observer observer);

    public final void subscribe(Observer observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        } else {
            try {
                subscribeActual(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable ex) {
                CoreUtils.rethrowFatal(ex);
                NullPointerException e = new NullPointerException("subscribeActual failed");
                e.initCause(ex);
                throw e;
            }
        }
    }

    public final Observable concatWith(Observable other) {
        if (other == null) {
            throw new NullPointerException("other is null");
        }
        return new ee.g_2(this, other, 1);
    }
}
