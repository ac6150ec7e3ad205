/*
 * Immutable KeyedEntity holding a string key together with a value, an expiry time, count, limit,
 * nullable score and version. equals compares all seven fields, and hashCode folds the same fields
 * in the same order, so equal instances hash alike. getKey exposes the key to the base type.
 */
package data.keyed;

import entity.KeyedEntity;

import app.util.CoreUtils;

public final class KeyedValue extends KeyedEntity {
    public final int count;
    public final long expiresAt;
    public final int limit;
    public final Integer score;
    public final int version;
    /**
     * transient excludes the key from Java serialization and from reflective serializers that skip
     * transient fields. It still takes part in equals and hashCode.
     */
    public final transient String key;
    public final String value;

    /**
     * Constructor order is key, expiresAt, value, count, limit, score, version, which differs from
     * the field declaration order.
     */
    public KeyedValue(String key, long expiresAt, String value, int count, int limit, Integer score, int version) {
        this.key = key;
        this.expiresAt = expiresAt;
        this.value = value;
        this.count = count;
        this.limit = limit;
        this.score = score;
        this.version = version;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyedValue)) {
            return false;
        }
        KeyedValue keyedValue = (KeyedValue) other;
        if (!CoreUtils.equalsSafe(this.key, keyedValue.key)) {
            return false;
        }
        if (this.expiresAt != keyedValue.expiresAt) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.value, keyedValue.value)) {
            return false;
        }
        if (this.count != keyedValue.count) {
            return false;
        }
        if (this.limit != keyedValue.limit) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.score, keyedValue.score)) {
            return false;
        }
        return this.version == keyedValue.version;
    }

    @Override
    public final int hashCode() {
        // key must be non-null here, because its hashCode is called directly and a null key throws
        // NullPointerException.
        int hash = this.key.hashCode() * 31;
        int withValue = CoreUtils.combineHashString(CoreUtils.combineHashLong(this.expiresAt, hash), this.value);
        // Integer.hashCode returns the int itself. Example: count 2 with withValue 100 gives (2 +
        // 100) * 31 = 3162.
        int withCount = (Integer.hashCode(this.count) + withValue) * 31;
        int withLimit = CoreUtils.combineHash(this.limit, withCount);
        // A null score contributes 0 before the multiply by 31.
        int withScore = (withLimit + (this.score == null ? 0 : this.score.hashCode())) * 31;
        return Integer.hashCode(this.version) + withScore;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
