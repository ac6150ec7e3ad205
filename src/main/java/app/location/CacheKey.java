package app.location;

import app.util.CoreUtils;

/**
 * A row of the geohash cache table ghd: its id, place codes, geohash and creation time; equal only
 * when all five fields match, with two null names counting as equal.
 */
public final class CacheKey {
    public final long id;

    public final String country;

    public final String geohash;

    public final String city;

    public final long createdAt;

    public CacheKey(long id, long createdAt, String country, String geohash, String city) {
        this.id = id;
        this.country = country;
        this.geohash = geohash;
        this.city = city;
        this.createdAt = createdAt;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey that = (CacheKey) other;
        if (id != that.id) {
            return false;
        }
        if (!CoreUtils.equalsSafe(country, that.country)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(geohash, that.geohash)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(city, that.city)) {
            return false;
        }
        if (createdAt != that.createdAt) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes the five fields in the same order as equals with multiplier 31, so equal keys hash
        // alike. A null name adds 0.
        return ((((((((Long.hashCode(id) * 31) + (country != null ? country.hashCode() : 0)) * 31) + (geohash != null ? geohash.hashCode() : 0)) * 31) + (city != null ? city.hashCode() : 0)) * 31) + Long.hashCode(createdAt));
    }

    public final String toString() {
        return super.toString();
    }
}
