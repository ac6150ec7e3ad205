/*
 * Small SDK-facing types. A ServiceConnection hands the bound binder over through a blocking
 * queue. Thin wrappers cover androidx colour blending, cursor column lookup, the fused location
 * client, the advertising id and the Play services check. There is also a pass-through location
 * flow, plus plain holders for an HTTP request being built and for an event to send. None of them
 * keep shared state beyond their own fields.
 */
package app.util

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.database.Cursor
import android.location.Location
import android.os.IBinder
import androidx.core.graphics.ColorUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A one-shot connection to a bound service: the binder the service hands over is put in
 * binderQueue; consumed marks that it was taken.
 */
class BinderConnection(
    @JvmField val executor: Executor,
    @JvmField val action: String,
    @JvmField val packageName: String,
) : ServiceConnection {
    @JvmField
    var consumed = false

    /**
     * The queue is unbounded, so put never blocks, while a caller waiting on take blocks until
     * onServiceConnected runs. If the service connects again, a second binder is queued behind the
     * first.
     */
    @JvmField
    val binderQueue = LinkedBlockingQueue<IBinder>()

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        binderQueue.put(service)
    }

    /**
     * A disconnect leaves any queued binder in place.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
    }
}

/**
 * Colour blending (androidx ColorUtils).
 */
object ColorBlending {
    @JvmStatic
    fun compositeColors(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)
}

/**
 * Column lookup by name, and the fused location client of a context.
 */
object ColumnIndexes {
    @JvmStatic
    fun indexOf(cursor: Cursor, name: String): Int = cursors.ColumnIndexes.getColumnIndexOrThrow(cursor, name)

    @JvmStatic
    fun locationProviderClient(context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
}

/**
 * The advertising id and the limit-tracking choice, read from Google Play services.
 */
object IdInfoReader {
    class IdState(@JvmField val id: String?, @JvmField val limitTracking: Boolean)

    @JvmStatic
    fun read(context: Context): IdState {
        /**
         * getAdvertisingIdInfo blocks while it talks to Play services, so it must not run on the
         * main thread. It throws when Play services are missing or unavailable.
         */
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        return IdState(info.id, info.isLimitAdTrackingEnabled)
    }
}

/**
 * Whether Google Play services of at least a version are there (0 when they are).
 */
class PlayServicesCheck {
    /**
     * Returns a ConnectionResult code: 0 (SUCCESS) when Play services are present at minVersion or
     * later, and other codes for missing, outdated or disabled services.
     */
    fun isAvailable(context: Context, minVersion: Int): Int =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion)

    companion object {
        @JvmField
        val instance = PlayServicesCheck()
    }
}

/**
 * The lowest Google Play services version the id lookup works with.
 */
object PlayServicesVersion {
    const val MIN_VERSION = 12451000
}

/**
 * The instant-app state of the id lookup, kept while it runs.
 */
class InstantAppCache

/**
 * Where a fix the location store gets is saved.
 */
fun interface LocationStore {
    fun save(location: Location)
}

/**
 * A flow of fixes, marked with the stage it comes from (0 the LocationManager); the fixes pass
 * through unchanged.
 */
class LocationFlowAdapter(private val upstream: Flow<Location>, @JvmField val stage: Int) : Flow<Location> {
    /**
     * Each collect starts a fresh collection of upstream. No buffering or transformation is added.
     */
    override suspend fun collect(collector: FlowCollector<Location>) {
        upstream.collect(collector)
    }
}

/**
 * The parts of an HTTP request being built.
 */
class RequestBuilder(@JvmField val flags: Int) {
    @JvmField
    var url: okhttp3.HttpUrl? = null

    /**
     * A new builder starts as GET, with an empty header builder and with no url or body.
     */
    @JvmField
    var method: String = "GET"

    @JvmField
    var headers: okhttp3.Headers.Builder = okhttp3.Headers.Builder()

    @JvmField
    var body: okhttp3.RequestBody? = null

    /**
     * LinkedHashMap keeps the tags in insertion order.
     */
    @JvmField
    var tags: MutableMap<Any, Any> = LinkedHashMap()
}

/**
 * The encoded payload of an event to send.
 */
class SkyPayload(@JvmField val encoding: String, @JvmField val bytes: ByteArray)

/**
 * An event to send: its transport, its code, its payload, when it happened (wall clock and uptime)
 * and its metadata.
 */
class SkyEntry(
    @JvmField val transportName: String,
    @JvmField val code: Int?,
    @JvmField val payload: SkyPayload,
    @JvmField val eventMillis: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val metadata: Map<*, *>,
)
