/*
 * Persists location settings, cached location state, an active flag, a counter and timestamps in
 * SharedPreferences, and hands out one shared database instance. Readers return null when a key is
 * absent or holds the -1 sentinel. Writers use commit(), so each returns whether the write
 * succeeded. Settings and state are stored as JSON strings by putJson and parsed back through
 * CoreUtils. Preferences come from lazyQuery the first time m() runs, so construction does no
 * preference I/O.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.DeviceUtils;
import app.util.CoreUtils;
import de.geo.truth.components.room.GtDatabase;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class SettingsStore implements LocationStateSource {
    public final GtDatabase database;
    public final Lazy lazyQuery;

    public SettingsStore(Context context) {
        LocationDatabaseProvider.Companion.getClass();
        GtDatabase gtDatabase = GtDatabaseHolder.database;
        // Double-checked creation: the unlocked read is the fast path, and the re-read under
        // GtDatabaseHolder.lock stops two constructors from each building a database.
        if (gtDatabase == null) {
            // Create the shared database instance only once
            synchronized (GtDatabaseHolder.lock) {
                gtDatabase = GtDatabaseHolder.database;
                if (gtDatabase == null) {
                    // The database file name is gt-db; every SettingsStore shares this instance
                    // through GtDatabaseHolder.
                    e1.r_2 builder = u6.l_2.i(context, GtDatabase.class, "gt-db");
                    builder.l = false;
                    builder.m = true;
                    e1.s_2 built = builder.b();
                    GtDatabaseHolder.database = (GtDatabase) built;
                    gtDatabase = (GtDatabase) built;
                }
            }
        }
        this.database = gtDatabase;
        // k7.l_2 is only invoked on the first m() call, not here.
        this.lazyQuery = LazyKt.lazy(new k7.l_2(context, 5));
    }

    @Override
    public final RequestConfig getSettings() {
        // An absent key returns null without any parsing.
        String str = m().getString("settings-key", null);
        Object obj = null;
        if (str != null) {
            // type is RequestConfig's own class, so the first comparison is the one meant to match
            // and parseRemoteConfig is used; the other branches serve the LocationCacheKey and
            // LocationFix cases of the same pattern.
            KClass type = Reflection.getOrCreateKotlinClass(RequestConfig.class);
            if (CoreUtils.equalsSafe(type, Reflection.getOrCreateKotlinClass(RequestConfig.class))) {
                obj = CoreUtils.parseRemoteConfig(str);
                // A parsed object of another class reads as null rather than failing the cast
                // below.
                if (!(obj instanceof RequestConfig)) {
                    obj = null;
                }
            } else if (CoreUtils.equalsSafe(type, Reflection.getOrCreateKotlinClass(LocationCacheKey.class))) {
                obj = CoreUtils.parseLocationInfo(str);
                if (!(obj instanceof RequestConfig)) {
                    obj = null;
                }
            } else if (CoreUtils.equalsSafe(type, Reflection.getOrCreateKotlinClass(LocationFix.class))) {
                // LocationFix can be written by putJson but is never read back here; this branch
                // throws instead.
                throw new IllegalArgumentException(Reflection.getOrCreateKotlinClass(LocationFix.class) + " is not supported");
            } else {
                throw new IllegalArgumentException("Unknown type " + Reflection.getOrCreateKotlinClass(RequestConfig.class));
            }
            return (RequestConfig) obj;
        }
        return null;
    }

    @Override
    public final LocationCacheKey getState() {
        // Same pattern as getSettings, but with type LocationCacheKey, so the parseLocationInfo
        // branch is the one meant to match.
        String str = m().getString("geo-result-key", null);
        Object obj = null;
        if (str != null) {
            KClass type = Reflection.getOrCreateKotlinClass(LocationCacheKey.class);
            if (CoreUtils.equalsSafe(type, Reflection.getOrCreateKotlinClass(RequestConfig.class))) {
                obj = CoreUtils.parseRemoteConfig(str);
                if (!(obj instanceof LocationCacheKey)) {
                    obj = null;
                }
            } else if (CoreUtils.equalsSafe(type, Reflection.getOrCreateKotlinClass(LocationCacheKey.class))) {
                obj = CoreUtils.parseLocationInfo(str);
                if (!(obj instanceof LocationCacheKey)) {
                    obj = null;
                }
            } else if (CoreUtils.equalsSafe(type, Reflection.getOrCreateKotlinClass(LocationFix.class))) {
                throw new IllegalArgumentException(Reflection.getOrCreateKotlinClass(LocationFix.class) + " is not supported");
            } else {
                throw new IllegalArgumentException("Unknown type " + Reflection.getOrCreateKotlinClass(LocationCacheKey.class));
            }
            return (LocationCacheKey) obj;
        }
        return null;
    }

    @Override
    public final Boolean isActive() {
        // Three states: null before saveActive has ever run, otherwise the stored value; the false
        // default is never used because contains is checked first.
        if (m().contains("pub-enable-geo-truth-key")) {
            return Boolean.valueOf(m().getBoolean("pub-enable-geo-truth-key", false));
        }
        return null;
    }

    @Override
    public final LocationDatabaseProvider getDatabaseProvider() {
        return this.database;
    }

    @Override
    public final Integer getCount() {
        // An absent key returns the -1 default, so it reads as null just like a stored -1.
        Integer valueOf = Integer.valueOf(m().getInt("ld-wi-count-key", -1));
        if (valueOf.intValue() == -1) {
            return null;
        }
        return valueOf;
    }

    @Override
    public final Long getLastUpdate() {
        // -1 is the sentinel here too: saveLastUpdate(-1L) reads back as null, while 0 is returned
        // as 0.
        Long valueOf = Long.valueOf(m().getLong("geo-h-a-c-key", -1L));
        if (valueOf.longValue() == -1) {
            return null;
        }
        return valueOf;
    }

    @Override
    public final Long getLastSent(androidx.fragment.app.u0_2 request) {
        // One timestamp per request: the key is last-sent-key followed by request.a, the same key
        // saveLastSent writes.
        String key = "last-sent-key" + request.a;
        Long valueOf = Long.valueOf(m().getLong(key, -1L));
        if (valueOf.longValue() == -1) {
            return null;
        }
        return valueOf;
    }

    @Override
    public final boolean saveSettings(RequestConfig requestParams) {
        // Only a RequestConfig reaches putJson from here, so the settings branch is taken.
        return putJson("settings-key", requestParams);
    }

    @Override
    public final boolean saveLastUpdate(long timestamp) {
        // commit() writes synchronously, blocking the calling thread, and returns false if the
        // write failed.
        return m().edit().putLong("geo-h-a-c-key", timestamp).commit();
    }

    @Override
    public final boolean saveCount(int count) {
        // Writes the count getCount reads; storing -1 makes it read back as null.
        return m().edit().putInt("ld-wi-count-key", count).commit();
    }

    @Override
    public final boolean saveState(LocationCacheKey state) {
        // Null fields of state are left out of the stored JSON.
        return putJson("geo-result-key", state);
    }

    @Override
    public final boolean saveLastSent(long timestamp, androidx.fragment.app.u0_2 request) {
        // Key must match getLastSent, which reads last-sent-key plus request.a.
        return m().edit().putLong("last-sent-key" + request.a, timestamp).commit();
    }

    @Override
    public final boolean saveActive(boolean active) {
        // A saved false differs from never saving: isActive then returns FALSE, not null.
        return m().edit().putBoolean("pub-enable-geo-truth-key", active).commit();
    }

    /** Serializes the value to JSON and stores it under the given key. */
    public final boolean putJson(String key, Persistable value) {
        SharedPreferences.Editor edit = m().edit();
        k6.r_2 jsonObject;
        if (value instanceof RequestConfig) {
            RequestConfig requestParams = (RequestConfig) value;
            jsonObject = new k6.r_2();
            // Key names differ from field names (minUpdateIntervalMs goes under
            // time_elapsed_interval, and so on); changing a key string changes the stored format,
            // while renaming a field does not.
            jsonObject.t("time_elapsed_interval", requestParams.minUpdateIntervalMs);
            jsonObject.t("fetch_settings_interval", requestParams.maxUpdateAgeMs);
            jsonObject.t("send_vpn_change_constraint", requestParams.shortIntervalMs);
            jsonObject.t("send_location_change_constraint", requestParams.mediumIntervalMs);
            jsonObject.t("send_time_elapsed_wifi_constraint", requestParams.timeoutMs);
            jsonObject.t("send_time_elapsed_cell_constraint", requestParams.longIntervalMs);
            jsonObject.t("location_max_age", requestParams.retryDelayMs);
            jsonObject.t("lr_interval", requestParams.expiryMs);
            jsonObject.t("lr_priority", requestParams.priority);
            jsonObject.t("lr_smallest_displacement", requestParams.minDistanceMeters);
            jsonObject.t("location_info_timeout", requestParams.minTimeMs);
            jsonObject.t("last_downloaded_at", requestParams.startTimeMs);
            jsonObject.s("use_flp_and_alm", requestParams.waitForAccuracy);
            jsonObject.t("last_known_location_info_max_age", requestParams.maxWaitMs);
            jsonObject.s("is_enabled", requestParams.allowStale);
            jsonObject.t("gh_max_age", requestParams.maxAgeMs);
            jsonObject.t("gh_api_interval", requestParams.staleAfterMs);
            jsonObject.t("loc_max_ha", requestParams.smallestDisplacement);
            jsonObject.t("gh_max_ha", requestParams.accuracyMeters);
            jsonObject.t("lr_fastest_interval", requestParams.cacheExpiryMs);
            jsonObject.t("gh_table_max_bytes", requestParams.backoffMs);
            jsonObject.t("wifi_send_ratio", requestParams.retryCount);
        } else if (value instanceof LocationFix) {
            // LocationFix is converted by DeviceUtils.toJson; no save method here passes one, and
            // the readers reject that type.
            jsonObject = DeviceUtils.toJson((LocationFix) value);
        } else if (value instanceof LocationCacheKey) {
            LocationCacheKey state = (LocationCacheKey) value;
            jsonObject = new k6.r_2();
            // Each optional field is written only when non-null, so an absent value leaves no key
            // at all; intervalMillis is always written under timestamp.
            String str2 = state.packageName;
            if (str2 != null) {
                jsonObject.u("country", str2);
            }
            String str3 = state.provider;
            if (str3 != null) {
                jsonObject.u("region", str3);
            }
            String str4 = state.tag;
            if (str4 != null) {
                jsonObject.u("city", str4);
            }
            Integer num = state.priority;
            if (num != null) {
                jsonObject.t("vpn_status", num);
            }
            String str5 = state.postalCode;
            if (str5 != null) {
                jsonObject.u("postal_code", str5);
            }
            jsonObject.t("timestamp", Long.valueOf(state.intervalMillis));
        } else {
            // Any other Persistable type throws here; the editor opened above is left without
            // changes or a commit.
            throw new androidx.fragment.app.v_2(9);
        }
        // Replaces any previous string under key in one commit and returns false if the write
        // fails.
        return edit.putString(key, jsonObject.toString()).commit();
    }

    /**
     * Every preference access goes through here; the first call runs lazyQuery's initializer once.
     */
    public final SharedPreferences m() {
        return (SharedPreferences) this.lazyQuery.getValue();
    }
}
