/*
 * Keeps the vararg values as a list, in the order passed.
 */
package app.display

/**
 * The screen part of a diagnostics report. Each value stays null when it is not known.
 */
class ScreenSection(vararg values: Any?) {
    @JvmField
    val values: List<Any?> = values.toList()
}
