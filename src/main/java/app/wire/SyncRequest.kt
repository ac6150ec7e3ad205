/*
 * Sealed, so the two subclasses below are the only kinds, and a when over SyncRequest can cover
 * both without an else branch.
 */
package app.wire

/**
 * A request the sync entries are sent with: its label and the address it goes to. A primary or a
 * secondary request records its hash in the matching field of the entry.
 */
sealed class SyncRequest(@JvmField val label: String, @JvmField val address: String)

class PrimarySyncRequest(label: String, address: String) : SyncRequest(label, address)

class SecondarySyncRequest(label: String, address: String) : SyncRequest(label, address)
