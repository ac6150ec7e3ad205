/*
 * Builds the location schedule from the controller's stored keys and config, and gives the hook
 * its location store calls after saving a location.
 */
package app.alarm

import app.metrics.LocationRequestSpec
import com.google.android.gms.location.LocationRequest

/**
 * The location schedule: one request per stored key, numbered in key order, each a passive request
 * every interval of the controller's location settings.
 */
internal fun scheduleMap(owner: AlarmController): Map<Int, LocationRequestSpec> =
    owner.listKeys().indices.associateWith {
        // Map keys are list positions, so three stored keys give 0, 1 and 2 and an empty list
        // gives an empty map; every entry is built from the same interval.
        LocationRequestSpec(
            owner.config.intervalMillis, 0f, LocationRequest.PRIORITY_NO_POWER, owner.config.intervalMillis, 0L, null,
            null
        )
    }

/**
 * Told of each fix the controller's location store saves: the source keeps it as its newest, so
 * nothing more is done here.
 */
internal fun storeCallback(owner: AlarmController) {
}
