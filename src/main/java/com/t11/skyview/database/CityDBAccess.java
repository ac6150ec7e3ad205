/*
 * Static, read-only access to the city database. init opens the file and loads country names for
 * the current language; getCountries and getCitiesForCountry then query it, returning empty lists
 * while it is closed. Every method is synchronized on the class, so the database reference and the
 * name map are swapped and read under one lock. setDatabaseLocalization must run again after the
 * default locale changes for country names to follow it.
 */
package com.t11.skyview.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reads the city database (dataFiles/cities.sqlite, copied out of the assets by the install step):
 * the countries and their cities for the manual location pickers.
 */
public final class CityDBAccess {

    public static final String DATABASE_FILE = "dataFiles/cities.sqlite";

    /**
     * Null until init finds the file, and null again after init runs with the file missing.
     */
    private static SQLiteDatabase database;

    /** Country names of the current language, by country code; empty for the stored names. */
    private static final HashMap<String, String> localizedNames = new HashMap<>();

    private CityDBAccess() {
    }

    /**
     * Opens the city database. A missing file (assets not copied yet) leaves it closed, and the
     * lists are then empty.
     */
    public static synchronized void init(Context context) {
        // init closes any earlier handle first, so calling it again after the assets are copied
        // picks up the new file.
        if (database != null) {
            database.close();
            database = null;
        }
        File file = new File(context.getFilesDir(), DATABASE_FILE);
        if (file.exists()) {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        // Called last, so the names come from the database just opened. With no file it only
        // clears the map.
        setDatabaseLocalization();
    }

    /**
     * Loads the country names of the current default language; languages without names keep the
     * stored (English) ones.
     */
    public static synchronized void setDatabaseLocalization() {
        localizedNames.clear();
        if (database == null) {
            return;
        }
        try (Cursor cursor = database.rawQuery("SELECT Country_Code, Name FROM Localization WHERE Language = ?",
                new String[]{Locale.getDefault().getLanguage()})) {
            while (cursor.moveToNext()) {
                localizedNames.put(cursor.getString(0), cursor.getString(1));
            }
        }
    }

    public static synchronized ArrayList<Country> getCountries() {
        ArrayList<Country> countries = new ArrayList<>();
        if (database == null) {
            return countries;
        }
        try (Cursor cursor = database.rawQuery("SELECT Country_Code, Name FROM Countries", null)) {
            while (cursor.moveToNext()) {
                String code = cursor.getString(0);
                // A code with a localized row uses that name; every other code keeps the name from
                // Countries.
                String name = localizedNames.containsKey(code) ? localizedNames.get(code) : cursor.getString(1);
                countries.add(new Country(code, name));
            }
        }
        // Sorted in Java after localization, because localized names may order differently from
        // the stored ones; case is ignored.
        countries.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return countries;
    }

    public static synchronized ArrayList<City> getCitiesForCountry(Country country) {
        ArrayList<City> cities = new ArrayList<>();
        if (database == null || country == null) {
            return cities;
        }
        try (Cursor cursor = database.rawQuery(
                "SELECT Name, Latitude, Longitude FROM Cities WHERE Country_Code = ? ORDER BY Name COLLATE NOCASE",
                new String[]{country.getCode()})) {
            while (cursor.moveToNext()) {
                cities.add(new City(country.getCode(), cursor.getString(0), cursor.getDouble(1), cursor.getDouble(2)));
            }
        }
        return cities;
    }
}
