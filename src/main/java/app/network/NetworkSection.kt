/*
 * Copies the given values, in order, into a list at construction.
 */
package app.network

/**
 * The network part of a diagnostics report. Each value stays null when it is not known.
 */
class NetworkSection(vararg values: Any?) {
    @JvmField
    val values: List<Any?> = values.toList()
}
