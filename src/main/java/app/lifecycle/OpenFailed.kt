package app.lifecycle

/**
 * The status after the term database failed to open.
 */
object OpenFailed
