package app.diagnostics

/**
 * The database key could not be derived.
 */
class KeyDerivationException(cause: Throwable) : RuntimeException(cause)
