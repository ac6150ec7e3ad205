/*
 * Holds only the pager adapter that created it, so a location page can reach its pager.
 */
package app.settings;

/**
 * The location page's link to the tutorial pager: advancing moves host's pager one page on.
 */
public final class TutorialPageEntry {
    public final TutorialPageHost host;

    public TutorialPageEntry(TutorialPageHost host) {
        this.host = host;
    }
}
