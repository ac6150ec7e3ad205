/*
 * Base class for one-value sources. subscribe delegates to subscribeActual without first checking
 * the observer for null. A NullPointerException passes through, and any other throwable is
 * rethrown as the cause of a new NullPointerException.
 */
package rx.core;

import app.util.CoreUtils;

public abstract class SingleSource {
    public abstract void subscribeActual(SingleObserver chainedSubject);

    public final void subscribe(SingleObserver chainedSubject) {
        try {
            subscribeActual(chainedSubject);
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
