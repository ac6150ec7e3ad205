/*
 * Groups several small helpers behind one class whose integer kind picks the map that createStore
 * builds and whether isRetryable says yes. The same instances also stand in as a zone lookup that
 * holds no rows and as a retry listener that ignores events. The companion object holds the static
 * work: opening the encrypted Room database, building the location store from a string resource,
 * seeding a catalog loader from recent entries, building a near-empty diagnostics report, and
 * converting peer commands and comma-separated numbers. Three shared singletons are created lazily
 * and then reused: TermDb.instance under TermDb.LOCK, BelriLorRepository.locationStore under the
 * BelriLorRepository monitor, and ConfigSyncer.instance under ConfigSyncer.lock.
 */
package app.belrilor

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import androidx.room.Room
import app.appinfo.AppInfo
import app.build.BuildSection
import app.catalog.CatalogLoader
import db.cipher.CipherOpenHelperFactory
import app.compat.PackageCompat
import app.constants.ConstantDecoder
import app.coroutines.SyncController
import app.prefetch.AppComponents
import app.state.ProviderState
import app.store.LazyProvider
import prefetch.AppGraph as AccountGraph
import scope.AppScope
import wrapper.BoolFlag
import app.db.DbStatus
import app.device.DeviceSection
import app.diagnostics.KeyDerivationException
import app.diagnostics.UserSection
import app.display.ScreenSection
import app.fallback.DisabledLocationStore
import app.graph.AppGraph
import app.level.Rank
import app.level.Ranks
import app.lifecycle.OpenFailed
import app.location.BelriLorRepository
import app.location.LocationStore
import app.location.ZoneLookup
import app.location.CacheKey
import app.network.NetworkSection
import app.options.BaseChoices
import app.options.Choice
import app.options.Choices
import app.peers.PeerCommand
import app.prefs.PreferenceFiles
import app.storage.SyncEntryStore
import app.records.CatalogEntry
import app.core.TaskDispatcher
import app.report.DiagnosticsReport
import app.reporting.ReportSource
import app.request.RequestMeta
import app.resolve.EntryResolver
import app.retry.RetryEvent
import app.runtime.ErrorFilter
import app.sources.CatalogSource
import app.state.MutableStatus
import app.store.StoreFactory
import app.support.decodeBelriLorConfig
import app.support.readKeyMaterial
import app.sync.ConfigSyncer
import app.system.LocaleSection
import app.system.SystemSection
import app.pipeline.AccountStore
import app.values.StatusValue
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.JsonParser
import com.t11.skyviewfree.R
import com.dorrolix.sv.db.TermDb
import kotlinx.coroutines.sync.withLock
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Apart from the companion helpers, only createStore and isRetryable behave differently between
 * instances, and both read kind on every call.
 */
class TruthHelper : RetryPolicy, StoreFactory, ErrorFilter, ZoneLookup {
    /**
     * This is a public mutable field, so changing it after construction changes createStore and
     * isRetryable from the next call on.
     */
    @JvmField
    var kind: Int = 0

    /**
     * With kind 4, createStore returns a LinkedTreeMap and isRetryable is always false.
     */
    constructor() : this(4)

    /**
     * Every other constructor delegates here, so kind is always set before any method can read it.
     */
    constructor(kind: Int) : super() {
        this.kind = kind
    }

    // Categories other than 7, 25, 27, 28 and 29 fall back to kind 6.
    constructor(categoryId: Int, subType: Int) : this(
        when (categoryId) {
            // For example, TruthHelper(25, x) gets kind 25 and TruthHelper(3, x) gets kind 6.
            // subType is never read, and none of these kinds is 21 or 22, so such instances never
            // report a throwable as retryable.
            7, 25, 27, 28, 29 -> categoryId
            else -> 6
        }
    )

