/*
 * Holds one Wi-Fi scan result as final fields that only the constructors set. The boxed rssi and
 * frequency and the string fields may be null. They go through null-safe equality and add 0 to the
 * hash when null. getId returns id.
 */
package app.wifi.model;

import app.campaign.CampaignModel;
import app.metrics.MetricState;
import app.util.CoreUtils;

/**
 * Immutable scan entry. equals and hashCode cover all thirteen fields, so adding a field means
 * updating both.
 */
public final class WifiScanRecord extends CampaignModel {
    /**
     * One shared instance, returned by getType for every record.
     */
    public static final DefaultEntry DEFAULT = new DefaultEntry();
    /**
     * Boxed so that a missing frequency can be null.
     */
    public final Long frequency;
    public final long id;
    public final String key;
    public final long lastSeen;
    public final String name;
    public final String bssid;
    public final String capabilities;
    public final long expiresAt;
    public final String ssid;
    public final boolean isActive;
    public final boolean isHidden;
    /**
     * Boxed like frequency, so an unknown rssi is null and adds 0 to the hash.
     */
    public final Integer rssi;
    public final long timeMillis;

    /**
     * Stores every argument as given, with no checks. The argument order differs from the order
     * the fields are declared in, and equals and hashCode follow the argument order.
     */
    public WifiScanRecord(long id, long timeMillis, String bssid, String ssid, Integer rssi, String capabilities, Long frequency, long lastSeen, long expiresAt, boolean isActive, String name, boolean isHidden, String key) {;
        this.id = id;
        this.timeMillis = timeMillis;
        this.bssid = bssid;
        this.ssid = ssid;
        this.rssi = rssi;
        this.capabilities = capabilities;
        this.frequency = frequency;
        this.lastSeen = lastSeen;
        this.expiresAt = expiresAt;
        this.isActive = isActive;
        this.name = name;
        this.isHidden = isHidden;
        this.key = key;
    }

    /**
     * Convenience form: id is 0, isHidden is false and key is formatDate(timeMillis). Two records
     * built with the same timeMillis therefore share a key.
     */
    public WifiScanRecord(long timeMillis, String bssid, String ssid, Integer rssi, String capabilities, Long frequency, long lastSeen, long expiresAt, boolean isActive, String name) {
        this(0L, timeMillis, bssid, ssid, rssi, capabilities, frequency, lastSeen, expiresAt, isActive, name, false, CoreUtils.formatDate(timeMillis));
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final MetricState getType() {
        return DEFAULT;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference short-circuits before the field-by-field check.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null. Since the class is final, no subclass can make equals
        // asymmetric.
        if (!(obj instanceof WifiScanRecord)) {
            return false;
        }
        WifiScanRecord scanRecord2 = (WifiScanRecord) obj;
        // Field order matches hashCode. Keep the two in step so equal records hash equally.
        return this.id == scanRecord2.id && this.timeMillis == scanRecord2.timeMillis && CoreUtils.equalsSafe(this.bssid, scanRecord2.bssid) && CoreUtils.equalsSafe(this.ssid, scanRecord2.ssid) && CoreUtils.equalsSafe(this.rssi, scanRecord2.rssi) && CoreUtils.equalsSafe(this.capabilities, scanRecord2.capabilities) && CoreUtils.equalsSafe(this.frequency, scanRecord2.frequency) && this.lastSeen == scanRecord2.lastSeen && this.expiresAt == scanRecord2.expiresAt && this.isActive == scanRecord2.isActive && CoreUtils.equalsSafe(this.name, scanRecord2.name) && this.isHidden == scanRecord2.isHidden && CoreUtils.equalsSafe(this.key, scanRecord2.key);
    }

    /**
     * Overflow wraps, which is fine because the value only has to agree for equal records.
     */
    @Override
    public final int hashCode() {
        // Each field is mixed in by add-then-multiply-by-31. For example, id 5 starts the hash at
        // 5 * 31 = 155, and id 0 starts it at 0.
        int hash = Long.hashCode(this.id) * 31;
        // Tracing on from the example: id 5 and timeMillis 2 give (155 + 2) * 31 = 4867.
        hash = CoreUtils.combineHashLong(this.timeMillis, hash);
        // A null string adds 0, as combineHashString does.
        hash = (hash + (this.bssid == null ? 0 : this.bssid.hashCode())) * 31;
        hash = (hash + (this.ssid == null ? 0 : this.ssid.hashCode())) * 31;
        // The rssi term is folded in and multiplied before capabilities is combined, which keeps
        // the per-field order used elsewhere.
        hash = CoreUtils.combineHashString((hash + (this.rssi == null ? 0 : this.rssi.hashCode())) * 31, this.capabilities);
        hash = (hash + (this.frequency == null ? 0 : this.frequency.hashCode())) * 31;
        hash = CoreUtils.combineHashLong(this.lastSeen, hash);
        hash = CoreUtils.combineHashLong(this.expiresAt, hash);
        // A boolean adds 1 for true and 0 for false, then is multiplied like the other fields.
        hash = (hash + (this.isActive ? 1 : 0)) * 31;
        hash = (hash + (this.name == null ? 0 : this.name.hashCode())) * 31;
        hash = (hash + (this.isHidden ? 1 : 0)) * 31;
        // Key is added last, without a trailing multiply.
        return this.key.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
