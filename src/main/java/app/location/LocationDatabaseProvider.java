/*
 * A single accessor through which implementers hand out their ZoneLookup.
 */
package app.location;

/**
 * Gives the zone lookup of the SDK's location database.
 */
public interface LocationDatabaseProvider {

    ZoneLookup getZoneLookup();
}
