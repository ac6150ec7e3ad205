/*
 * Holds one sync entry as a data class, so equality covers all seven fields, and two entries that
 * differ only in a hash are unequal. state mirrors status with no mapping.
 */
package app.entry

import terms.ConfigKey

/**
 * One stored sync entry of a consent term: its status (1 pending, 2 acknowledged, 3 to be sent),
 * the encounter it belongs to, when it was made, the term active then, and the hashes of the
 * requests it was sent with.
 */
data class SyncEntry(
    @JvmField val termId: Int,
    @JvmField val status: Int,
    @JvmField val encounter: Long,
    @JvmField val createdAt: Long,
    @JvmField val activeTermId: Int?,
    @JvmField val primaryHash: String?,
    @JvmField val secondaryHash: String?,
) {
    /**
     * The state a resolved entry reports: its status.
     */
    val state: Int
        get() = status

    /**
     * KEY is a single anonymous object, so code comparing it by identity can tell this kind apart.
     */
    companion object {
        /** Kind marker of the stored sync entries. */
        @JvmField
        val KEY: ConfigKey = object : ConfigKey() {}
    }
}
