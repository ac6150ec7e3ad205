package app.system;

/**
 * The locale part of a diagnostics report, its values in order; TruthHelper.buildReport leaves them unset.
 */
public final class LocaleSection {
    public final String[] values;

    public LocaleSection(String... values) {
        this.values = values;
    }
}
