/*
 * An immutable value holding fourteen session settings. A constructor taking nullable boxed
 * arguments fills any null with a fixed default and then delegates to the primitive constructor.
 * equals and hashCode cover every field, so two instances with the same values match in hash-based
 * collections.
 */
package app.scan;

public final class SessionSettings {
    public final boolean active;
    public final boolean logging;
    public final long timeoutMillis;
    public final boolean verbose;
    public final long cacheTtlMillis;
    public final long maxBytes;
    public final long intervalMillis;
    public final int retryCount;
    public final long durationMillis;
    public final int batchSize;
    public final float scale;
    public final long windowMillis;
    public final String label;
    public final long maxRetries;

    /**
     * Each null argument takes its default: false for the three flags, 1 for batchSize, 0.0f for
     * scale, "" for label, and fixed numbers elsewhere. With all nulls, for example, retryCount is
     * 102 and maxRetries is 43765220.
     */
    public SessionSettings(Boolean bool, Boolean bool2, Long l, Boolean bool3, Long l2, Long l3, Long l4, Integer num, Long l5, Integer num2, Float f, Long l6, String str, Long l7) {
        this(bool != null ? bool.booleanValue() : false, bool2 != null ? bool2.booleanValue() : false, l != null ? l.longValue() : 5397289, bool3 != null ? bool3.booleanValue() : false, l2 != null ? l2.longValue() : 13666, l3 != null ? l3.longValue() : 62443, l4 != null ? l4.longValue() : 12685, num != null ? num.intValue() : 102, l5 != null ? l5.longValue() : 961, num2 != null ? num2.intValue() : 1, f != null ? f.floatValue() : 0.0f, l6 != null ? l6.longValue() : 16083, str == null ? "" : str, l7 != null ? l7.longValue() : 43765220);
    }

    /**
     * Stores each argument as given with no range checks, and label may be null here.
     */
    public SessionSettings(boolean z, boolean z2, long j, boolean z3, long j2, long j3, long j4, int i, long j5, int i2, float f, long j6, String str, long j7) {
        this.active = z;
        this.logging = z2;
        this.timeoutMillis = j;
        this.verbose = z3;
        this.cacheTtlMillis = j2;
        this.maxBytes = j3;
        this.intervalMillis = j4;
        this.retryCount = i;
        this.durationMillis = j5;
        this.batchSize = i2;
        this.scale = f;
        this.windowMillis = j6;
        this.label = str;
        this.maxRetries = j7;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionSettings)) {
            return false;
        }
        SessionSettings sessionSettings = (SessionSettings) obj;
        return this.active == sessionSettings.active && this.logging == sessionSettings.logging && this.timeoutMillis == sessionSettings.timeoutMillis && this.verbose == sessionSettings.verbose && this.cacheTtlMillis == sessionSettings.cacheTtlMillis && this.maxBytes == sessionSettings.maxBytes && this.intervalMillis == sessionSettings.intervalMillis && this.retryCount == sessionSettings.retryCount && this.durationMillis == sessionSettings.durationMillis && this.batchSize == sessionSettings.batchSize && app.util.CoreUtils.equalsSafe(this.scale, sessionSettings.scale) && this.windowMillis == sessionSettings.windowMillis && app.util.CoreUtils.equalsSafe(this.label, sessionSettings.label) && this.maxRetries == sessionSettings.maxRetries;
    }

    @Override
    public final int hashCode() {
        boolean z = this.active;
        int i = (z ? 1 : 0) * 31;
        int i1 = (i + (this.logging ? 1 : 0)) * 31;
        int i2 = app.util.CoreUtils.combineHashLong(this.timeoutMillis, i1);
        int i3 = (i2 + (this.verbose ? 1 : 0)) * 31;
        int i4 = app.util.CoreUtils.combineHashLong(this.cacheTtlMillis, i3);
        int i5 = app.util.CoreUtils.combineHashLong(this.maxBytes, i4);
        int i6 = app.util.CoreUtils.combineHashLong(this.intervalMillis, i5);
        int i7 = app.util.CoreUtils.combineHashInt(this.retryCount, i6);
        int i8 = app.util.CoreUtils.combineHashLong(this.durationMillis, i7);
        int i9 = app.util.CoreUtils.combineHashInt(this.batchSize, i8);
        int i10 = (Float.hashCode(this.scale) + i9) * 31;
        int i11 = app.util.CoreUtils.combineHashString(app.util.CoreUtils.combineHashLong(this.windowMillis, i10), this.label);
        // maxRetries is added last without a further multiplication.
        return Long.hashCode(this.maxRetries) + i11;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
