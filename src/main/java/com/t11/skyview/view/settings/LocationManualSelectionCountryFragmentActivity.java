/*
 * Shows a searchable list of countries handed in through the intent and turns a country plus a
 * city into one result for its caller. onCreate sets the theme and wires the list and search bar
 * in the same way as the city picker, and the two share one layout. openCitySelection loads the
 * cities of a country and starts the city picker for request 21. When that picker returns,
 * onActivityResult joins the returned city with selectedCountry, sets result 11 and finishes. A
 * city therefore reaches the caller only after a country was stored and a city came back.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.core.TaskDispatcher;
import location.LocationAutoCompleteAdapter;
import app.search.SearchResultsAdapter;
import app.sensor.CategoryClickListener;
import app.sensor.ClearTouchListener;

import com.t11.skyview.database.City;
import com.t11.skyview.database.CityListWrapper;
import com.t11.skyview.database.Country;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.SearchClearableAutoCompleteTextView;
import com.t11.skyviewfree.R;

import listeners.BackButtonListener;
import listeners.SearchItemClickListener;

import java.util.ArrayList;

public class LocationManualSelectionCountryFragmentActivity extends FragmentActivity {
    public FrameLayout dimmerContainer = null;
    /**
     * A copy of the country list from the intent; both adapters share this one list.
     */
    public ArrayList countries = null;
    public ListView countryListView = null;
    public SearchResultsAdapter countryAdapter = null;
    /**
     * Read in onActivityResult; nothing in this class assigns it. It must be set before the city
     * picker returns, or the returned city is ignored.
     */
    public Country selectedCountry;
    /**
     * Built while the activity is constructed, with the tag 7 and this activity; the country list
     * view gets it in onCreate.
     */
    public final CategoryClickListener itemClickListener = new CategoryClickListener(7, this);

    @Override
    public final void onCreate(Bundle bundle) {
        int titleTextColor;
        SceneViewController.NightFilterMode nightFilterMode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(this);
        int dividerKey = 0;
        // The theme is chosen before super.onCreate so that the layout inflated below picks it up.
        switch (nightFilterMode) {
            case RED_FILTER:
                setTheme(R.style.PreferencesTheme_Red);
                dividerKey = R.color.teDarkestNightRed;
                titleTextColor = getResources().getColor(R.color.teNightRed);
                break;
            case GREEN_FILTER:
                setTheme(R.style.PreferencesTheme_Green);
                dividerKey = R.color.teDarkestNightGreen;
                titleTextColor = getResources().getColor(R.color.teNightGreen);
                break;
            default:
                setTheme(R.style.PreferencesTheme);
                dividerKey = R.color.teDarkDarkGrey;
                titleTextColor = R.color.teDarkDarkGrey;
                break;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_location_selection_manual);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.location_select_a_country));
        // Same display options as the city picker: custom view plus title, added to those
        // already set.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.show();
        View v = getLayoutInflater().inflate(R.layout.layout_search_actionbar, null);
        SearchClearableAutoCompleteTextView searchBox = (SearchClearableAutoCompleteTextView) v.findViewById(R.id.searchBox);
        searchBox.setHint(R.string.search_hint_location);
        searchBox.setThreshold(1);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras the fields stay null and the search bar is never attached;
            // setSearchClosed depends on them.
            return;
        }
        // new ArrayList makes a shallow copy, so the adapters work on their own list rather than
        // the bundle's list.
        this.countries = new ArrayList((ArrayList) extras.get("key_country_list"));
        this.countryAdapter = new SearchResultsAdapter(this, getApplicationContext(), this.countries);
        // The list view and the dimmer ids are the same ones the city picker uses, because the
        // layout is shared.
        this.countryListView = (ListView) findViewById(R.id.countryListView);
        this.countryListView.setOnItemClickListener(this.itemClickListener);
        this.countryListView.setAdapter(this.countryAdapter);
        this.countryListView.setDivider(new ColorDrawable(getResources().getColor(dividerKey)));
        this.countryListView.setDividerHeight(1);
        this.dimmerContainer = (FrameLayout) findViewById(R.id.locationBackgroundDimmerContainer);
        this.dimmerContainer.setOnTouchListener(new ClearTouchListener(5, this));
        // The suggestions come from the same countries list that the list view shows.
        searchBox.setAdapter(new LocationAutoCompleteAdapter(this, this.countries));
        searchBox.setOnItemClickListener(new SearchItemClickListener(3, this, searchBox));
        // Attached only after the adapters are wired; the search box starts hidden behind the
        // icon.
        actionBar.setCustomView(v);
        searchBox.setVisibility(View.GONE);
        searchBox.setOnClearListener(new TaskDispatcher(17, this));
        ImageView searchIcon = (ImageView) v.findViewById(R.id.searchIcon);
        if (nightFilterMode != SceneViewController.NightFilterMode.NO_FILTER) {
            searchIcon.setColorFilter(titleTextColor, PorterDuff.Mode.MULTIPLY);
        }
        searchIcon.setOnClickListener(new BackButtonListener(8, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * true clears and hides the search and lets list taps through again. false blocks list taps,
     * shows the dimmer and asks for the keyboard. Both branches need the fields that onCreate
     * sets.
     */
    public final void setSearchClosed(boolean isSearchClosed) {
        SearchClearableAutoCompleteTextView searchBox = (SearchClearableAutoCompleteTextView) findViewById(R.id.searchBox);
        ImageView searchIcon = (ImageView) findViewById(R.id.searchIcon);
        if (isSearchClosed) {
            searchBox.setText("");
            searchBox.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            this.dimmerContainer.setVisibility(View.GONE);
            this.countryListView.setClickable(true);
            return;
        }
        this.countryListView.setClickable(false);
        this.dimmerContainer.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
    }

    /**
     * The extra keys match the ones the city picker reads in onCreate. Request code 21 is the one
     * onActivityResult checks for.
     */
    public static void openCitySelection(LocationManualSelectionCountryFragmentActivity countrySelection, Country country) {
        // The wrapper carries the city list as one serializable intent extra.
        ArrayList<City> allCitiesForCountry = City.getAllCitiesForCountry(country);
        CityListWrapper cityListWrapper = new CityListWrapper(allCitiesForCountry);
        Intent intent = new Intent(countrySelection.getApplicationContext(), LocationManualSelectionCityFragmentActivity.class);
        intent.putExtra("key_selected_country", country);
        intent.putExtra("key_city_list", cityListWrapper);
        countrySelection.startActivityForResult(intent, 21);
        // A forward transition, the mirror of the one played on going back.
        countrySelection.overridePendingTransition(R.animator.show_next, R.animator.close_previous);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning with no data, such as backing out of the city picker without a pick, is
        // ignored.
        if (data == null) {
            return;
        }
        // Only request 21 is acted on, and the result code is not checked.
        if (requestCode > 0) {
            Bundle extras = data.getExtras();
            if (!(extras == null || requestCode != 21)) {
                City selectedCity = (City) extras.getSerializable("location_city_response_string");
                // Both values must be present. For example, with selectedCountry set and a city
                // returned, result 11 carries the country and the city under their two keys.
                if (!(this.selectedCountry == null || selectedCity == null)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_selected_country", this.selectedCountry);
                    bundle.putSerializable("key_selected_city", selectedCity);
                    intent.putExtras(bundle);
                    setResult(11, intent);
                    // Finishing here hands the combined result straight to this activity's caller.
                    finish();
                }
            }
        }
        // Runs on every path except the one where data is null.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
