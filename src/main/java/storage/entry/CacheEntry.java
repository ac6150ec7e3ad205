/*
 * Immutable record of one cached download with nine fields: times, URL, size, file path, ETag,
 * content type, compression flag and a Rank payload. MetricBase getters expose a subset of them.
 * Both getState and getKey return the shared DEFAULT, so no entry carries its own state or key.
 * equals compares all nine fields, and hashCode mixes them in the same order.
 */
package storage.entry;

import app.level.Rank;
import app.metric.MetricBase;
import app.metric.MetricKey;
import state.MetricState;
import app.util.CoreUtils;

public final class CacheEntry extends MetricBase {

    /**
     * Returned both as MetricState and as MetricKey, so EmptyEntryBuilder must be assignable to
     * both types. Every entry shares this one object.
     */
    public static final EmptyEntryBuilder DEFAULT = new EmptyEntryBuilder();

    public final long createdAt;
    public final String url;
    public final long size;
    public final String filePath;
    public final String etag;
    public final long lastAccess;
    public final String contentType;
    public final boolean compressed;
    public final Rank payload;

    public CacheEntry(long createdAt, String url, long size, String filePath, String etag, long lastAccess, String contentType, boolean compressed, Rank payload) {
        this.createdAt = createdAt;
        this.url = url;
        this.size = size;
        this.filePath = filePath;
        this.etag = etag;
        this.lastAccess = lastAccess;
        this.contentType = contentType;
        this.compressed = compressed;
        this.payload = payload;
    }

    @Override
    public final long getCreatedAt() {
        return createdAt;
    }

    @Override
    public final MetricState getState() {
        return DEFAULT;
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final MetricKey getKey() {
        return DEFAULT;
    }

    @Override
    public final Rank getPayload() {
        return payload;
    }

    /**
     * Any field added here must also be mixed into hashCode, or equal entries could hash
     * differently.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEntry)) {
            return false;
        }
        CacheEntry other = (CacheEntry) obj;

        if (createdAt != other.createdAt) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.url, other.url)) {
            return false;
        }
        if (size != other.size) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.filePath, other.filePath)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.etag, other.etag)) {
            return false;
        }
        if (lastAccess != other.lastAccess) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.contentType, other.contentType)) {
            return false;
        }
        if (compressed != other.compressed) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.payload, other.payload)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final long getLastAccess() {
        return this.lastAccess;
    }

    @Override
    public final int hashCode() {
        // createdAt is seeded first, multiplied by 31. For example, a hash of 5 gives 155 before
        // url is mixed in.
        int result = CoreUtils.mixHash(Long.hashCode(createdAt) * 31, this.url);
        result = CoreUtils.mixLongHash(size, result);
        String filePath = this.filePath;
        // A null filePath or etag contributes 0, so null and an empty string both add 0 before the
        // multiply.
        result = (result + (filePath == null ? 0 : filePath.hashCode())) * 31;
        String etag = this.etag;
        result = (result + (etag != null ? etag.hashCode() : 0)) * 31;
        result = CoreUtils.mixHash(CoreUtils.mixLongHash(lastAccess, result), this.contentType);
        // The flag adds 1 or 0 before the multiply: a running result of 10 becomes 341 if
        // compressed and 310 if not.
        result = (result + (this.compressed ? 1 : 0)) * 31;
        // payload is dereferenced without a null check, so hashCode requires a non-null payload.
        // equals, by contrast, compares payload through equalsSafe.
        return this.payload.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Uses the inherited toString, so none of this class's fields appear in the output.
        return super.toString();
    }

}
