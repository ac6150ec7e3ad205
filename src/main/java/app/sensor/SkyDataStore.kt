/*
 * Acts as a multi-purpose holder whose six untyped slots take different meanings depending on the
 * constructor, with classId recording which one ran. Depending on the constructor, an instance
 * serves as one of several things: a data-access object over the ghd table, a location tracker
 * that merges LocationManager and fused-client updates into a LocationStore, an HTTP request
 * value, a lookup of tint lists by drawable resource, or a client that binds a service to read an
 * id and a limit-tracking flag. Each method casts the slots to the types its own constructor
 * stored. Calling a method on an instance built by another constructor therefore fails with a cast
 * or null error.
 */
package app.sensor

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import android.os.Parcel
import androidx.core.content.ContextCompat
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.location.LocationRequest
import com.t11.skyviewfree.R
import app.location.CacheKey
import app.location.GhdDeleteQuery
import app.location.ZoneLookup
import app.work.ArgUtil
import app.util.BinderConnection
import app.binder.BinderProxy
import app.util.ColorBlending
import app.util.ColumnIndexes
import app.scan.CommentProvider
import persistence.DatabaseHandle
import androidx.room.util.query
import app.scan.DelayedTagProvider
import app.scan.DiscoveryTagProvider
import androidx.room.EntityInsertionAdapter
import app.runtime.ErrorReporter
import app.util.GhdInsertAdapter
import app.util.GhdUpdateAdapter
import app.util.IdInfoReader
import consent.InitFragment
import consent.InitStepResult
import app.util.InstantAppCache
import app.util.LocationClient
import app.util.LocationConfig
import app.util.LocationFlowAdapter
import app.config.LocationProviders
import app.location.LocationSource
import app.util.LocationStore
import app.wire.OwnedAddress
import app.util.PlayServicesCheck
import app.util.PlayServicesVersion
import okhttp3.RequestBody
import app.util.RequestBuilder
import okhttp3.Headers as RequestHeaders
import okhttp3.HttpUrl as RequestUrl
import persistence.RoomStatement
import query.SharedStatement
import app.util.SkyEntry
import app.util.SkyPayload
import app.metrics.LocationRequestSpec
import app.util.toLocationRecord
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.withTimeout

class SkyDataStore : ZoneLookup {
    // The meaning of the slots below depends on which constructor set classId.
    @JvmField
    var classId: Int = 0

    /**
     * Holds a Context for classId 4 and 6, the DatabaseHandle for 7, the request URL for 8, the
     * required init result for 3, and a drawable-id array for the other ids except 1. buildEntry
     * instead expects a String here.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Holds the instant-app cache for 4, LocationConfig for 6, the insert adapter used by fetchAll
     * for 7, the HTTP method for 8, and for the classId constructor the ids that getTintList tints
     * with colorControlNormal.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Holds a lazy single-thread executor for 4, the LocationStore that receives tracked fixes for
     * 6, an update adapter for 7, and the request headers for 8. setEncodedPayload and buildEntry
     * treat it as a SkyPayload.
     */
    @JvmField
    var encoder: Any? = null

    /**
     * Holds the lazy binder descriptor for 4, the LocationClient for 6, and the delete query used
     * by deleteById for 7. For 8 it holds the nullable request body.
     */
    @JvmField
    var database: Any? = null

    /**
     * Holds the lazy bind action for 4, the request spec for 6, the delete query used by
     * deleteByGroupId for 7, and the tag map for 8. For the classId constructor it holds the ids
     * that receive the default tint.
     */
    @JvmField
    var statements: Any? = null

    /**
     * Holds the lazy service package for 4, the permission check lambda for 6, and a delete query
     * for 7. For the classId constructor it holds the checkable-button ids; for 3 it holds the
     * fragment; putMetadata and buildEntry expect a map.
     */
    @JvmField
    var metadata: Any? = null

    /**
     * The three lazies are only resolved inside bindAndQueryService. The executor therefore comes
     * into being the first time a bind is attempted.
     */
    constructor(context: Context) {
        this.classId = 4
        this.owner = context
        this.payload = InstantAppCache()
        this.encoder = lazy { Executors.newSingleThreadExecutor() }
        this.database = lazy(CommentProvider.INSTANCE)
        this.statements = lazy(DelayedTagProvider.INSTANCE)
        this.metadata = lazy(DiscoveryTagProvider.INSTANCE)
    }

