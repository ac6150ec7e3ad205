package app.lifecycle

/**
 * The status of a database whose open failed.
 */
object OpenFailed
