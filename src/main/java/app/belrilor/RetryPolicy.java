package app.belrilor;

import app.retry.RetryEvent;

/**
 * Hears a retried operation's events and starts over on reset.
 */
public interface RetryPolicy {

    void reset();

    void onEvent(RetryEvent event);
}
