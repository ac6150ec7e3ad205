/*
 * Callbacks for a completable source: a disposable on subscribe, plus success, completion and
 * error signals.
 */
package rx.core;

public interface CompletableObserver {
    void onComplete();

    void onError(Throwable throwable);

    void onSubscribe(vd.b_2 disposable);

    void onSuccess(Object obj);
}