    constructor(
        context: Context,
        config: LocationConfig,
        startTracking: Boolean,
        store: LocationStore
    ) {
        this.classId = 6
        this.owner = context
        this.payload = config
        this.encoder = store
        this.database = LocationSource.create(
            context,
            ColumnIndexes.locationProviderClient(context)
        )
        // These fixed values supply the priority, interval and minimum distance that
        // fetchCurrentLocation reads back from statements.
        this.statements = LocationRequestSpec(204340L, 0.0F, LocationRequest.PRIORITY_NO_POWER, 204340L, 0L, null, null)
        // The permission is checked again on each call rather than once at construction. A grant
        // given later is therefore seen by awaitLocation, syncAll and fetchCurrentLocation.
        this.metadata = {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        }
        val scope = LocationProviders.locationScope()
        // Tracking runs in the shared location scope, so it outlives this constructor call and
        // saves every fix into the store until its flows end or fail.
        if (startTracking) {
            scope.launch { fetchCurrentLocation() }
        }
    }

    constructor(db: DatabaseHandle) {
        this.classId = 7
        this.owner = db
        // deleteById runs the query in database and deleteByGroupId the one in statements. The
        // query in metadata is not used by any method here.
        this.payload = GhdInsertAdapter(this, db, 7)
        this.encoder = GhdUpdateAdapter(this, db, 11)
        this.database = GhdDeleteQuery(db, 0)
        this.statements = GhdDeleteQuery(db, 1)
        this.metadata = GhdDeleteQuery(db, 2)
    }

    /**
     * flags is ignored; the instance is the same as one built from the fragment alone.
     */
    constructor(fragment: InitFragment, flags: Int) : this(fragment)

    constructor(
        url: RequestUrl,
        method: String,
        headers: RequestHeaders,
        body: RequestBody?,
        tags: Map<*, *>
    ) {
        // metadata stays null for a request; toString, toBuilder and lookupHeader read only the
        // five slots set here.
        this.classId = 8
        this.owner = url
        this.payload = method
        this.encoder = headers
        this.database = body
        this.statements = tags
    }

    constructor(classId: Int) {
        this.classId = classId
        // With classId 1 every slot stays null. getTintList then throws as soon as a resource id
        // reaches the array checks.
        if (classId != 1) {
            owner = intArrayOf(
                R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha,
                R.drawable.abc_ab_share_pack_mtrl_alpha
            )
            payload = intArrayOf(
                R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material,
                R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                R.drawable.abc_ic_menu_paste_mtrl_am_alpha
            )
            encoder = intArrayOf(
                R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha,
                R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material,
                R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl,
                R.drawable.abc_text_select_handle_right_mtrl
            )
            database = intArrayOf(
                R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg,
                R.drawable.abc_menu_hardkey_panel_mtrl_mult
            )
            statements = intArrayOf(R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material)
            metadata = intArrayOf(
                R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
                R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim
            )
        }
    }

    /**
     * Every one of the five slots other than metadata starts at the same required result value.
     */
    constructor(fragment: InitFragment) {
        this.classId = 3
        this.metadata = fragment
        val required: InitStepResult = InitStepResult.INIT_STEP_RESULT_REQUIRED
        this.owner = required
        this.payload = required
        this.encoder = required
        this.database = required
        this.statements = required
    }

    fun putMetadata(key: String, value: String) {
        // The slot must already hold a mutable String map; a null slot raises
        // IllegalStateException naming autoMetadata.
        val map = metadata as MutableMap<String, String>?
            ?: error("Property \"autoMetadata\" has not been set")
        map[key] = value
    }

    /**
     * Returns the number of rows the shared delete statement removed for this id.
     */
    override fun deleteById(id: Long): Int {
        (owner as DatabaseHandle).assertNotMainThread()
        val statement: SupportSQLiteStatement = (database as SharedStatement).acquire()
        statement.bindLong(1, id)
        // The outer finally returns the statement to its pool even if beginning or ending the
        // transaction throws. The inner finally ends the transaction, and it commits only when
        // setTransactionSuccessful was reached.
        try {
            (owner as DatabaseHandle).beginTransaction()
            try {
                val result = statement.executeUpdateDelete()
                (owner as DatabaseHandle).setTransactionSuccessful()
                return result
            } finally {
                (owner as DatabaseHandle).endTransaction()
            }
        } finally {
            (database as SharedStatement).release(statement)
        }
    }

