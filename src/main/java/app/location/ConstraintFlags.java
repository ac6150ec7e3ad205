package app.location;

/**
 * Three send constraints compared by value.
 */
public final class ConstraintFlags {
    public final boolean timeElapsed;

    public final boolean fetchSettings;

    public final boolean locationChange;

    public ConstraintFlags(boolean timeElapsed, boolean fetchSettings, boolean locationChange) {
        this.timeElapsed = timeElapsed;
        this.fetchSettings = fetchSettings;
        this.locationChange = locationChange;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintFlags)) {
            return false;
        }
        ConstraintFlags settingsConstraintFlags = (ConstraintFlags) obj;
        if (this.timeElapsed != settingsConstraintFlags.timeElapsed) {
            return false;
        }
        if (this.fetchSettings != settingsConstraintFlags.fetchSettings) {
            return false;
        }
        if (this.locationChange != settingsConstraintFlags.locationChange) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Boolean.hashCode is 1231 for true and 1237 for false; all true gives
        // (1231*31+1231)*31+1231 = 1222383.
        return (((Boolean.hashCode(this.timeElapsed) * 31) + Boolean.hashCode(this.fetchSettings)) * 31) + Boolean.hashCode(this.locationChange);
    }

    public final String toString() {
        return super.toString();
    }
}
