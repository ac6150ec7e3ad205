package app.network;

/**
 * The network part of a diagnostics report, its values in order; TruthHelper.buildReport leaves them unset.
 */
public final class NetworkSection {
    public final String[] values;

    public NetworkSection(String... values) {
        this.values = values;
    }
}
