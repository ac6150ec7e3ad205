/*
 * Passes the current statsStream value, cast to LinkSource, to sync.
 */
package app.pipeline

import app.db.LinkSource

suspend fun SyncComponents.`SuspendCollector`() {
    sync(statsStream.get() as LinkSource)
}
