package app.location3

/**
 * One entry of a location store: its texts (the first is its id), the ordinal of its priority and
 * its value.
 */
class LocationEntry(
    val primaryText: String?,
    val secondaryText: String?,
    val tertiaryText: String?,
    val extraText: String?,
    val priorityOrdinal: Int,
    val value: Any?,
)
