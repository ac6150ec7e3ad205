package app.core

/**
 * The SDK part asked for is switched off in its config or cannot run here.
 */
class OperationDisabledException : RuntimeException("operation disabled")
