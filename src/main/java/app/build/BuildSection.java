package app.build;

/**
 * The build part of a diagnostics report, its values in order. The last is the package name;
 * TruthHelper.buildReport leaves the others unset.
 */
public final class BuildSection {
    public final String[] values;

    public BuildSection(String... values) {
        this.values = values;
    }
}
