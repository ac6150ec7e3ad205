package app.system;

/**
 * The system part of a diagnostics report, its values in order; TruthHelper.buildReport leaves them unset.
 */
public final class SystemSection {
    public final String[] values;

    public SystemSection(String... values) {
        this.values = values;
    }
}
