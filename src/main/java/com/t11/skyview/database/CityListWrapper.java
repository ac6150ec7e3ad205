/*
 * Wraps an ArrayList of City in one Serializable object, so the whole list can be passed as a
 * single extra.
 */
package com.t11.skyview.database;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Carries a list of cities as one Serializable intent extra.
 */
public class CityListWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ArrayList<City> cities;

    public CityListWrapper(ArrayList<City> cities) {
        // Stores the given list itself, not a copy, so changes through either reference show in
        // both.
        this.cities = cities;
    }

    public ArrayList<City> getCities() {
        return this.cities;
    }
}