    companion object {
        @JvmField
        var instance: TruthHelper? = null

        @JvmStatic
        fun createLocationStore(context: Context): LocationStore {
            // The config comes from a string resource, so it is fixed for a given build.
            val config = context.getString(R.string.gt_config)
            // A value of only whitespace counts as missing and yields a disabled store rather than
            // an error.
            if (config.isBlank()) {
                return DisabledLocationStore("gt_config was not specified")
            }
            // runCatching catches any Throwable from decoding, so a bad config never reaches the
            // caller as an exception. It is logged and replaced by a disabled store with a reason.
            val result = runCatching { decodeBelriLorConfig(config) }
            val error = result.exceptionOrNull()
            if (error == null) {
                // The application context is passed so the repository does not hold on to a
                // short-lived Activity context.
                return BelriLorRepository(context.applicationContext, result.getOrThrow())
            }
            Log.e("geo-truth", "config blob could not be created", error)
            return DisabledLocationStore("config blob could not be created")
        }

        // The list is rebuilt on each call, and an index outside 0..2 throws
        // IndexOutOfBoundsException; rankOf checks the range before calling this.
        @JvmStatic
        fun rankAt(index: Int): Rank = listOf(
            Ranks.ZERO, Ranks.ONE, Ranks.TWO,
        )[index]

        /**
         * The rank a stored auth_failed number stands for: 0 to 2 are the shared ranks, any other
         * number gets a rank of its own.
         */
        @JvmStatic
        fun rankOf(value: Int): Rank = if (value in 0..2) rankAt(value) else Ranks(value)

        // The alphabet table's converter: the same mapping as rankOf.
        @JvmStatic
        fun getChannel(value: Int): Rank = rankOf(value)

        // The team table's converter: a NULL column gives an empty list.
        @JvmStatic
        fun parseIntList(text: String?): ArrayList<Int> = if (text == null) ArrayList() else parseInts(text)

        // There are nine entries, so the index must be 0..8. Index 0 comes from BaseChoices while
        // the rest come from Choices.
        @JvmStatic
        fun choiceAt(index: Int): Choice = listOf(
            BaseChoices.ZERO, Choices.ONE, Choices.TWO, Choices.THREE, Choices.FOUR,
            Choices.FIVE, Choices.SIX, Choices.SEVEN, Choices.EIGHT,
        )[index]

        // Each command becomes an object with three keys, and an empty list gives "[]".
        // decodePeerCommands reads back exactly these keys.
        @JvmStatic
        fun encodePeerCommands(commands: ArrayList<PeerCommand>): String {
            val array = JsonArray()
            for (command in commands) {
                val item = JsonObject()
                item.addProperty("peer_group", command.peerGroup)
                item.addProperty("command", command.command)
                item.addProperty("offsets", command.offsets)
                array.add(item)
            }
            return array.toString()
        }

        @JvmStatic
        fun decodePeerCommands(json: String): ArrayList<PeerCommand> {
            // Malformed JSON makes the parser throw, and a top-level value that is not an array
            // makes asJsonArray throw, so callers must pass text written by encodePeerCommands.
            val array = JsonParser.parseString(json).asJsonArray
            return array.mapTo(ArrayList()) { element ->
                val item = element.asJsonObject
                // A missing key makes get return null, and the asInt or asString call that follows
                // then throws.
                val peerGroup = item.get("peer_group").asInt
                val command = item.get("command").asString
                val offsets = item.get("offsets").asInt
                // The constructor takes offsets before command, which is not the order the keys
                // are read in.
                PeerCommand(peerGroup, offsets, command)
            }
        }

        @JvmStatic
        fun createCatalogLoader(graph: AppGraph, source: CatalogSource, meta: RequestMeta): CatalogLoader {
            val loader = CatalogLoader(graph, source)
            val settings = loader.settings
            // The cast assumes the graph's store wraps TermDb, and auxHelper is the AccountStore
            // attached in openDatabase. Int.MAX_VALUE asks for every recent entry.
            val entries = (graph.store.target as TermDb).auxHelper.recent(Int.MAX_VALUE)
            val resolver = EntryResolver(meta, settings)
            if (entries.isNotEmpty()) {
                // Entries of type 5 stand for both type 2 and type 3.
                val expanded = entries.flatMap { entry ->
                    if (entry.targetId != 0 && !entry.payload.isBlank()) {
                        // For example, an entry of type 5 with targetId 9 becomes two CatalogEntry
                        // values of types 2 and 3 with the same target and timestamps. Each copy
                        // parses the payload separately.
                        val types = if (entry.type == 5) listOf(2, 3) else listOf(entry.type)
                        types.map { type ->
                            CatalogEntry(
                                type, entry.targetId, entry.timestamp, entry.timestamp, null,
                                resolver.parser.parse(entry.payload), null
                            )
                        }
                    } else {
                        emptyList()
                    }
                }
                val typeThree = expanded.filter { it.type == 3 }
                // Type 3 entries are only kept up to this cut-off time.
                val selected = typeThree.filterTo(ArrayList(expanded - typeThree)) {
                    it.timestamp <= 1672531199160L
                }
                // If the defaults cannot be loaded, resolution continues with an empty list
                // instead of failing.
                val defaults = resolver.parser.loadDefaults().getOrNull() ?: emptyList()
                selected.mapNotNull {
                    resolver.resolve(it.type, it.targetId, defaults, it.timestamp, null).getOrNull()
                }
            }
            // The resolver is attached even when there are no recent entries.
            loader.resolver = resolver
            return loader
        }

        @JvmStatic
        @Throws(
            IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
            NoSuchAlgorithmException::class, InvalidKeySpecException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class
        )
        fun openDatabase(context: Context): TaskDispatcher {
            // Double-checked locking: the unlocked read is the fast path, and the second read
            // under TermDb.LOCK stops a thread that waited on the lock from building another
            // database after the first thread has published one.
            val database = TermDb.instance ?: synchronized(TermDb.LOCK) {
                // Only a thread that finds no instance under the lock builds one, so at most one
                // database is built per successful publication.
                TermDb.instance ?: run {
                    val opened = try {
                        // The database file name is "term".
                        val builder = Room.databaseBuilder(context, TermDb::class.java, "term".lowercase())
                        // After a schema version change, Room drops and recreates the tables
                        // instead of throwing, so stored rows are lost.
                        builder.fallbackToDestructiveMigration()
                        val packageName = context.packageName
                        // The sizes and algorithm names come from ConstantDecoder. Changing any of
                        // these arguments changes the derived passphrase, and a database written
                        // with the old passphrase will not open with the new one.
                        val keyLength = ConstantDecoder.decodeInt(88864)
                        val transformation = ConstantDecoder.decodeString("correctly")
                        val keyAlgorithm = ConstantDecoder.decodeString("growth")
                        val factoryAlgorithm = ConstantDecoder.decodeString("counter")
                        val digestAlgorithm = ConstantDecoder.decodeString("crashed")
                        val randomAlgorithm = ConstantDecoder.decodeString("cycles")
                        val iv = ByteArray(ConstantDecoder.decodeInt(54))
                        val random = SecureRandom.getInstance(randomAlgorithm)
                        val ivSpec = IvParameterSpec(iv)
                        // The passphrase is a fixed value encrypted with a key derived
                        // from the app's key material and its package name.
                        val passphrase = try {
                            val material = readKeyMaterial(context, ConstantDecoder.decodeString("suffix"))
                            val digest = MessageDigest.getInstance(digestAlgorithm)
                            // The key material is hashed, and the Base64 text of the digest
                            // becomes the PBE password.
                            digest.update(material.toByteArray(Charsets.UTF_8))
                            val password = Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray()
                            val keyFactory = SecretKeyFactory.getInstance(factoryAlgorithm)
                            // The package name is the salt, so the same key material gives a
                            // different key under another package name.
                            val salt = packageName.toByteArray(Charsets.UTF_8)
                            val encoded = keyFactory.generateSecret(PBEKeySpec(password, salt, 1, keyLength)).encoded
                            val key = SecretKeySpec(encoded, keyAlgorithm)
                            val plain = "term".toByteArray(Charsets.UTF_8)
                            val cipher = Cipher.getInstance(transformation)
                            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec, random)
                            Base64.encodeToString(cipher.doFinal(plain), Base64.DEFAULT)
                        } catch (e: NullPointerException) {
                            throw KeyDerivationException(e)
                        }
                        val bytes = SQLiteDatabase.getBytes(passphrase.toCharArray())
                        val factory = SupportFactory(bytes)
                        // SQLCipher's SupportFactory receives the passphrase bytes, and
                        // CipherOpenHelperFactory wraps it as the open-helper factory Room uses
                        // for every connection.
                        builder.openHelperFactory(CipherOpenHelperFactory(factory))
                        val built = builder.build()
                        // Both preference-backed stores are attached before TermDb.instance is
                        // assigned. createCatalogLoader reads auxHelper from this instance.
                        val teamStore = AccountStore()
                        teamStore.prefs = PreferenceFiles.open(context, "team")
                        built.auxHelper = teamStore
                        val entryStore = SyncEntryStore()
                        entryStore.prefs = PreferenceFiles.open(context, entryStore.fileName)
                        built.auxCache = entryStore
                        built
                    } catch (e: Throwable) {
                        (DbStatus.tracker.state as MutableStatus).update(OpenFailed)
                        throw e
                    }
                    (DbStatus.tracker.state as MutableStatus).update(StatusValue(5, opened))
                    TermDb.instance = opened
                    opened
                }
            }
            // Each call returns a new TaskDispatcher, but every one wraps the same shared database.
            return TaskDispatcher(25, database)
        }

