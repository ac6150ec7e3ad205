package app.runtime

/**
 * A sync was asked for before the sync job was set up.
 */
class StateException : IllegalStateException("sync job not set up")
