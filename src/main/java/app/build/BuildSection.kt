/*
 * Copies the vararg values into a list, kept in the order passed.
 */
package app.build

/**
 * The build part of a diagnostics report (the package name last). Each value stays null when it is not known.
 */
class BuildSection(vararg values: Any?) {
    @JvmField
    val values: List<Any?> = values.toList()
}
