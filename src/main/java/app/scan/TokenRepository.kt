/*
 * Supplies an Address to callers, choosing between an entry from a remote source (or its copy in
 * shared preferences) and a locally generated token that is also persisted. refreshCredentials
 * uses the enabled and readOnly settings and a persisted boolean flag to pick the path. loadEntry
 * retries the remote query and updates that flag; loadToken creates and stores the token once.
 * Both results are cached in volatile fields, and companion-level mutexes and a monitor shared by
 * all instances serialize preference access.
 */
package app.scan

import app.config.LocationProviders
import app.core.MissingAddressException
import app.identity.AddressProvider
import app.init.ScopeHolder
import app.pipeline.SyncPreferences
import app.sensor.SkyDataStore
import app.storage.KeyValueStore
import app.wire.Address
import app.wire.OwnedAddress
import app.wire.PacketAddress
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TokenRepository(
    private val storage: KeyValueStore,
    monitorEnabled: Boolean,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val remoteSource: SkyDataStore
) : AddressProvider {
    /**
     * Written only after a successful load in loadEntry and then read without locking on later
     * calls.
     */
    @Volatile
    private var cachedEntry: OwnedAddress? = null

    @Volatile
    private var cachedToken: PacketAddress? = null

    init {
        if (monitorEnabled && remoteSource.isPlayServicesAvailable()) {
            ScopeHolder.launchIn(LocationProviders.getLocationSource(), null, CachePruneLoop(this, null), 3)
        }
    }

    private suspend fun loadToken(provider: RandomUuidProvider): PacketAddress {
        // Double-checked: the volatile cache is read first, then checked again inside the mutex,
        // so two concurrent callers cannot both generate and store a token.
        val cached = cachedToken
        if (cached != null) return cached
        return ioDispatcher.withLock {
            cachedToken ?: run {
                val prefs = storage as SyncPreferences
                val stored = prefs.sharedPreferences.getString(prefs.packetKey, null)
                if (stored != null) {
                    val token = PacketAddress(stored)
                    cachedToken = token
                    token
                } else {
                    val generated = provider() as PacketAddress
                    // commit writes synchronously, so the token is persisted before it is cached
                    // and returned.
                    prefs.sharedPreferences.edit().putString(prefs.packetKey, generated.address).commit()
                    cachedToken = generated
                    generated
                }
            }
        }
    }

    // Prefers the stored entry; falls back to a generated token when the flag allows it.
    override suspend fun refreshCredentials(): Result<Address> = runCatching {
        // Example: enabled=true, readOnly=false, flag=false. loadEntry runs, and when it finds
        // nothing usable it sets the flag to true. The second check then evaluates to false, so
        // the generated token is returned.
        if (!enabled || readOnly || !readFlag()) {
            val entry = loadEntry()
            if (entry != null && !entry.owned && entry.address != tokenKey) {
                entry
            } else if (!enabled || readOnly || !readFlag()) {
                // An owned entry or one equal to tokenKey is still returned here. Only a missing
                // entry throws, which runCatching turns into a failed Result.
                entry ?: throw MissingAddressException()
            } else {
                loadToken(RandomUuidProvider.INSTANCE)
            }
        } else {
            loadToken(RandomUuidProvider.INSTANCE)
        }
    }

    private suspend fun loadEntry(): OwnedAddress? {
        if (readOnly || !readFlag()) {
            var entry = cachedEntry
            if (entry == null && remoteSource.isPlayServicesAvailable()) {
                // Up to 9 attempts: query the remote source, otherwise read the stored values.
                for (i in 0 until 9) {
                    val remote = try {
                        // A remote answer is persisted before it is used, so later fallback reads
                        // return it.
                        remoteSource.bindAndQueryService()?.also { saveEntry(it) }
                    } catch (ignored: Throwable) {
                        null
                    }
                    entry = remote ?: synchronized(monitor) {
                        val prefs = storage as SyncPreferences
                        val addr = prefs.sharedPreferences.getString(prefs.percentageKey, null)
                        // The owned value defaults to true when absent, so an address stored
                        // without it is rejected by the check below.
                        if (addr != null) OwnedAddress(addr, prefs.sharedPreferences.getBoolean(prefs.destinationKey, true)) else null
                    }
                    if (entry != null) {
                        cachedEntry = entry
                        break
                    }
                }
            }
            // Setting the flag here makes later refreshCredentials calls with enabled and not
            // readOnly skip loadEntry and go straight to the token.
            if (entry == null || entry.owned || entry.address == tokenKey) {
                setFlag(true)
                return null
            }
            // In readOnly mode a usable entry clears the flag again.
            if (readOnly) {
                setFlag(false)
            }
            return entry
        }
        // Reached when not readOnly and the flag is already true, so no lookup is made.
        return null
    }

    private suspend fun readFlag(): Boolean {
        // The flag is read and written only under defaultDispatcher, a companion mutex, so access
        // is serialized across all instances; it defaults to false when never written.
        return defaultDispatcher.withLock {
            val prefs = storage as SyncPreferences
            prefs.sharedPreferences.getBoolean(prefs.attachmentsKey, false)
        }
    }

    private suspend fun setFlag(value: Boolean): Boolean {
        return defaultDispatcher.withLock {
            val prefs = storage as SyncPreferences
            prefs.sharedPreferences.edit().putBoolean(prefs.attachmentsKey, value).commit()
        }
    }

    private fun saveEntry(entry: OwnedAddress) {
        // Uses the same monitor as the fallback read in loadEntry, so that read never sees the
        // owned value from one save and the address from another.
        synchronized(monitor) {
            val prefs = storage as SyncPreferences
            prefs.sharedPreferences.edit().putBoolean(prefs.destinationKey, entry.owned).commit()
            val prefsForAddress = storage as SyncPreferences
            prefsForAddress.sharedPreferences.edit().putString(prefsForAddress.percentageKey, entry.address).commit()
        }
    }

    companion object {
        /**
         * Guards token creation in loadToken and is shared by every instance.
         */
        private val ioDispatcher = Mutex()
        private val defaultDispatcher = Mutex()
        private val monitor = Any()
        /**
         * Compared against loaded addresses to reject entries equal to it; computed on first
         * access.
         */
        private val tokenKey by lazy(RandomMaskGenerator.INSTANCE)
    }
}
