/*
 * Immutable location reading that holds coordinates, whole-number accuracy and altitude, and an
 * optional provider and label, and compares and hashes by value over all six fields. equals and
 * hashCode visit the fields in the same order and treat them the same way, so two equal fixes
 * always share a hash code.
 */
package app.location;

import app.util.CoreUtils;

/**
 * Persistable location reading; SettingsStore stores it through DeviceUtils.toJson.
 */
public final class LocationFix implements Persistable {
    public final double latitude;

    public final double longitude;

    public final int accuracy;

    public final int altitude;

    public final String provider;

    public final String label;

    /**
     * Values are stored as given with no range checks, so NaN coordinates or a null provider or
     * label are accepted.
     */
    public LocationFix(double latitude, double longitude, int accuracy, int altitude, String provider, String label) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.provider = provider;
        this.label = label;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationFix)) {
            return false;
        }
        LocationFix that = (LocationFix) obj;
        // Double.compare treats NaN as equal to itself and 0.0 apart from -0.0, which matches
        // Double.hashCode below.
        if (Double.compare(this.latitude, that.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, that.longitude) != 0) {
            return false;
        }
        if (this.accuracy != that.accuracy) {
            return false;
        }
        if (this.altitude != that.altitude) {
            return false;
        }
        // The strings go through CoreUtils.equalsSafe rather than String.equals, because hashCode
        // shows that provider and label may each be null.
        if (!CoreUtils.equalsSafe(this.provider, that.provider)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.label, that.label)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Fields combined in equals order with multiplier 31; a null provider or label adds 0.
        return (((((((((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + Integer.hashCode(this.accuracy)) * 31) + Integer.hashCode(this.altitude)) * 31) + (this.provider != null ? this.provider.hashCode() : 0)) * 31) + (this.label != null ? this.label.hashCode() : 0);
    }

    /**
     * This is Object.toString: the class name plus this class's own hashCode in hex, so equal
     * fixes print the same text but no field values.
     */
    public final String toString() {
        return super.toString();
    }
}
