package app.retry

/**
 * The result of one fetch attempt as the retry loop takes it: passed on unchanged.
 */
fun <T> checkAttempt(result: Result<T>): Result<T> = result
