/*
 * A city record read from the city database, holding its country code, name and coordinates. Lists
 * come from CityDBAccess through getAllCitiesForCountry. Instances are Serializable through
 * Location, so they can be passed between screens.
 */
package com.t11.skyview.database;

import java.util.ArrayList;

/**
 * A city of the city database with its coordinates in degrees (north and east positive).
 */
public class City extends Location {

    private static final long serialVersionUID = 1L;

    /**
     * The code of the Country used in the query, copied in rather than read from a column.
     */
    private final String countryCode;
    private final double lat;
    private final double lng;

    public City(String countryCode, String name, double lat, double lng) {
        super(name);
        this.countryCode = countryCode;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    /**
     * @return the cities of the given country, ordered by name
     */
    public static ArrayList<City> getAllCitiesForCountry(Country country) {
        // Empty when the city database is not open or country is null.
        return CityDBAccess.getCitiesForCountry(country);
    }

    @Override
    public City deepCopy() {
        // Every field is an immutable value, so a new City with the same values is a full copy.
        return new City(this.countryCode, this.name, this.lat, this.lng);
    }
}
