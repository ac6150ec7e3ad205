package app.values

/**
 * A status with its code and the value it carries (5: the database is open).
 */
class StatusValue(@JvmField val code: Int, @JvmField val value: Any?)
