/*
 * Value holder for three transport flags, compared field by field and immutable after
 * construction.
 */
package app.location;

/**
 * The send constraints of a network, its transports (Wi-Fi, cellular, VPN), compared by value.
 */
public final class ConstraintFlags {
    public final boolean wifi;

    public final boolean cellular;

    public final boolean vpn;

    public ConstraintFlags(boolean wifi, boolean cellular, boolean vpn) {
        this.wifi = wifi;
        this.cellular = cellular;
        this.vpn = vpn;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintFlags)) {
            return false;
        }
        ConstraintFlags other = (ConstraintFlags) obj;
        if (this.wifi != other.wifi) {
            return false;
        }
        if (this.cellular != other.cellular) {
            return false;
        }
        if (this.vpn != other.vpn) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Standard 31-multiplier hash over the three flags, consistent with equals; for example
        // (true, false, false) gives (1231*31+1237)*31+1237 = 1222575.
        return (((Boolean.hashCode(this.wifi) * 31) + Boolean.hashCode(this.cellular)) * 31) + Boolean.hashCode(this.vpn);
    }

    /**
     * Returns Object's default text, so the flag values do not appear in the string.
     */
    public final String toString() {
        return super.toString();
    }
}
