package app.records

/**
 * A catalog entry: its type, its target, when it was made and changed, and its parsed payload.
 */
class CatalogEntry(
    @JvmField val type: Int,
    @JvmField val targetId: Int,
    @JvmField val timestamp: Long,
    @JvmField val updatedAt: Long,
    @JvmField val name: String?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
)
