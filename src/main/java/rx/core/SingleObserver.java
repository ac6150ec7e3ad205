/*
 * Callbacks for a one-value source: a disposable on subscribe, plus a success value or an error.
 */
package rx.core;

public interface SingleObserver {
    void onError(Throwable throwable);

    void onSubscribe(vd.b_2 disposable);

    void onSuccess(Object obj);
}
