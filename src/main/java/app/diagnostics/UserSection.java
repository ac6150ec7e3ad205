package app.diagnostics;

/**
 * The user part of a diagnostics report, its values in order; TruthHelper.buildReport leaves them unset.
 */
public final class UserSection {
    public final String[] values;

    public UserSection(String... values) {
        this.values = values;
    }
}
