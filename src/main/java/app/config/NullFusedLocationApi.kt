package app.config

import app.location.LocationProvider

/**
 * The fused client where Google Play services are not there: the location source then uses the
 * LocationManager only and never calls it.
 */
class NullFusedLocationApi : LocationProvider(null)
