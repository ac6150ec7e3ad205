package app.peers;

/**
 * A command for one peer group, with its offsets.
 */
public final class PeerCommand {
    public final int peerGroup;
    public final int offsets;
    public final String command;

    public PeerCommand(int peerGroup, int offsets, String command) {
        this.peerGroup = peerGroup;
        this.offsets = offsets;
        this.command = command;
    }
}
