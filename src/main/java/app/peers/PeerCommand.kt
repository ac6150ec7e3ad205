package app.peers

/**
 * A command for a group of peers, with its offsets.
 */
class PeerCommand(@JvmField val peerGroup: Int, @JvmField val offsets: Int, @JvmField val command: String)
