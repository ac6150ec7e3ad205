package app.display;

/**
 * The screen part of a diagnostics report, its values in order; TruthHelper.buildReport leaves them unset.
 */
public final class ScreenSection {
    public final String[] values;

    public ScreenSection(String... values) {
        this.values = values;
    }
}
