/*
 * Immutable value record holding a key, a name, start and end times, a detail string, a flag, a
 * Rank payload and an item list, all set once in the constructor. The single-letter overrides
 * expose the key, name, times and payload to the u9.a_2 supertype. Both tag accessors return the
 * same shared DefaultTag. equals and hashCode each cover all eight fields.
 */
package app.cache.model;

import app.level.Rank;
import app.util.CoreUtils;
import java.util.ArrayList;

public final class CacheRecord extends u9.a_2 {
    /**
     * One shared tag instance returned by both b() and d(), so every record reports the same tag
     * object.
     */
    public static final app.cache.model.DefaultTag DEFAULT_TAG = new app.cache.model.DefaultTag();
    public final String name;
    public final long startTime;
    public final Rank payload;
    public final long key;
    public final long endTime;
    public final String detail;
    public final boolean flag;
    public final ArrayList items;

    public CacheRecord(long key, String name, long endTime, long startTime, String detail, boolean flag, Rank payload, ArrayList items) {
        this.key = key;
        this.name = name;
        this.endTime = endTime;
        this.startTime = startTime;
        this.detail = detail;
        this.flag = flag;
        this.payload = payload;
        this.items = items;
    }

    @Override
    public final long c() {
        return endTime;
    }

    @Override
    public final String f() {
        return name;
    }

    @Override
    public final Rank e() {
        return payload;
    }

    @Override
    public final long a() {
        return key;
    }

    @Override
    public final q9.a_2 b() {
        return DEFAULT_TAG;
    }

    @Override
    public final long g() {
        return startTime;
    }

    @Override
    public final t9.a_2 d() {
        return DEFAULT_TAG;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof app.cache.model.CacheRecord)) {
            return false;
        }

        app.cache.model.CacheRecord o1 = (app.cache.model.CacheRecord) o;
        // The negated disjunction is compared with false, so a mismatch in any one of the eight
        // fields makes the records unequal. The name, detail, payload and items fields go through
        // CoreUtils.equalsSafe rather than a direct equals call.
        return (key != o1.key || !CoreUtils.equalsSafe(name, o1.name) || startTime != o1.startTime || endTime != o1.endTime || !CoreUtils.equalsSafe(detail, o1.detail) || flag != o1.flag || !CoreUtils.equalsSafe(payload, o1.payload) || !CoreUtils.equalsSafe(items, o1.items)) == false;
    }

    @Override
    public final int hashCode() {
        // Each step folds one more field into the running hash in a fixed order: key (times 31),
        // name, endTime, startTime, detail, then flag as 1 or 0, payload and items, with a
        // multiply by 31 between the final steps.
        int hash = CoreUtils.combineHashString(Long.hashCode(key) * 31, name);
        hash = CoreUtils.combineHashLong(endTime, hash);
        hash = CoreUtils.combineHashLong(startTime, hash);
        hash = CoreUtils.combineHashString(hash, detail);
        return items.hashCode() + (payload.hashCode() + ((hash + (flag ? 1 : 0)) * 31)) * 31;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
