/*
 * A labeled cache key whose equals and hashCode cover label, timestamp, version and a nullable
 * revision; label is transient, so Java serialization skips it even though it takes part in
 * equality and hashing.
 */
package app.cache.key;

import app.util.CoreUtils;

import labels.Labeled;

public final class CacheKey extends Labeled {
    public final transient String label;
    public final long timestamp;
    public final int version;
    public final Integer revision;

    public CacheKey(String label, long timestamp, int version, Integer revision) {
        this.label = label;
        this.timestamp = timestamp;
        this.version = version;
        this.revision = revision;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        if (!CoreUtils.equalsSafe(this.label, cacheKey.label)) {
            return false;
        }
        if (this.timestamp != cacheKey.timestamp) {
            return false;
        }
        // Boxing then unboxing leaves plain int values, so this is the same test as version !=
        // cacheKey.version.
        if (Integer.valueOf(this.version).intValue() != Integer.valueOf(cacheKey.version).intValue()) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.revision, cacheKey.revision)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // label must be non-null here or this throws, although equals accepts a null label through
        // equalsSafe; a null revision adds 0.
        int combineHashLong = (Integer.valueOf(this.version).hashCode() + CoreUtils.combineHashLong(this.timestamp, this.label.hashCode() * 31)) * 31;
        if (this.revision == null) {
            i = 0;
        } else {
            i = this.revision.hashCode();
        }
        return combineHashLong + i;
    }

    @Override
    public final String toString() {
        // Defers to Labeled's toString.
        return super.toString();
    }
}
