package app.wire

/**
 * The advertising id and whether its owner limits tracking.
 */
class OwnedAddress(@JvmField val id: String, @JvmField val limitTracking: Boolean)
