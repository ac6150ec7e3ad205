/*
 * An immutable snapshot of eighteen settings: one flag that defaults to true, one that defaults to
 * false, fifteen longs and a name. A constructor taking nullable boxed arguments swaps each null
 * for a default and delegates to the primitive constructor. equals and hashCode use every field,
 * so snapshots with equal values act as equal keys.
 */
package app.scan;

import app.util.CoreUtils;

public final class SettingsSnapshot {
    public final boolean enabled;
    public final long cacheTtlMillis;
    public final boolean verbose;
    public final long timeoutMillis;
    public final long windowMillis;
    public final long maxBytes;
    public final long minBytes;
    public final long intervalMillis;
    public final long sampleMillis;
    public final long retryCount;
    public final long scale;
    public final long durationMillis;
    public final long batchSize;
    public final long maxRetries;
    public final long delayMillis;
    public final long pollMillis;
    public final long limit;
    public final String name;

    public SettingsSnapshot(Boolean bool, Long l, Boolean bool2, Long l2, Long l3, Long l4, Long l5, Long l6, Long l7, Long l8, Long l9, Long l10, Long l11, Long l12, Long l13, Long l14, Long l15, String str) {
        // enabled defaults to true, verbose to false and name to "". intervalMillis, scale,
        // durationMillis and maxRetries default to -1, and the other longs to fixed positive
        // numbers. An all-null call therefore gives enabled true, intervalMillis -1 and limit
        // 43281442.
        this(bool != null ? bool.booleanValue() : true, l != null ? l.longValue() : 2186658, bool2 != null ? bool2.booleanValue() : false, l2 != null ? l2.longValue() : 11082, l3 != null ? l3.longValue() : 1844999, l4 != null ? l4.longValue() : 10866, l5 != null ? l5.longValue() : 1876106, l6 != null ? l6.longValue() : -1, l7 != null ? l7.longValue() : 10264, l8 != null ? l8.longValue() : 922695, l9 != null ? l9.longValue() : -1, l10 != null ? l10.longValue() : -1, l11 != null ? l11.longValue() : 573458255, l12 != null ? l12.longValue() : -1, l13 != null ? l13.longValue() : 674908, l14 != null ? l14.longValue() : 1816266, l15 != null ? l15.longValue() : 43281442, str == null ? "" : str);
    }

    /**
     * Stores each argument as given. Nothing is range-checked, so negative values such as the -1
     * defaults pass through unchanged.
     */
    public SettingsSnapshot(boolean z, long j, boolean z2, long j2, long j3, long j4, long j5, long j6, long j7, long j8, long j9, long j10, long j11, long j12, long j13, long j14, long j15, String str) {
        this.enabled = z;
        this.cacheTtlMillis = j;
        this.verbose = z2;
        this.timeoutMillis = j2;
        this.windowMillis = j3;
        this.maxBytes = j4;
        this.minBytes = j5;
        this.intervalMillis = j6;
        this.sampleMillis = j7;
        this.retryCount = j8;
        this.scale = j9;
        this.durationMillis = j10;
        this.batchSize = j11;
        this.maxRetries = j12;
        this.delayMillis = j13;
        this.pollMillis = j14;
        this.limit = j15;
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsSnapshot)) {
            return false;
        }
        SettingsSnapshot settingsSnapshot = (SettingsSnapshot) obj;
        return this.enabled == settingsSnapshot.enabled && this.cacheTtlMillis == settingsSnapshot.cacheTtlMillis && this.verbose == settingsSnapshot.verbose && this.timeoutMillis == settingsSnapshot.timeoutMillis && this.windowMillis == settingsSnapshot.windowMillis && this.maxBytes == settingsSnapshot.maxBytes && this.minBytes == settingsSnapshot.minBytes && this.intervalMillis == settingsSnapshot.intervalMillis && this.sampleMillis == settingsSnapshot.sampleMillis && this.retryCount == settingsSnapshot.retryCount && this.scale == settingsSnapshot.scale && this.durationMillis == settingsSnapshot.durationMillis && this.batchSize == settingsSnapshot.batchSize && this.maxRetries == settingsSnapshot.maxRetries && this.delayMillis == settingsSnapshot.delayMillis && this.pollMillis == settingsSnapshot.pollMillis && this.limit == settingsSnapshot.limit && CoreUtils.equalsSafe(this.name, settingsSnapshot.name);
    }

    @Override
    public final int hashCode() {
        boolean z = this.enabled;
        int i = (z ? 1 : 0) * 31;
        int i1 = CoreUtils.combineHashLong(this.cacheTtlMillis, i);
        int i2 = (i1 + (this.verbose ? 1 : 0)) * 31;
        int i3 = CoreUtils.combineHashLong(this.timeoutMillis, i2);
        int i4 = CoreUtils.combineHashLong(this.windowMillis, i3);
        int i5 = CoreUtils.combineHashLong(this.maxBytes, i4);
        int i6 = CoreUtils.combineHashLong(this.minBytes, i5);
        int i7 = CoreUtils.combineHashLong(this.intervalMillis, i6);
        int i8 = CoreUtils.combineHashLong(this.sampleMillis, i7);
        int i9 = CoreUtils.combineHashLong(this.retryCount, i8);
        int i10 = CoreUtils.combineHashLong(this.scale, i9);
        int i11 = CoreUtils.combineHashLong(this.durationMillis, i10);
        int i12 = CoreUtils.combineHashLong(this.batchSize, i11);
        int i13 = CoreUtils.combineHashLong(this.maxRetries, i12);
        int i14 = CoreUtils.combineHashLong(this.delayMillis, i13);
        int i15 = CoreUtils.combineHashLong(this.pollMillis, i14);
        int i16 = CoreUtils.combineHashLong(this.limit, i15);
        // name is added last and unmultiplied. Its hashCode is called directly, which works
        // because the nullable constructor turns a null name into "".
        return this.name.hashCode() + i16;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
