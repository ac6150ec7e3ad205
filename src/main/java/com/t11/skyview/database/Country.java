/*
 * A country record from the city database, keyed by its code. getAllCountries delegates to
 * CityDBAccess, which supplies the localized name.
 */
package com.t11.skyview.database;

import java.util.ArrayList;

/**
 * A country of the city database, identified by its two-letter code.
 */
public class Country extends Location {

    private static final long serialVersionUID = 1L;

    /**
     * The key that CityDBAccess.getCitiesForCountry uses to query Cities.
     */
    private final String code;

    public Country(String code, String name) {
        super(name);
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * @return every country of the city database, ordered by name
     */
    public static ArrayList<Country> getAllCountries() {
        // Empty while the city database is not open.
        return CityDBAccess.getCountries();
    }

    @Override
    public Country deepCopy() {
        return new Country(this.code, this.name);
    }
}
