/*
 * Declares a final LocationClientBase subclass that adds no members, so all its behavior is
 * inherited.
 */
package app.location;

import clients.LocationClientBase;

public final class LocationClient extends LocationClientBase {

}
