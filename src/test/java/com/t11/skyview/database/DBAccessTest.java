/*
 * Exercises the body and city databases after InitFragment copies the dataFiles assets and
 * DBAccess and CityDBAccess are initialised on them. It covers favourites and category filters,
 * captions and lookups by ID, localised names, and the cities of a country. setUp copies the
 * assets again before every test, which also resets the favourites. tearDown puts the default
 * locale back to US, since one test switches it to German.
 */
package com.t11.skyview.database;

import android.content.Context;

import com.t11.skyview.scene.BodyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import consent.InitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The body and city databases as the install step copies them out. */
@RunWith(RobolectricTestRunner.class)
public class DBAccessTest {

    /**
     * Robolectric's application context; the databases are copied into it and opened from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        InitFragment.copyAssetDirectory(context, "dataFiles");
        DBAccess.getInstance().init(context);
        CityDBAccess.init(context);
    }

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
    }

    /**
     * Joins items into "a;b;" text: bodies by their trimmed short name, anything else by toString.
     * Every expected string therefore ends with a semicolon.
     */
    private static String names(ArrayList<? extends Object> items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            text.append(item instanceof BodyInfo ? ((BodyInfo) item).getDisplayShortName().trim() : item.toString()).append(';');
        }
        return text.toString();
    }

    /**
     * Bodies in the favourites group, sorted case-insensitively by display name; the assertions
     * compare that order.
     */
    private static ArrayList<BodyInfo> favourites() {
        return DBAccess.getBodyArray("", DBAccess.filterClause("Group_Favorites", "Body_ID"), "",
                "ORDER BY Display_Name COLLATE NOCASE", "", false);
    }

    @Test
    public void queriesFavouritesAndCategories() {
        assertEquals("ISS;Moon;Saturn;", names(favourites()));
        // Adding Vega and removing Moon turns the default ISS, Moon, Saturn into ISS, Saturn,
        // Vega.
        DBAccess.setBodyFavorite((int) BodyInfo.STAR_VEGA_BODY_ID, true);
        DBAccess.setBodyFavorite((int) BodyInfo.MOON_BODY_ID, false);
        assertEquals("ISS;Saturn;Vega;", names(favourites()));

        // Category bit 8 together with Body_ID above 250004, ascending and limited to two rows,
        // gives Neptune and then Uranus; the last argument is true here.
        ArrayList<BodyInfo> planets = DBAccess.getBodyArray("", "(Category_Mask & 8) != 0", "Body_ID > 250004",
                "ORDER BY Body_ID", "LIMIT 2", true);
        assertEquals("Neptune;Uranus;", names(planets));
        assertEquals("Space station", DBAccess.bodyCaptionTextForBodyID((int) BodyInfo.ISS_BODY_ID));
        // An unknown body ID gives null.
        assertNull(DBAccess.getBodyForBodyID(1));
        // searchArray holds as many entries as an unfiltered query returns, so it covers every
        // body.
        assertEquals(DBAccess.getBodyArray("", "", "", "", "", false).size(), DBAccess.searchArray.size());
    }

    @Test
    public void favouritesOutliveNewDataFiles() {
        DBAccess.setBodyFavorite((int) BodyInfo.MARS_BODY_ID, true);
        // Favourites are read out before the fresh copy overwrites the database, then written back
        // and the instance initialised again; Mars is kept alongside the defaults.
        ArrayList<Integer> kept = DBAccess.getFavorites(context);
        InitFragment.copyAssetDirectory(context, "dataFiles");
        DBAccess.writeFavorites(context, kept);
        DBAccess.getInstance().init(context);
        assertEquals("ISS;Mars;Moon;Saturn;", names(favourites()));
    }

    @Test
    public void namesFollowTheLanguage() {
        Locale.setDefault(Locale.GERMANY);
        // After the default locale changes, both databases are localised again; names and captions
        // then come out in German, and countries sort by their German names.
        DBAccess.setDatabaseLocalization();
        CityDBAccess.setDatabaseLocalization();
        assertEquals("Sonne", DBAccess.getBodyForBodyID((int) BodyInfo.SUN_BODY_ID).getDisplayName());
        assertEquals("Stern", DBAccess.bodyCaptionTextForBodyID((int) BodyInfo.SUN_BODY_ID));
        assertEquals("Australien;Deutschland;Japan;Vereinigte Staaten;Vereinigtes Königreich;",
                names(Country.getAllCountries()));
    }

    @Test
    public void citiesOfACountry() {
        ArrayList<Country> countries = Country.getAllCountries();
        assertEquals("Australia;Germany;Japan;United Kingdom;United States;", names(countries));
        // In the English sort, index 1 is Germany.
        ArrayList<City> cities = City.getAllCitiesForCountry(countries.get(1));
        assertEquals("Berlin;Hamburg;Munich;", names(cities));
        assertEquals(52.52, cities.get(0).getLat(), 1e-6);
        assertEquals(13.405, cities.get(0).getLng(), 1e-6);
        // Both copies keep the name and the country code of the original.
        assertEquals(Arrays.asList("Berlin", "DE"), Arrays.asList(cities.get(0).deepCopy().getName(),
                cities.get(0).deepCopy().getCountryCode()));
    }
}
