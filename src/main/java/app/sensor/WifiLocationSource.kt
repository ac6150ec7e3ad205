/*
 * One class plays several unrelated roles through seven untyped slots, and the constructor chosen
 * decides what each slot holds. The (Context, CryptoConfig) form feeds fetchWifiFix, which reads
 * the config from second and the scan fetcher from seventh. The String form backs the
 * LocationStore overrides, which read only first and fifth. The no-argument form serves as an
 * AuthToken builder filled by setRegistrationStatus and the slot setters, then finished by build.
 * Calling a method on the wrong form fails its casts.
 */
package app.sensor

import android.content.Context
import android.location.Location
import app.auth.AuthToken
import app.auth.RegistrationStatus
import app.cache.ScanCache
import app.common.SignalDecoder
import app.crypto.CryptoConfig
import app.db.DrawKey
import app.db.DumpKey
import app.db.ElectronicKey
import app.db.ErrorMessageKey
import app.db.ExpressionKey
import app.db.ExtendedDataKey
import app.db.FeedKeyProvider
import app.location.EmptyLocationState
import app.location.ErrorResultFactory
import app.location.LocationEntry
import app.location.LocationFallback
import app.location.LocationStore
import app.location.RequestConfig
import app.location.StubLocationSource
import app.location.WorkerContinuation
import app.request.LocationRequestBuilder
import app.scan.CurrentTimeProvider
import app.scan.DiscoveryStarter
import app.scan.WifiScanResultsFetcher
import app.util.CoreUtils
import app.util.getScanTimeMillis
import app.wifi.WifiScanSnapshot
import kotlinx.coroutines.Job
import kotlin.math.abs

// The seven slots are shared by several roles; what each holds depends on the constructor used.
class WifiLocationSource : LocationStore {

    constructor(context: Context, config: CryptoConfig) {
        this.first = context
        this.second = config
        this.third = CurrentTimeProvider
        // The decoder gets a nested instance built with variant 7, so its slots hold the lazy
        // keys.
        this.fourth = SignalDecoder(20, WifiLocationSource(7))
        this.fifth = DiscoveryStarter(this, 0)
        this.sixth = DiscoveryStarter(this, 1)
        this.seventh = WifiScanResultsFetcher(this, null)
    }

    constructor(message: String) {
        this.first = message
        this.second = LocationRequestBuilder()
        this.third = EmptyLocationState()
        this.fourth = ErrorResultFactory(this)
        this.fifth = RequestConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        this.sixth = LocationFallback()
        this.seventh = StubLocationSource()
    }

    /**
     * Only variant 7 fills the slots; any other value leaves all seven null.
     */
    constructor(variant: Int) {
        if (variant == 7) {
            this.first = CoreUtils.lazy(DrawKey)
            this.second = CoreUtils.lazy(DumpKey)
            this.third = CoreUtils.lazy(ElectronicKey)
            this.fourth = CoreUtils.lazy(ExpressionKey)
            this.fifth = CoreUtils.lazy(ErrorMessageKey)
            this.sixth = CoreUtils.lazy(FeedKeyProvider)
            this.seventh = CoreUtils.lazy(ExtendedDataKey)
        }
    }

    // Returns the cached scan when it is fresh enough, otherwise a new scan if that one is fresh.
    suspend fun fetchWifiFix(): WifiScanSnapshot? {
        // Needs the (Context, CryptoConfig) constructor; on other forms this cast fails.
        val cryptoConfig = second as CryptoConfig
        val maxAgeMillis = cryptoConfig.maxAgeMillis
        val nowMillis = cryptoConfig.nowMillis
        // The age check uses the absolute difference, so a timestamp ahead of now also passes.
        // With now 10000 and maxAge 5000, an entry at 6000 (diff 4000) is returned, one at 4000
        // (diff 6000) is not.
        val validCached = ScanCache.lastSnapshot?.takeIf { entry ->
            abs(entry.timestampMillis - nowMillis) <= maxAgeMillis
        }
        if (validCached != null) return validCached

        val results = (seventh as WifiScanResultsFetcher).fetch()
        // Results without a scan time are dropped before taking the newest; times 100, 250 and
        // none give 250.
        val newestTimestamp =
            results?.mapNotNull { it.getScanTimeMillis() }
                ?.maxOrNull()

        // Both the newest time and non-empty results are needed, so a scan where no result carries
        // a time yields null.
        val snapshot = if (newestTimestamp != null && !results.isNullOrEmpty())
            WifiScanSnapshot(newestTimestamp, results)
        else
            null

        // The fresh scan must pass the same age window, or null is returned; it is not written to
        // ScanCache here.
        return snapshot?.takeIf {
            abs(it.timestampMillis - (second as CryptoConfig).nowMillis) <= maxAgeMillis
        }
    }

    constructor() {
    }

    /**
     * In the builder role the slots follow the AuthToken argument order: second is
     * registrationStatus, fifth expiresInSecs, sixth tokenCreationEpochInSecs.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null
    var sixth: Any? = null
    var seventh: Any? = null

    /**
     * Only second, fifth and sixth are required, and every missing one is named. With fifth and
     * sixth null the message is "Missing required properties: expiresInSecs
     * tokenCreationEpochInSecs".
     */
    fun build(): AuthToken {
        var str = ""
        if (second == null) {
            str = " registrationStatus"
        }
        if (fifth == null) {
            str = "$str expiresInSecs"
        }
        if (sixth == null) {
            str = "$str tokenCreationEpochInSecs"
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        // Each slot must hold the cast type or null, otherwise a ClassCastException is thrown.
        return AuthToken(
            this.first as String?,
            this.second as RegistrationStatus?,
            this.third as String?,
            this.fourth as String?,
            this.fifth as Long?,
            this.sixth as Long?,
            this.seventh as String?
        )
    }

    /**
     * Does nothing, so clearing through this store has no effect.
     */
    override fun clear() {
    }

    override fun load(): RequestConfig? {
        return fifth as RequestConfig?
    }

    /**
     * Returns a new Job that no work is attached to.
     */
    override fun query(): Job {
        return Job()
    }

    override suspend fun fetch(): Unit {
    }

    override suspend fun remove(key: Long?): Result<LocationEntry> {
        // Always a failure, carrying the message from first.
        return Result.failure(IllegalStateException(first as String?))
    }

    /**
     * Returns Unit without using the continuation.
     */
    override fun save(continuation: WorkerContinuation): Any? {
        return Unit
    }

    override suspend fun update(location: Location): Any? {
        return Unit
    }

    /**
     * A null status throws instead of being stored.
     */
    fun setRegistrationStatus(status: RegistrationStatus?) {
        if (status != null) {
            second = status
            return
        }

        throw NullPointerException("Null registrationStatus")
    }

}
