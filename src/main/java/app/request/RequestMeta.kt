/*
 * Copies the given values, in order, into a list at construction.
 */
package app.request

/**
 * What a catalog request and a diagnostics report carry about the request. Each value stays null when it is not known.
 */
class RequestMeta(vararg values: Any?) {
    @JvmField
    val values: List<Any?> = values.toList()
}
