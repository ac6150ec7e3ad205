/*
 * An immutable options value holding an enabled flag, a level, an optional tag and a timeout in
 * milliseconds, with field-wise equality and a hash built from all four fields.
 */
package app.init;

import app.util.CoreUtils;

public final class ConfigOptions {
    public final boolean enabled;
    public final int level;
    public final String tag;
    public final long timeoutMillis;

    /**
     * Fills each null except tag with a default (enabled true, level 2, timeoutMillis 91066346)
     * and delegates to the primitive constructor; a null tag stays null.
     */
    public ConfigOptions(Boolean enabled, Integer level, String tag, Long timeoutMillis) {
        this(
            enabled != null ? enabled.booleanValue() : true,
            level != null ? level.intValue() : 2,
            tag,
            timeoutMillis != null ? timeoutMillis.longValue() : 91066346L
        );
    }

    public ConfigOptions(boolean enabled, int level, String tag, long timeoutMillis) {
        this.enabled = enabled;
        this.level = level;
        this.tag = tag;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigOptions)) {
            return false;
        }
        ConfigOptions configOptions = (ConfigOptions) obj;
        if (configOptions.enabled != this.enabled) {
            return false;
        }
        if (configOptions.level != this.level) {
            return false;
        }
        // tag may be null on either side, which equalsSafe tolerates.
        if (!CoreUtils.equalsSafe(this.tag, configOptions.tag)) {
            return false;
        }
        return configOptions.timeoutMillis == this.timeoutMillis;
    }

    @Override
    public final int hashCode() {
        int enabledHash = this.enabled ? 1 : 0;
        // The ternary leaves enabledHash unchanged (1 stays 1, 0 stays 0), so enabled contributes
        // 31 or 0 before level is combined in.
        int combineHash = CoreUtils.combineHash(this.level, (enabledHash != 0 ? 1 : enabledHash) * 31);
        int tagHash = (combineHash + (this.tag == null ? 0 : this.tag.hashCode())) * 31;
        // Example: with a null tag the result is combineHash * 31 plus
        // Long.hashCode(timeoutMillis).
        return Long.hashCode(this.timeoutMillis) + tagHash;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
