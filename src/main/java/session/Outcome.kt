package session

/**
 * What the session lookup found in the location store: the entry's texts (the first is its id), its
 * priority level as the source state, and its value.
 */
class Outcome(
    val id: String?,
    val name: String?,
    val detail: String?,
    val extra: String?,
    val sourceState: PriorityLevel,
    val value: Any?,
)

/** Priority of a stored entry, by ordinal; Unknown for any ordinal not listed. */
enum class PriorityLevel { High, Balanced, Low, Passive, Unknown }
