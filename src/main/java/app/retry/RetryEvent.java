package app.retry;

/**
 * Something that happened to a retried operation, as a retry policy hears it.
 */
public interface RetryEvent {
}
