/*
 * Shows a searchable list of the cities handed in through the intent and sends the chosen city
 * back to the activity that started it. onCreate picks the theme and colours from the night-filter
 * preference, then fills one list of cities. That list feeds both the list view and the search
 * box's suggestions. setSearchClosed switches the screen between list mode and search mode, using
 * the fields that onCreate filled. returnCityResult packs a city into the result under code 21 and
 * leaves through onBackPressed, so the caller sees the city and the back transition plays.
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

public class LocationManualSelectionCityFragmentActivity extends FragmentActivity {
    public FrameLayout dimmerContainer = null;
    /**
     * Raw list of City objects; the list view adapter and the autocomplete adapter are both built
     * on this one list object.
     */
    public ArrayList cities = null;
    public ListView cityListView = null;
    public SearchResultsAdapter cityAdapter = null;
    /**
     * Built while the activity is constructed, with the tag 6 and this activity; the city list
     * view gets it in onCreate.
     */
    public final CategoryClickListener itemClickListener = new CategoryClickListener(6, this);

    @Override
    public final void onCreate(Bundle bundle) {
        int titleTextColor;
        // One preference read decides three things below: the theme, the divider colour and the
        // tint of the search icon.
        SceneViewController.NightFilterMode nightFilterMode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(this);
        int dividerKey = 0;
        // setTheme runs before super.onCreate and setContentView, so the views inflated below take
        // the chosen night style.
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
                // For NO_FILTER the tint step further down is skipped, so this 0 is not used then.
                titleTextColor = 0;
                break;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_location_selection_manual);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.location_select_a_city));
        // OR-ing keeps the options already set.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.show();
        // Inflated with no parent, because it only becomes the action bar's custom view further
        // down.
        View v = getLayoutInflater().inflate(R.layout.layout_search_actionbar, null);
        SearchClearableAutoCompleteTextView searchBox = (SearchClearableAutoCompleteTextView) v.findViewById(R.id.searchBox);
        searchBox.setHint(R.string.search_hint_location);
        // A threshold of 1 lets suggestions appear after the first typed character.
        searchBox.setThreshold(1);
        Bundle extras = getIntent().getExtras();
        // Without extras the activity stops here. The list stays empty, the search bar is never
        // put in the action bar, and the fields stay null, which setSearchClosed relies on being
        // set.
        if (extras == null) {
            return;
        }
        Country selectedCountry = (Country) extras.getSerializable("key_selected_country");
        // The wrapper comes from the same intent as extras, under the key that openCitySelection
        // in the country picker writes.
        CityListWrapper cityListWrapper = (CityListWrapper) getIntent().getSerializableExtra("key_city_list");
        // The list is rebuilt from the intent each time onCreate runs, including when the activity
        // is recreated.
        this.cities = new ArrayList();
        for (City city : cityListWrapper.getCities()) {
            this.cities.add(city.deepCopy());
        }
        // This adapter and the one given to the search box share this.cities, so both show the
        // same cities.
        this.cityAdapter = new SearchResultsAdapter(this, getApplicationContext(), this.cities);
        // The id says country because both pickers inflate the same layout,
        // activity_location_selection_manual.
        this.cityListView = (ListView) findViewById(R.id.countryListView);
        this.cityListView.setOnItemClickListener(this.itemClickListener);
        this.cityListView.setAdapter(this.cityAdapter);
        // The divider colour follows the night mode chosen above, and the divider is drawn one
        // pixel high.
        this.cityListView.setDivider(new ColorDrawable(getResources().getColor(dividerKey)));
        this.cityListView.setDividerHeight(1);
        this.dimmerContainer = (FrameLayout) findViewById(R.id.locationBackgroundDimmerContainer);
        this.dimmerContainer.setOnTouchListener(new ClearTouchListener(4, this));
        searchBox.setAdapter(new LocationAutoCompleteAdapter(this, this.cities));
        searchBox.setOnItemClickListener(new SearchItemClickListener(2, this, searchBox));
        // The search bar reaches the action bar only after both adapters are wired. The box then
        // starts hidden so the icon shows first.
        actionBar.setCustomView(v);
        searchBox.setVisibility(View.GONE);
        searchBox.setOnClearListener(new TaskDispatcher(16, this));
        ImageView searchIcon = (ImageView) v.findViewById(R.id.searchIcon);
        if (nightFilterMode != SceneViewController.NightFilterMode.NO_FILTER) {
            // MULTIPLY tints the icon with the red or green night colour so that it matches the
            // title.
            searchIcon.setColorFilter(titleTextColor, PorterDuff.Mode.MULTIPLY);
        }
        searchIcon.setOnClickListener(new BackButtonListener(7, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home item goes through onBackPressed, so it finishes with the same back transition as
     * the back key.
     */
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
     * true closes the search: it clears the text, hides the keyboard and the dimmer, and lets list
     * taps through again. false does the reverse and asks for the keyboard with SHOW_IMPLICIT.
     */
    public final void setSearchClosed(boolean isSearchClosed) {
        // Both views are looked up by id on each call instead of being kept in fields.
        SearchClearableAutoCompleteTextView searchBox = (SearchClearableAutoCompleteTextView) findViewById(R.id.searchBox);
        ImageView searchIcon = (ImageView) findViewById(R.id.searchIcon);
        if (isSearchClosed) {
            searchBox.setText("");
            searchBox.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            // The dimmer covers the list only while searching; hiding it brings the list back into
            // view.
            this.dimmerContainer.setVisibility(View.GONE);
            this.cityListView.setClickable(true);
            return;
        }
        // When opening, taps on the list are blocked before the dimmer shows. The box gets focus
        // before showSoftInput because the keyboard is asked for that focused view.
        this.cityListView.setClickable(false);
        this.dimmerContainer.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public final void onBackPressed() {
        // The transition override comes after finishing, so it replaces the default exit
        // animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
    }

    /**
     * setResult has to come before onBackPressed, because a result set after the activity finishes
     * is not delivered. For example, picking a city sends result 21 with the city, and the country
     * picker then reads it under request 21.
     */
    public static void returnCityResult(LocationManualSelectionCityFragmentActivity citySelection, City city) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("location_city_response_string", city);
        intent.putExtras(bundle);
        citySelection.setResult(21, intent);
        citySelection.onBackPressed();
    }
}
