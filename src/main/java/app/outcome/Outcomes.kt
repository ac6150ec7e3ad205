package app.outcome

import app.entry.SyncEntry

/**
 * No entry waits to be sent.
 */
object EmptyOutcome

/**
 * The pending entry that matches the current request.
 */
class FoundOutcome(@JvmField val entry: SyncEntry)

/**
 * Pending entries exist but none matches the current request; the last one is given.
 */
class MissingOutcome(@JvmField val entry: SyncEntry)
