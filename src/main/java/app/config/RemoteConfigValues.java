/*
 * Holds eleven immutable remote-configuration settings as a value object. Equality and hashing
 * both cover all eleven fields, so two instances built from the same arguments are equal and hash
 * alike. A second constructor takes boxed values and replaces each null except tag with a fixed
 * default before delegating to the primitive constructor.
 */
package app.config;

import collections.ListUtils;
import lookup.NameLookup;
import app.util.CoreUtils;

public final class RemoteConfigValues {

    public final boolean enabled;
    public final long fetchTimeout;
    public final long minFetchInterval;
    public final long retryDelay;
    public final int maxRetries;
    public final long cacheSize;
    public final long sessionLimit;
    public final long expiry;
    public final int priority;
    public final String keys;
    public final String tag;

    /**
     * Stores the arguments as given, with no range checks, so zero or negative durations and
     * counts are accepted.
     */
    public RemoteConfigValues(boolean enabled, long fetchTimeout, long minFetchInterval, long retryDelay, int maxRetries, long cacheSize, long sessionLimit, long expiry, int priority, String keys, String tag) {
        super();
        this.enabled = enabled;
        this.fetchTimeout = fetchTimeout;
        this.minFetchInterval = minFetchInterval;
        this.retryDelay = retryDelay;
        this.maxRetries = maxRetries;
        this.cacheSize = cacheSize;
        this.sessionLimit = sessionLimit;
        this.expiry = expiry;
        this.priority = priority;
        this.keys = keys;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in declaration order, and the first mismatch returns false. The two
        // strings go through CoreUtils.equalsSafe instead of a direct equals call.
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteConfigValues)) {
            return false;
        } else {
            RemoteConfigValues that = (RemoteConfigValues)other;
            if (this.enabled != that.enabled) {
                return false;
            } else if (this.fetchTimeout != that.fetchTimeout) {
                return false;
            } else if (this.minFetchInterval != that.minFetchInterval) {
                return false;
            } else if (this.retryDelay != that.retryDelay) {
                return false;
            } else if (this.maxRetries != that.maxRetries) {
                return false;
            } else if (this.cacheSize != that.cacheSize) {
                return false;
            } else if (this.sessionLimit != that.sessionLimit) {
                return false;
            } else if (this.expiry != that.expiry) {
                return false;
            } else if (this.priority != that.priority) {
                return false;
            } else if (!CoreUtils.equalsSafe(this.keys, that.keys)) {
                return false;
            } else return CoreUtils.equalsSafe(this.tag, that.tag);
        }
    }

    @Override
    public int hashCode() {
        // enabled contributes 1 for true and 0 for false.
        int enabledHash = this.enabled ? 1 : 0;
        // The fold starts from enabled as 0 or 1 times 31. Each field is then combined in
        // declaration order, and the tag hash is added last rather than folded; a null tag adds 0.
        return CoreUtils.combineHashString(CoreUtils.combineHash(this.priority, CoreUtils.combineHashLong(this.expiry, CoreUtils.combineHashLong(this.sessionLimit, CoreUtils.combineHashLong(this.cacheSize, CoreUtils.combineHash(this.maxRetries, CoreUtils.combineHashLong(this.retryDelay, CoreUtils.combineHashLong(this.minFetchInterval, CoreUtils.combineHashLong(this.fetchTimeout, enabledHash * 31)))))))), this.keys) + (this.tag != null ? this.tag.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Delegates to Object.toString, so the text shows the class name and identity hash, not
        // any field values.
        return super.toString();
    }
    /**
     * Each null argument takes a default, while a non-null value passes through unchanged. For
     * example, a null maxRetries becomes 18 and a null priority becomes 2. tag has no default and
     * may stay null.
     */
    public RemoteConfigValues(Boolean enabled,
                              Long fetchTimeout, Long minFetchInterval, Long retryDelay, Integer maxRetries, Long cacheSize, Long sessionLimit, Long expiry, Integer priority, String keys, String tag) {
        // A null keys is replaced by five NameLookup results joined with commas, and they are
        // looked up again on each such call.
        this(
                enabled != null ? enabled : true,
                fetchTimeout != null ? fetchTimeout : 39723L,
                minFetchInterval != null ? minFetchInterval : 39723L,
                retryDelay != null ? retryDelay : 39723L,
                maxRetries != null ? maxRetries : 18,
                cacheSize != null ? cacheSize : 5837233L,
                sessionLimit != null ? sessionLimit : 88063959L,
                expiry != null ? expiry : 129313L,
                priority != null ? priority : 2,
                keys != null ? keys : ListUtils.joinToString(CoreUtils.listOf(new String[]{NameLookup.get("port"), NameLookup.get("portable"), NameLookup.get("tabs"), NameLookup.get("periodic_request"), NameLookup.get("placeholder")}), ",", null, null, null, 62),
                tag
        );
    }
}
