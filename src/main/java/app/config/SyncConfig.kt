package app.config

/**
 * How the terms status is fetched: the attempts and the longest wait between them, and how long a
 * fetched status stays fresh.
 */
class SyncConfig(
    @JvmField val maxAttempts: Int,
    @JvmField val maxDelayMillis: Long,
    @JvmField val cacheTtlMillis: Long,
)
