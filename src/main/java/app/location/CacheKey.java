package app.location;

import app.util.CoreUtils;

/**
 * Key made of a time window and a place; equal only when all five fields match, with two null
 * names counting as equal.
 */
public final class CacheKey {
    public final long startTime;

    public final String country;

    public final String region;

    public final String city;

    public final long endTime;

    public CacheKey(long startTime, long endTime, String country, String region, String city) {
        this.startTime = startTime;
        this.country = country;
        this.region = region;
        this.city = city;
        this.endTime = endTime;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey that = (CacheKey) other;
        if (startTime != that.startTime) {
            return false;
        }
        if (!CoreUtils.equalsSafe(country, that.country)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(region, that.region)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(city, that.city)) {
            return false;
        }
        if (endTime != that.endTime) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes the five fields in the same order as equals with multiplier 31, so equal keys hash
        // alike. A null name adds 0.
        return ((((((((Long.hashCode(startTime) * 31) + (country != null ? country.hashCode() : 0)) * 31) + (region != null ? region.hashCode() : 0)) * 31) + (city != null ? city.hashCode() : 0)) * 31) + Long.hashCode(endTime));
    }

    public final String toString() {
        return super.toString();
    }
}
