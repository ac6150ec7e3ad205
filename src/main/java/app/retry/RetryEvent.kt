package app.retry

/**
 * An event a retry policy is told of.
 */
interface RetryEvent
