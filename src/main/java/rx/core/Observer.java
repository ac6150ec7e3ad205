/*
 * Callbacks a multi-value source calls: a disposable on subscribe, values through onNext, and
 * completion or error.
 */
package rx.core;

public interface Observer {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(Object obj);

    void onSubscribe(vd.b_2 disposable);
}
