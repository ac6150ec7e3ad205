/*
 * Holds one immutable set of eleven settings: an enabled flag, several millisecond durations, a
 * retry count, a scale factor, byte limits and an optional Long label. A primitive constructor
 * stores values as given, and a boxed constructor fills in fixed defaults for any null argument
 * before delegating to it. equals and hashCode both cover all eleven fields, so two instances
 * built from the same values compare equal and hash alike.
 */
package app.config;

import app.util.CoreUtils;

public final class ConfigValues {
   public final boolean enabled;
   public final Long label;
   public final long durationMillis;
   public final int retryCount;
   public final float scale;
   public final long timeoutMillis;
   public final long windowMillis;
   public final long maxBytes;
   public final long minBytes;
   public final long intervalMillis;
   public final long sampleMillis;

   /**
    * Note the parameter order: label comes last here, though it is declared second among the
    * fields.
    */
   public ConfigValues(boolean enabled, long durationMillis, int retryCount, float scale, long timeoutMillis, long windowMillis, long maxBytes, long minBytes, long intervalMillis, long sampleMillis, Long label) {
      this.enabled = enabled;
      this.durationMillis = durationMillis;
      this.retryCount = retryCount;
      this.scale = scale;
      this.timeoutMillis = timeoutMillis;
      this.windowMillis = windowMillis;
      this.maxBytes = maxBytes;
      this.minBytes = minBytes;
      this.intervalMillis = intervalMillis;
      this.sampleMillis = sampleMillis;
      this.label = label;
   }

   // Null values fall back to the built-in defaults.
   public ConfigValues(Boolean enabled, Long durationMillis, Integer retryCount, Float scale, Long timeoutMillis, Long windowMillis, Long maxBytes, Long minBytes, Long intervalMillis, Long sampleMillis, Long label) {
      // Each null argument is replaced by its own constant default, and enabled defaults to false.
      // label is passed through unchanged, so it stays null when null is given.
      this(enabled != null ? enabled.booleanValue() : false, durationMillis != null ? durationMillis.longValue() : 21951957L,
            retryCount != null ? retryCount.intValue() : 102, scale != null ? scale.floatValue() : 2061.0F,
            timeoutMillis != null ? timeoutMillis.longValue() : 180301L, windowMillis != null ? windowMillis.longValue() : 43254410L,
            maxBytes != null ? maxBytes.longValue() : 21654120L, minBytes != null ? minBytes.longValue() : 42893328L,
            intervalMillis != null ? intervalMillis.longValue() : 7336059L, sampleMillis != null ? sampleMillis.longValue() : 259370693L, label);
   }

   @Override
   public final String toString() {
      // Returns Object's default class-name-and-hash text; the field values do not appear in it.
      return super.toString();
   }

   @Override
   public final int hashCode() {
      int enabledHash = this.enabled ? 1 : 0;
      // The ternary yields enabledHash unchanged, so the seed is 31 when enabled and 0 otherwise.
      int hash = (enabledHash != 0 ? 1 : enabledHash) * 31;
      int hash1 = CoreUtils.combineLong(this.durationMillis, hash);
      int hash2 = CoreUtils.combineInt(this.retryCount, hash1);
      // scale is folded in directly with Float.hashCode rather than through a CoreUtils helper,
      // then multiplied by 31 like the other steps.
      int hash3 = (Float.hashCode(this.scale) + hash2) * 31;
      int hash4 = CoreUtils.combineLong(this.timeoutMillis, hash3);
      int hash5 = CoreUtils.combineLong(this.windowMillis, hash4);
      int hash6 = CoreUtils.combineLong(this.maxBytes, hash5);
      int hash7 = CoreUtils.combineLong(this.minBytes, hash6);
      int hash8 = CoreUtils.combineLong(this.intervalMillis, hash7);
      int hash9 = CoreUtils.combineLong(this.sampleMillis, hash8);
      Long label = this.label;
      // label is added last without a further multiply, and a null label contributes 0.
      return hash9 + (label == null ? 0 : label.hashCode());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConfigValues)) {
         return false;
      } else {
         ConfigValues that = (ConfigValues)other;
         // Fields are compared in declaration order, and the first mismatch returns false at once.
         if (this.enabled != that.enabled) {
            return false;
         } else if (this.durationMillis != that.durationMillis) {
            return false;
         } else if (this.retryCount != that.retryCount) {
            return false;
         } else if (!CoreUtils.areEqual(this.scale, that.scale)) {
            return false;
         } else if (this.timeoutMillis != that.timeoutMillis) {
            return false;
         } else if (this.windowMillis != that.windowMillis) {
            return false;
         } else if (this.maxBytes != that.maxBytes) {
            return false;
         } else if (this.minBytes != that.minBytes) {
            return false;
         } else if (this.intervalMillis != that.intervalMillis) {
            return false;
         } else if (this.sampleMillis != that.sampleMillis) {
            return false;
         } else if (!CoreUtils.areEqual(this.label, that.label)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
