/*
 * Keeps one process-wide tracker whose state starts as a MutableStatus over null.
 */
package app.db

import app.state.MutableStatus

/**
 * The term database's open state: unopened until TruthHelper.openDatabase succeeds or fails.
 */
object DbStatus {
    class Tracker {
        @JvmField
        val state: Any = MutableStatus(null)
    }

    @JvmField
    val tracker = Tracker()
}
