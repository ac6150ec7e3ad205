/*
 * Abstract base of Country and City that holds the shared display name. Being Serializable lets
 * both travel as extras, and deepCopy lets each subclass make its own independent copy.
 */
package com.t11.skyview.database;

import java.io.Serializable;

/**
 * A named place of the city database: a country or a city. Locations travel between the
 * location pickers as Serializable extras.
 */
public abstract class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The display name, localized when the city database was localized. */
    protected final String name;

    protected Location(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * @return a new object with the same values, so lists can hold their own copies
     */
    public abstract Location deepCopy();

    @Override
    public String toString() {
        // The name alone, so anything that shows the object through toString displays just the
        // name.
        return this.name;
    }
}
