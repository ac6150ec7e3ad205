package com.t11.skyview.view.search;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.search.BodySearchAdapter;
import app.search.SearchPageChangeListener;
import app.search.SearchTabSelectedListener;
import app.search.TabPagerAdapter;

import app.sensor.CategoryClickListener;
import sensor.TouchControlListener;

import app.core.TaskDispatcher;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.sound.SoundController;
import com.t11.skyview.view.custom.SearchClearableAutoCompleteTextView;
import com.t11.skyviewfree.R;

import listeners.SearchClickListener;

import java.util.ArrayList;

/**
 * Hosts the search box and magnifying-glass icon in the action bar's custom view, a dimming
 * overlay and a three-tab pager. The autocomplete list comes from DBAccess.searchArray.
 */
public class SearchActivity extends FragmentActivity {
	public ViewPager searchPager;
	public FrameLayout searchDimmer;
	public TabPagerAdapter pagerAdapter;
	public ArrayList searchEntries;

	@Override
	public final void onAttachFragment(Fragment fragment) {
		// Every fragment attach plays the forward slide transition.
		overridePendingTransition(R.animator.show_next, R.animator.close_previous);
	}

	/**
	 * hide=true clears the text, hides the box and the dimmer, shows the icon again and drops the
	 * keyboard. hide=false reverses this. Both views are looked up by id on every call.
	 */
	public final void toggleSearchBox(boolean hide) {
		SearchClearableAutoCompleteTextView searchBox = (SearchClearableAutoCompleteTextView) findViewById(R.id.searchBox);
		ImageView searchIcon = (ImageView) findViewById(R.id.searchIcon);
		
		if (hide) {
			// Clear the text
			searchBox.setText("");
			searchBox.setVisibility(View.GONE);

			// Unhide the search icon
			searchIcon.setVisibility(View.VISIBLE);
			
			// Hide the software keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The box's window token is still valid here because GONE only hides it and does not
			// detach it.
			imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
			
			// Hide the dimmer
			searchDimmer.setVisibility(View.GONE);

		} 
		
		else {
			
			// The dimmer is shown first so it covers the content while the box is open. It carries
			// the touch listener set in onCreate.
			searchDimmer.setVisibility(View.VISIBLE);
			// Hide the search icon (magnifying glass)
			searchIcon.setVisibility(View.GONE);

			// Make the search box visible and focused
			searchBox.setVisibility(View.VISIBLE);
			// Focus has to come before showSoftInput, which only opens the keyboard for a view
			// that already has focus.
			searchBox.requestFocus();
			
			// Show the software keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		// overridePendingTransition only takes effect when called right after finish or
		// startActivity, so it stays last.
		finish();
		overridePendingTransition(R.animator.show_previous,
				R.animator.close_next);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, or the night style is
		// not applied to the inflated views.
		SceneViewController.NightFilterMode mode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(this);
		// Stays transparent in the default branch. The icon is tinted only when the mode is not
		// NO_FILTER.
		int nightFilterColor = Color.TRANSPARENT;

		switch(mode)
		{
		case RED_FILTER:
			setTheme(R.style.PreferencesTheme_Red);
			nightFilterColor = getResources().getColor(R.color.teNightRed);
			break;

		case GREEN_FILTER:
			setTheme(R.style.PreferencesTheme_Green);
			nightFilterColor = getResources().getColor(R.color.teNightGreen);
			break;

		default:
			setTheme(R.style.PreferencesTheme);
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// Get the default/first action bar
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.search_tab_search));

		// Set the action bar to allow for the tabs
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// OR-ing keeps the existing display flags and adds the custom view and the title.
		actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.show(); // Display the actionbar (which also displays the search field which is the custom view)
		
		// Inflate the custom view, which contains the search box and magnifying glass icon
		View v = getLayoutInflater().inflate(R.layout.layout_search_actionbar, null);
		// Get the search box from the inflated layout
		SearchClearableAutoCompleteTextView searchBox = (SearchClearableAutoCompleteTextView) v.findViewById(R.id.searchBox);
		// Set the threshold for autocomplete searches
		searchBox.setThreshold(1); // Set to start when only one character has been entered
		// Fetch a list of all bodies, which serves as the autocomplete suggestions for the search box
		if (searchEntries == null) {
			// A copy of the shared list, since the box's filter rewrites the adapter's list in
			// place. A value already set on this instance is kept.
			searchEntries = new ArrayList(DBAccess.searchArray);
		}
		BodySearchAdapter adapter = new BodySearchAdapter(SearchActivity.this, searchEntries);
		searchBox.setAdapter(adapter);
		// Set the autocomplete suggestion action
		searchBox.setOnItemClickListener(new CategoryClickListener(2, this)); 

		actionBar.setCustomView(v);
		searchBox.setVisibility(View.GONE); // Hide the search box, since only the magnifying glass should be visible at first		
		searchBox.setOnClearListener(new TaskDispatcher(15, this));		
		// Get the background dimmer layout for showing the searchbox
		searchDimmer = (FrameLayout) findViewById(R.id.searchBackgroundDimmerContainer);
		searchDimmer.setOnTouchListener(new TouchControlListener(3, this));
		
		ImageView searchIcon = (ImageView) v.findViewById(R.id.searchIcon);
		if (mode != SceneViewController.NightFilterMode.NO_FILTER)
		{
			// MULTIPLY keeps the icon's shape and shades it in the night colour.
			searchIcon.setColorFilter(nightFilterColor, PorterDuff.Mode.MULTIPLY);
		}
		searchIcon.setOnClickListener(new SearchClickListener(3, this));

		// View Pager
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		searchPager = (ViewPager) findViewById(R.id.searchPager);
		// The pager has its adapter before any tab exists. The first addTab also selects that tab,
		// so the tab listener can already use searchPager.
		searchPager.setAdapter(pagerAdapter);

		searchPager.setOnPageChangeListener(new SearchPageChangeListener(this));

		// Add the tabs
		SearchTabSelectedListener tabListener = new SearchTabSelectedListener(this);

		// Add the search tab
		ActionBar.Tab tab = actionBar.newTab().setText(R.string.search_tab_search).setTabListener(tabListener);
		// Tab positions 0, 1 and 2 follow this add order: search, favorites, sightings.
		actionBar.addTab(tab);

		// Add the favorites tab
		tab = actionBar.newTab().setText(R.string.search_tab_fav).setTabListener(tabListener);
		actionBar.addTab(tab);

		// Add the sightings tab
		tab = actionBar.newTab().setText(R.string.search_tab_sightings).setTabListener(tabListener);
		actionBar.addTab(tab);      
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

	@Override
	public final void onResume() {
		super.onResume();
		MediaPlayer player = SoundController.instance.mediaPlayer;
		if (player != null) {
			// Music is turned down to 35% on both channels whenever this screen resumes, but only
			// if a player exists.
			player.setVolume(0.35f, 0.35f);
		}
	}
}
