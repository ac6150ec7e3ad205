/*
 * Holds one immutable set of location settings plus twenty further values. The constructor hands
 * enabled, timeoutMillis, alsoUseLocationManager and intervalMillis to LocationConfig and stores
 * every other argument in the public final field of the same name, so nothing here derives or
 * checks a value.
 */
package account;

import app.util.LocationConfig;

/**
 * Embedded part of a containers row (columns acct*): the location settings; unable, ambient and abundance are the timeout, the also-use-LocationManager switch and the interval.
 */
public final class AccountOptions extends LocationConfig {

    public final long connectError;
    public final long execution;
    public final float holding;
    public final int incrementFont;
    public final long individual;
    public final long ineligible;
    /**
     * infinity and masked are boxed, so unlike the primitive fields they can hold null, and
     * reading either into an int or long throws NullPointerException when it is null.
     */
    public final Integer infinity;
    public final Long masked;
    public final long site;
    public final float token;
    public final long diploma;
    public final float philosophy;
    public final long planetarium;
    public final int reading;
    public final boolean russian;
    public final long japanese;
    public final long progressReports;
    public final int solarSystem;
    public final long technicalCollege;
    public final boolean discussions;

    /**
     * Arguments are matched by position only, and many neighbouring parameters share a type (long
     * or float), so two swapped arguments still compile and land in the wrong fields.
     */
    public AccountOptions(boolean enabled, long timeoutMillis, boolean alsoUseLocationManager, long intervalMillis, long connectError, long execution, float holding, int incrementFont, long individual, long ineligible, Integer infinity, Long masked, long site, float token, long diploma, float philosophy, long planetarium, int reading, boolean russian, long japanese, long progressReports, int solarSystem, long technicalCollege, boolean discussions) {
        // The four location settings go to LocationConfig first, since Java runs the super call
        // before any field of this class is assigned.
        super(enabled,timeoutMillis,alsoUseLocationManager,intervalMillis);
        this.connectError = connectError;
        this.execution = execution;
        this.holding = holding;
        this.incrementFont = incrementFont;
        this.individual = individual;
        this.ineligible = ineligible;
        this.infinity = infinity;
        this.masked = masked;
        this.site = site;
        this.token = token;
        this.diploma = diploma;
        this.philosophy = philosophy;
        this.planetarium = planetarium;
        this.reading = reading;
        this.russian = russian;
        this.japanese = japanese;
        this.progressReports = progressReports;
        this.solarSystem = solarSystem;
        this.technicalCollege = technicalCollege;
        this.discussions = discussions;
    }
}
