/*
 * Kotlin helpers for fixes: a mock check that picks the platform API by SDK level, a helper that
 * turns a nullable value into a list, and a conversion into LocationRecord.
 */
package app.util

import android.location.Location
import android.os.Build

/**
 * Whether the fix comes from a mock provider.
 */
val Location.isMockLocation: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) isMock else @Suppress("DEPRECATION") isFromMockProvider

/**
 * The value as a one-element list, or an empty list for null.
 */
fun <T> T?.singletonOrEmpty(): List<T> = if (this == null) emptyList() else listOf(this)

/**
 * A fix as the SDK records it, stamped with the time it was taken into the record.
 */
fun toLocationRecord(location: Location, recordedAt: Long): LocationRecord =
    LocationRecord(location.latitude, location.longitude, location.accuracy, location.time, recordedAt)

/**
 * fixTime is the fix's own Location.time, while recordedAt is the caller's stamp, so the two can
 * differ.
 */
class LocationRecord(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val accuracy: Float,
    @JvmField val fixTime: Long,
    @JvmField val recordedAt: Long,
)
