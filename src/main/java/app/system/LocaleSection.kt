/*
 * Copies the constructor's varargs into a list, keeping the order in which they were passed.
 */
package app.system

/**
 * The locale part of a diagnostics report. Each value stays null when it is not known.
 */
class LocaleSection(vararg values: Any?) {
    @JvmField
    val values: List<Any?> = values.toList()
}
