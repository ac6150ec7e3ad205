/*
 * Holds one cached terms status as a data class, so equality and copy cover all four fields; the
 * companion KEY marks its kind.
 */
package app.cache

import legacy.LegacyKey

/**
 * The cached remote status of the consent terms: the current term, the terms that stand in for it,
 * and when it was fetched.
 */
data class CachedItem(
    @JvmField val termId: Int,
    @JvmField val fallbackTermIds: List<Int>,
    @JvmField val fetchedAt: Long,
    @JvmField val validUntil: Long,
) {
    companion object {
        /** Kind marker of the cached status. */
        @JvmField
        val KEY: LegacyKey = object : LegacyKey() {}
    }
}
