/*
 * Immutable request settings that turn into a fused-client LocationRequest on demand; every call
 * builds a new request object.
 */
package app.metrics

/**
 * A location request: the update interval, the smallest displacement, the priority (100 high
 * accuracy, 102 balanced, 104 low power, 105 passive), the fastest interval, the longest wait for a
 * batch, the number of updates (null: no limit) and how long the request lasts (null: no limit).
 */
class LocationRequestSpec(
    @JvmField val intervalMillis: Long,
    @JvmField val minDistance: Float,
    @JvmField val priority: Int,
    @JvmField val fastestIntervalMillis: Long,
    @JvmField val maxWaitMillis: Long,
    @JvmField val maxUpdates: Int?,
    @JvmField val durationMillis: Long?,
) {
    /**
     * The same request for the fused location client.
     */
    fun toLocationRequest(): com.google.android.gms.location.LocationRequest {
        // The setters return the same request, so this chain configures one object before the
        // optional limits are applied.
        val request = com.google.android.gms.location.LocationRequest.create()
            .setInterval(intervalMillis)
            .setFastestInterval(fastestIntervalMillis)
            .setSmallestDisplacement(minDistance)
            .setPriority(priority)
            .setMaxWaitTime(maxWaitMillis)
        // The optional limits are set only when non-null; null leaves the value create() gave.
        maxUpdates?.let { request.setNumUpdates(it) }
        durationMillis?.let { request.setExpirationDuration(it) }
        return request
    }
}