    /**
     * Same flow as deleteById, but it uses the statement held in statements and binds the id to
     * its single parameter.
     */
    override fun deleteByGroupId(id: Long): Int {
        (owner as DatabaseHandle).assertNotMainThread()
        val statement: SupportSQLiteStatement = (statements as SharedStatement).acquire()
        statement.bindLong(1, id)
        try {
            (owner as DatabaseHandle).beginTransaction()
            try {
                val result = statement.executeUpdateDelete()
                (owner as DatabaseHandle).setTransactionSuccessful()
                return result
            } finally {
                (owner as DatabaseHandle).endTransaction()
            }
        } finally {
            (statements as SharedStatement).release(statement)
        }
    }

    /**
     * Returns cached keys whose gh is in the list, skipping rows whose pc is null or empty.
     */
    override fun findByIds(ids: ArrayList<String>): List<CacheKey> {
        val sb = StringBuilder()
        sb.append("SELECT * FROM ghd WHERE gh IN (")
        val size = ids.size
        // One placeholder is added per id, and the statement is acquired with that same count. For
        // three ids the query has three parameters, bound at indexes 1 to 3 below.
        ArgUtil.appendPlaceholders(sb, size)
        sb.append(") and pc IS NOT NULL and pc != ''")

        val statement = RoomStatement.acquire(size, sb.toString())

        var index = 1
        for (id in ids) {
            // SQLite parameters are one-based, so index starts at 1. A null entry is bound as SQL
            // NULL, which never matches under IN.
            if (id == null) {
                statement.bindNull(index)
            } else {
                statement.bindString(index, id)
            }
            index++
        }

        (owner as DatabaseHandle).assertNotMainThread()
        val cursor: Cursor = query(owner as DatabaseHandle, statement, false, null)
        try {
            // Column positions are looked up by name once, before the loop, so the row reads do
            // not depend on the SELECT * column order.
            val idIndex = ColumnIndexes.indexOf(cursor, "id")
            val ccIndex = ColumnIndexes.indexOf(cursor, "cc")
            val gcIndex = ColumnIndexes.indexOf(cursor, "gh")
            val countCodeIndex = ColumnIndexes.indexOf(cursor, "pc")
            val createdAtIndex = ColumnIndexes.indexOf(cursor, "ca")

            val list = ArrayList<CacheKey>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                // The text columns are read as nullable, while id and ca are read with getLong; a
                // NULL in those two reads as 0.
                val cityCode = if (cursor.isNull(ccIndex)) null else cursor.getString(ccIndex)
                val geoCode = if (cursor.isNull(gcIndex)) null else cursor.getString(gcIndex)
                val countCode = if (cursor.isNull(countCodeIndex)) null else cursor.getString(countCodeIndex)
                val createdAt = cursor.getLong(createdAtIndex)

                list.add(CacheKey(id, createdAt, cityCode, geoCode, countCode))
            }
            return list
        } finally {
            // The cursor is closed and the statement released even when row mapping throws.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Inserts every key in one transaction and returns the new row ids in input order. If any
     * insert fails, the transaction is not marked successful, so none of the rows are kept.
     */
    override fun fetchAll(ids: ArrayList<CacheKey>): List<Long> {
        (owner as DatabaseHandle).assertNotMainThread()
        (owner as DatabaseHandle).beginTransaction()
        try {
            val zones = (payload as EntityInsertionAdapter<CacheKey>).insertAndReturnIdsList(ids)
            (owner as DatabaseHandle).setTransactionSuccessful()
            return zones
        } finally {
            (owner as DatabaseHandle).endTransaction()
        }
    }

    fun buildEntry(): SkyEntry {
        // Collects the name of every required slot that is null; payload is optional. For example,
        // with owner and metadata null the message is "Missing required properties: transportName
        // autoMetadata".
        var missing = ""
        if (owner == null) {
            missing = " transportName"
        }
        if (encoder == null) {
            missing += " encodedPayload"
        }
        if (database == null) {
            missing += " eventMillis"
        }
        if (statements == null) {
            missing += " uptimeMillis"
        }
        if (metadata == null) {
            missing += " autoMetadata"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }

        return SkyEntry(
            owner as String,
            payload as Int?,
            encoder as SkyPayload,
            database as Long,
            statements as Long,
            metadata as Map<*, *>
        )
    }

    /**
     * Returns at once without the fine-location permission. Any error from the update fetch is
     * reported, not thrown.
     */
    suspend fun awaitLocation(timeout: Long) {
        if (!(metadata as () -> Boolean).invoke()) {
            return
        }
        runCatching {
            (database as LocationClient).fetchUpdate(timeout)
        }.exceptionOrNull()?.let { ErrorReporter.report(it) }
    }

    /**
     * The outer result is a failure only when the fused-client removal fails or does not finish
     * within the config timeout.
     */
    suspend fun removeLocationUpdates(pendingIntent: PendingIntent): Result<Unit> = runCatching<Unit> {
        val locationSource = database as LocationClient
        // A failure of the LocationManager path is only reported.
        runCatching {
            // The manager may be null, in which case only the fused client is told to stop.
            val locationManager: LocationManager? = locationSource.managerClient.locationManager
            if (locationManager != null) {
                locationManager.removeUpdates(pendingIntent)
            }
        }.exceptionOrNull()?.let { ErrorReporter.report(it) }

        val removal = locationSource.fusedClient.removeLocationUpdates(pendingIntent).asDeferred()
        withTimeout((payload as LocationConfig).timeoutMillis) { removal.await() }
    }

    /**
     * Starts updates for the spec on the pending intent. The result fails if the fused request
     * fails or does not complete within timeout.
     */
    suspend fun requestLocation(
        snapshot: LocationRequestSpec,
        intent: PendingIntent,
        timeout: Long
    ): Result<Unit> = runCatching<Unit> {
        val locationSource = database as LocationClient
        val alsoUseManager = (payload as LocationConfig).alsoUseLocationManager
        val pending: Deferred<Void?>
        // When the client is set to use LocationManager, only the manager gets the request.
        // Otherwise the fused client always gets it, and the manager also gets it when the config
        // asks for both.
        if (locationSource.useLocationManager) {
            val key = locationSource.providerFor(snapshot.priority)
            // A missing or blank provider for the priority means no manager request is made.
            if (key != null && !key.isBlank()) {
                locationSource.managerClient.requestUpdates(key, snapshot.intervalMillis, snapshot.minDistance, intent)
            }
            // The manager request is done once made, so there is nothing to wait for.
            pending = CompletableDeferred<Void?>(null)
        } else {
            if (alsoUseManager) {
                val key: String? = locationSource.providerFor(snapshot.priority)
                if (key != null && !key.isBlank()) {
                    locationSource.managerClient.requestUpdates(key, snapshot.intervalMillis, snapshot.minDistance, intent)
                }
            }
            pending = locationSource.fusedClient.requestLocationUpdates(snapshot, intent).asDeferred()
        }
        // A timeout throws inside runCatching, so it turns into a failed Result rather than
        // escaping.
        withTimeout(timeout) { pending.await() }
    }

    /**
     * Returns a record of the fetched fix stamped with the current wall-clock time. It returns
     * null when there is no fix or the fetch throws.
     */
    suspend fun getLastLocation(): Any? {
        val result = runCatching {
            val location: Location? =
                (database as LocationClient).fetchLocation((payload as LocationConfig).timeoutMillis)
            if (location != null) toLocationRecord(location, System.currentTimeMillis()) else null
        }
        return result.getOrNull()
    }

    /**
     * True only when the availability check returns SUCCESS. An exception counts as false.
     */
    fun isPlayServicesAvailable(): Boolean {
        val available = runCatching {
            PlayServicesCheck.instance.isAvailable(owner as Context, PlayServicesVersion.MIN_VERSION) ==
                ConnectionResult.SUCCESS
        }
        // A null from a failed check compares unequal to true, which maps errors to false.
        return available.getOrNull() == true
    }

    /**
     * Returns the tint list for a drawable resource, or null if the resource is not tinted. Single
     * ids are tested before the id arrays, so an id that appears in both gets the single-id
     * result.
     */
    fun getTintList(context: Context, resid: Int): ColorStateList? {
        if (resid == R.drawable.abc_edit_text_material) {
            return ArgUtil.getColorStateList(context, R.color.abc_tint_edittext)
        } else if (resid == R.drawable.abc_switch_track_mtrl_alpha) {
            return ArgUtil.getColorStateList(context, R.color.abc_tint_switch_track)
        } else if (resid == R.drawable.abc_switch_thumb_material) {
            // ColorStateList picks the first matching state. Disabled therefore comes first,
            // checked second, and the empty set last as the fallback.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumbColorStateList: ColorStateList? =
                ColorUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)
            // A stateful theme list already carries a disabled color. Without one,
            // getDisabledThemeAttrColor derives the disabled color from the same attribute.
            if (thumbColorStateList != null && thumbColorStateList.isStateful) {
                // Take the disabled and default colors from the stateful thumb list.
                states[0] = ColorUtils.DISABLED_STATE_SET
                colors[0] = thumbColorStateList.getColorForState(states[0], 0)
                states[1] = ColorUtils.CHECKED_STATE_SET
                colors[1] = ColorUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = ColorUtils.EMPTY_STATE_SET
                colors[2] = thumbColorStateList.defaultColor
            } else {
                // Otherwise build the states from the thumb color theme attribute.
                states[0] = ColorUtils.DISABLED_STATE_SET
                colors[0] = ColorUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)

                states[1] = ColorUtils.CHECKED_STATE_SET
                colors[1] = ColorUtils.getThemeAttrColor(context, R.attr.colorControlActivated)

                states[2] = ColorUtils.EMPTY_STATE_SET
                colors[2] = ColorUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
            }
            return ColorStateList(states, colors)
        } else if (resid == R.drawable.abc_btn_default_mtrl_shape) {
            return createColorStateList(
                context,
                ColorUtils.getThemeAttrColor(context, R.attr.colorButtonNormal)
            )
        } else if (resid == R.drawable.abc_btn_borderless_material) {
            // A base of 0 leaves the idle state with color 0, so only disabled, pressed and
            // focused get visible colors.
            return createColorStateList(context, 0)
        } else if (resid == R.drawable.abc_btn_colored_material) {
            return createColorStateList(
                context,
                ColorUtils.getThemeAttrColor(context, R.attr.colorAccent)
            )
        } else if (resid == R.drawable.abc_spinner_mtrl_am_alpha || resid == R.drawable.abc_spinner_textfield_background_material) {
            return ArgUtil.getColorStateList(context, R.color.abc_tint_spinner)
        } else if (containsInt(payload as IntArray, resid)) {
            return ColorUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal)
        } else if (containsInt(statements as IntArray, resid)) {
            return ArgUtil.getColorStateList(context, R.color.abc_tint_default)
        } else if (containsInt(metadata as IntArray, resid)) {
            return ArgUtil.getColorStateList(context, R.color.abc_tint_btn_checkable)
        } else if (resid == R.drawable.abc_seekbar_thumb_material) {
            return ArgUtil.getColorStateList(context, R.color.abc_tint_seek_thumb)
        }
        return null
    }

    /**
     * Only valid for the request form; returns the value of the named header, or null if there is
     * none.
     */
    fun lookupHeader(name: String): String? {
        return (encoder as RequestHeaders).get(name)
    }

    /**
     * Without the permission, the last known location is fetched and its result dropped.
     * awaitLocation then returns at once. With the permission, only awaitLocation does work.
     */
    suspend fun syncAll() {
        if (!(metadata as () -> Boolean).invoke()) {
            coroutineScope { getLastLocation() }
        }
        coroutineScope { awaitLocation((payload as LocationConfig).timeoutMillis) }
    }

    /**
     * Queries the bound service for an id and a limit-tracking flag. If that fails or gives no id,
     * it falls back to IdInfoReader, and returns null when neither yields an id or Play services
     * are unavailable.
     */
    fun bindAndQueryService(): OwnedAddress? {
        if (!isPlayServicesAvailable()) return null

        val bound = runCatching {
            val executor = (encoder as Lazy<*>).value as ExecutorService
            val action = (statements as Lazy<*>).value as String
            val packageName = (metadata as Lazy<*>).value as String

            val serviceConnection = BinderConnection(executor, action, packageName)

            val intent = Intent(action).setPackage(packageName)

            // The connection is handed the executor, so its callbacks run on that single thread
            // and not on the caller's.
            val address = if ((owner as Context).bindService(intent, Context.BIND_AUTO_CREATE, executor, serviceConnection)) {
                // Throws if this connection's binder has already been taken.
                check(!serviceConnection.consumed)
                serviceConnection.consumed = true
                // Blocks until the service delivers its binder.
                val binder = serviceConnection.binderQueue.take() as IBinder
                val binderInterface = (database as Lazy<*>).value as String
                queryServiceInfo(BinderProxy(binder, binderInterface))
            } else {
                null
            }

            (owner as Context).unbindService(serviceConnection)
            address
        }
        bound.exceptionOrNull()?.let { ErrorReporter.report(it) }

        val address = bound.getOrNull()
        if (address == null) {
            val fallback = runCatching {
                val adbState = IdInfoReader.read(owner as Context)
                // Because runCatching is inline, this return leaves bindAndQueryService itself
                // with null when the reader has no id.
                val id = adbState.id ?: return null
                OwnedAddress(id, adbState.limitTracking)
            }
            fallback.exceptionOrNull()?.let { ErrorReporter.report(it) }
            return fallback.getOrNull()
        }

        return address
    }

    /**
     * The builder gets its own tag map and a fresh header builder, so changes made through it do
     * not alter this request.
     */
    fun toBuilder(): RequestBuilder {
        val builder = RequestBuilder(0)
        builder.tags = LinkedHashMap()
        builder.url = owner as RequestUrl
        builder.method = payload as String
        builder.body = database as RequestBody?
        builder.tags = if ((statements as Map<*, *>).isEmpty()) LinkedHashMap() else LinkedHashMap(
            statements as Map<Any, Any>
        )
        builder.headers = (encoder as RequestHeaders).newBuilder()
        return builder
    }

    /**
     * Other forms use the default Object text. For a request with one header the output looks like
     * Request{method=GET, url=..., headers=[Accept:text/plain]}.
     */
    override fun toString(): String {
        if (classId != 8) {
            return super.toString()
        }
        val sb = StringBuilder("Request{method=")
        sb.append(payload as String)
        sb.append(", url=")
        sb.append(owner as RequestUrl)
        val headers = encoder as RequestHeaders
        if (headers.size != 0) {
            sb.append(", headers=[")
            // Headers iterate as name/value pairs, and the index keeps the ", " separator off the
            // first entry.
            headers.forEachIndexed { index, (name, value) ->
                if (index > 0) sb.append(", ")
                sb.append(name)
                sb.append(':')
                sb.append(value)
            }
            sb.append(']')
        }
        if ((statements as Map<*, *>).isNotEmpty()) {
            sb.append(", tags=")
            sb.append(statements as Map<*, *>)
        }
        return sb.append('}').toString()
    }

    /**
     * A null payload is rejected here rather than left for buildEntry to report.
     */
    fun setEncodedPayload(encodedPayload: SkyPayload?) {
        if (encodedPayload == null) {
            throw NullPointerException("Null encodedPayload")
        }
        this.encoder = encodedPayload
    }

    /**
     * Streams fixes into the store until both update flows end. Without the permission it first
     * fetches the last location and drops the result, then still subscribes.
     */
    suspend fun fetchCurrentLocation() {
        if (!(metadata as () -> Boolean).invoke()) {
            coroutineScope { getLastLocation() }
        }

        val source = database as LocationClient
        val snapshot = statements as LocationRequestSpec

        val request = source.providerFor(snapshot.priority)
        val interval = snapshot.intervalMillis
        val minDistance = snapshot.minDistance

        // The manager flow is used only when the client names a provider for the spec priority.
        val managerUpdates: Flow<Location> = if (request == null) {
            emptyFlow()
        } else {
            flow { emitAll(source.managerUpdates(request, interval, minDistance)) }
        }

        // The fused flow is skipped when the client is set to use LocationManager only.
        val fusedUpdates: Flow<Location> = if (!source.useLocationManager) {
            flow { emitAll(source.fusedUpdates(snapshot)) }
        } else {
            emptyFlow()
        }

        // Both sources are collected together. The first error from either is reported and stops
        // collection of both.
        merge(LocationFlowAdapter(managerUpdates, 0), fusedUpdates)
            .onEach { location -> (encoder as LocationStore).save(location) }
            .catch { ErrorReporter.report(it) }
            .collect()
    }

    companion object {
        @JvmStatic
        fun containsInt(array: IntArray, value: Int): Boolean {
            for (item in array) {
                if (item == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createColorStateList(context: Context, baseColor: Int): ColorStateList {
            val states: Array<IntArray?> = arrayOfNulls<IntArray>(4)
            val highlight: Int = ColorUtils.getThemeAttrColor(context, R.attr.colorControlHighlight)
            val disabled: Int = ColorUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            states[0] = ColorUtils.DISABLED_STATE_SET
            states[1] = ColorUtils.PRESSED_STATE_SET
            val pressed: Int = ColorBlending.compositeColors(highlight, baseColor)
            states[2] = ColorUtils.FOCUSED_STATE_SET
            val focused: Int = ColorBlending.compositeColors(highlight, baseColor)
            states[3] = ColorUtils.EMPTY_STATE_SET
            return ColorStateList(states, intArrayOf(disabled, pressed, focused, baseColor))
        }

        @JvmStatic
        fun queryServiceInfo(proxy: BinderProxy): OwnedAddress? {
            val binder: IBinder = proxy.binder
            val descriptor: String = proxy.descriptor
            val data: Parcel = Parcel.obtain()
            val reply: Parcel = Parcel.obtain()
            val id: String? = runCatching {
                data.writeInterfaceToken(descriptor)
                binder.transact(1, data, reply, 0)
                // readException rethrows any exception the remote side wrote, before the reply
                // body is read.
                reply.readException()
                reply.readString()
            }.getOrElse {
                reply.recycle()
                data.recycle()
                throw it
            }
            reply.recycle()
            data.recycle()

            val address: OwnedAddress?
            if (id != null) {
                val flagData: Parcel = Parcel.obtain()
                val flagReply: Parcel = Parcel.obtain()
                val limitTracking: Boolean = runCatching {
                    flagData.writeInterfaceToken(descriptor)
                    flagData.writeInt(1)
                    binder.transact(2, flagData, flagReply, 0)
                    flagReply.readException()
                    flagReply.readInt() == 1
                }.getOrElse {
                    flagReply.recycle()
                    flagData.recycle()
                    throw it
                }
                flagReply.recycle()
                flagData.recycle()
                address = OwnedAddress(id, limitTracking)
            } else {
                address = null
            }

            return address
        }

        @JvmStatic
        fun createRatingDrawable(manager: ResourceManager, context: Context, dimenRes: Int): LayerDrawable {
            val size: Int = context.resources.getDimensionPixelSize(dimenRes)
            val star = manager.getDrawable(context, R.drawable.abc_star_black_48dp)
            val halfStar = manager.getDrawable(context, R.drawable.abc_star_half_black_48dp)
            val background: BitmapDrawable
            val progress: BitmapDrawable
            // A bitmap star that is already the exact size is reused as is, and the progress layer
            // shares its bitmap. Otherwise the star is drawn into a new square ARGB bitmap of that
            // size.
            if (star is BitmapDrawable
                && star.intrinsicWidth == size
                && star.intrinsicHeight == size
            ) {
                background = star
                progress = BitmapDrawable(background.bitmap)
            } else {
                val bitmap: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                star.setBounds(0, 0, size, size)
                star.draw(canvas)
                background = BitmapDrawable(bitmap)
                progress = BitmapDrawable(bitmap)
            }

            // Repeating along X tiles the star across the bar width, so the progress layer shows
            // one star per size step.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondary: BitmapDrawable
            if (halfStar is BitmapDrawable
                && halfStar.intrinsicWidth == size
                && halfStar.intrinsicHeight == size
            ) {
                secondary = halfStar
            } else {
                val bitmap: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                halfStar.setBounds(0, 0, size, size)
                halfStar.draw(canvas)
                secondary = BitmapDrawable(bitmap)
            }

            val layers = LayerDrawable(arrayOf<Drawable>(background, secondary, progress))
            // The ids tie each layer to the role ProgressBar looks up: track, secondary progress
            // and progress.
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.secondaryProgress)
            layers.setId(2, android.R.id.progress)
            return layers
        }

        @JvmStatic
        fun applyTint(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            val checkedStates = DrawableUtils.CHECKED_STATE_SET
            val mutated: Drawable = drawable.mutate()
            val tintMode: PorterDuff.Mode = mode ?: TintManager.DEFAULT_MODE
            val defaultMode = TintManager.DEFAULT_MODE

            // The color filter is obtained while holding the lock on the TintManager class.
            val filter = synchronized(TintManager::class.java) {
                ResourceManager.getPorterDuffColorFilter(color, tintMode)
            }
            mutated.colorFilter = filter
        }
    }
}