        @JvmStatic
        fun buildReport(context: Context, source: ReportSource): DiagnosticsReport {
            // The version name falls back to an empty string rather than null, so AppInfo always
            // gets a value.
            var versionName = ""
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    // A null PackageInfo or versionName is handled the same way as an exception.
                    val info: PackageInfo? = PackageCompat.getPackageInfo(packageManager, context.packageName, 0)
                    if (info != null) {
                        val name = info.versionName
                        if (name != null) {
                            versionName = name
                        }
                    }
                }
            } catch (e: Exception) {
                // The version name stays empty when it cannot be read.
            }
            val packageName = context.packageName
            val appInfo = AppInfo(versionName, packageName)
            // Only the timestamp, version name, package name and source carry data; every other
            // section is built with all fields null.
            val timestamp = System.currentTimeMillis()
            val user = UserSection(null)
            val network = NetworkSection(null, null, null, null)
            // The package name is the last field of the build section as well as part of AppInfo.
            val build = BuildSection(null, null, null, null, null, null, null, null, null, null, packageName)
            val device = DeviceSection(
                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null
            )
            val locale = LocaleSection(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
            val meta = RequestMeta(null, null, null, null, null, null, null)
            val screen = ScreenSection(null, null, null)
            val system = SystemSection(
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null
            )
            return DiagnosticsReport(timestamp, appInfo, user, network, build, device, locale, meta, screen, system, source)
        }

        @JvmStatic
        fun parseLongs(text: String): ArrayList<Long> {
            // Parsing is strict: "1, 2" gives [1, 2], but "" or "1,,2" throws
            // NumberFormatException because an empty part cannot become a Long.
            val parts = text.split(',').toTypedArray()
            val list = ArrayList<Long>(parts.size)
            for (part in parts) {
                list.add(part.trim().toLong())
            }
            return list
        }

        @JvmStatic
        fun parseInts(text: String): ArrayList<Int> {
            // Unlike parseLongs, bad parts are skipped: "1,x, 3" gives [1, 3], and "" gives an
            // empty list.
            val parts = text.split(',').toTypedArray()
            val list = ArrayList<Int>()
            for (part in parts) {
                val value = part.trim().toIntOrNull()
                if (value != null) {
                    list.add(value)
                }
            }
            return list
        }
    }

    /**
     * No retry state is kept, so reset and onEvent have nothing to do.
     */
    override fun reset() {
    }

    override fun onEvent(event: RetryEvent) {
    }

    /**
     * The throwable is not inspected; only kind decides. Kinds 21 and 22 retry, and every other
     * kind, including the 14 used by loadCached's default controller, does not.
     */
    override fun isRetryable(t: Throwable): Boolean = when (kind) {
        21, 22 -> true
        else -> false
    }

    /**
     * As a zone lookup this holds no rows: nothing is deleted, stored or found.
     */
    override fun deleteById(id: Long): Int = 0

    override fun deleteByGroupId(id: Long): Int = 0

    override fun fetchAll(items: ArrayList<CacheKey>): List<Long> = emptyList()

    override fun findByIds(ids: ArrayList<String>): List<CacheKey> = emptyList()

    /**
     * The first result is cached in BelriLorRepository.locationStore and reused, including a
     * DisabledLocationStore, so a bad config is not re-read until that field is cleared. The
     * shared field is guarded by one lock for all instances.
     */
    fun getLocationStore(context: Context): LocationStore = synchronized(BelriLorRepository) {
        // The lock is held while createLocationStore runs, so concurrent first callers wait and
        // the config is decoded once.
        BelriLorRepository.locationStore ?: createLocationStore(context).also {
            BelriLorRepository.locationStore = it
        }
    }

    /**
     * Kinds 0 to 2 give an empty map with different ordering and concurrency. Every other kind,
     * including the default 4, gives LinkedTreeMap(true).
     */
    override fun createStore(): Any = when (kind) {
        // ConcurrentHashMap rejects null keys and values, unlike the other branches.
        0 -> ConcurrentHashMap<Any?, Any?>()
        // A TreeMap with natural ordering needs mutually comparable keys and throws on a null key.
        1 -> TreeMap<Any?, Any?>()
        // LinkedHashMap keeps keys in insertion order.
        2 -> LinkedHashMap<Any?, Any?>()
        else -> LinkedTreeMap<Any?, Any?>(true)
    }

    /**
     * The account of a sync: its components and provider, switched by the config's holder part.
     */
    fun buildSnapshot(store: AppComponents, provider: ProviderState, holder: BoolFlag): LazyProvider =
        LazyProvider(AccountGraph(store, provider), AppScope(holder))

    suspend fun fetchConfig(context: Context): ConfigSyncer {
        val syncer = loadCached(context)
        // join suspends until the syncer's load job completes, so callers of fetchConfig see a
        // loaded syncer. loadCached alone may return one that is still loading.
        syncer.loadJob.join()
        return syncer
    }

    /**
     * Returns the shared [ConfigSyncer], creating it under the singleton lock on first use.
     */
    suspend fun loadCached(
        context: Context,
        footprint: Boolean = true,
        controller: SyncController? = SyncController(
            context.applicationContext,
            true,
            true,
            TruthHelper(14),
        ),
    ): ConfigSyncer = ConfigSyncer.instance
        ?: ConfigSyncer.lock.withLock {
            // The second check under the lock stops two first callers from both creating a syncer.
            // Once one exists, the footprint and controller arguments of later calls are ignored,
            // and the instance is always created with false as its second argument.
            ConfigSyncer.instance ?: ConfigSyncer(
                context.applicationContext,
                false,
                footprint,
                controller,
            ).also { ConfigSyncer.instance = it }
        }
}
