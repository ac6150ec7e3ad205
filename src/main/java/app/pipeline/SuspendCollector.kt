package app.pipeline

import app.db2.LinkSource

suspend fun SyncComponents.`SuspendCollector`() {
    // Throws ClassCastException if the stream holds anything other than a LinkSource.
    sync(statsStream.get() as LinkSource)
}
