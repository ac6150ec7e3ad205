/*
 * A paged tutorial hosted in a ViewPager. onCreate themes the activity, pins the font scale to
 * 1.0, and loads titles, subtitles, accessibility labels, button actions and images into public
 * lists on the activity. It then hands the activity to a TutorialPageHost adapter. Back steps to
 * the previous page, or goes to the home screen from the first page. completeTutorial records the
 * tutorial as seen, returns RESULT_OK and logs analytics. onStop and onResume share a
 * "tutorialActivity.requiresRestart" preference flag, so an interrupted, unseen tutorial gets a
 * fresh adapter when it comes back.
 */
package com.t11.skyview.view.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.scene.UserLocationManager;
import com.t11.skyviewfree.R;

import app.settings.TutorialPageHost;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Receives page change callbacks from the pager, although all three handlers are empty.
 */
public class TutorialActivity extends FragmentActivity implements ViewPager.OnPageChangeListener 
{
	public static final int NONE = 0;

	public ArrayList titles;
	public ArrayList subtitles;
	public ArrayList images;
	public ArrayList imageLabels;
	public ArrayList buttonActions;
	/**
	 * Set to 3 in onCreate, separately from the sizes of the lists.
	 */
	public int pageCount;
	
	public ViewPager pager;
	
	
	@Override
    public final void onCreate(final Bundle savedInstanceState) 
    {
		// The theme is set before super.onCreate so the inflated layout picks it up.
		SceneViewController.NightFilterMode currentNightMode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext());
		switch (currentNightMode)
		{
		case RED_FILTER:
		    setTheme(R.style.PreferencesTheme_Red);
			break;

		case GREEN_FILTER:
		    setTheme(R.style.PreferencesTheme_Green);
			break;
			
		default:
		    setTheme(R.style.PreferencesTheme);
			break;
		}
		
		
		// Make sure the Display scaling with Accessibility is force to MEDIUM by resetting the font scale
        Configuration configuration = getResources().getConfiguration();
        // Resets the font scale to 1.0 whatever the accessibility text size is, so the tutorial
        // layout keeps its designed text size.
        configuration.fontScale = (float) 1.0;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Keeps sp equal to dp; for example, density 2.0 times scale 1.0 gives a scaledDensity of
        // 2.0.
        metrics.scaledDensity = configuration.fontScale * metrics.density;

        // Applied before super.onCreate and setContentView, so views inflated afterwards use the
        // pinned scale.
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
		
        super.onCreate(savedInstanceState);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.activity_tutorial);
		// The tutorial runs full-screen without the action bar.
		getActionBar().hide();

		// The resource arrays are copied into ArrayLists, giving mutable lists rather than
		// fixed-size array views.
		titles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.tutorial_title_array)));
		subtitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.tutorial_subtitle_array)));
		imageLabels = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.tutorial_image_accessibility_label_array)));
		buttonActions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.tutorial_accessibility_button_action_array)));
		
		images = new ArrayList<Drawable>();
		images.add(getResources().getDrawable(R.drawable.tutorial_page_sky));
		images.add(getResources().getDrawable(R.drawable.tutorial_page_search));
		pageCount  = 3;

		pager = (ViewPager) findViewById(R.id.tutorialPager);
		pager.setOnPageChangeListener(this);

		// The host is given this activity and the support fragment manager; onResume builds
		// another the same way when a restart is flagged.
		final TutorialPageHost pageHost = new TutorialPageHost(this, getSupportFragmentManager());
		pager.setAdapter(pageHost);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
    
	@Override
	public final void onBackPressed()
	{
		// On the first page, back sends the home intent instead of finishing, so the tutorial
		// cannot be skipped with back.
		if (pager.getCurrentItem() == 0)
		{
	    	final Intent intent = new Intent(Intent.ACTION_MAIN);
	    	intent.addCategory(Intent.CATEGORY_HOME);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startActivity(intent);
		}
		else
		{
			// On later pages, back moves the pager one page back.
			final int current = pager.getCurrentItem();
			if (current > 0)
				pager.setCurrentItem(current - 1);
		}
	}
    
	/**
	 * The home item is routed through the same page-aware back logic.
	 */
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case android.R.id.home:
	    		onBackPressed();
	        	break;

	        default:
	        	return super.onOptionsItemSelected(item);
	    }	    
	    return true;
	}	
	
	/**
	 * The scroll, state and selection callbacks are all left empty.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
	}
	    
	/**
	 * The seen flag is committed first, so the onStop that follows finish sees it and does not set
	 * the restart flag.
	 */
	final public void completeTutorial()
	{
		// mark as Tutorial seen in prefs and update shared variables
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		prefsEditor.putBoolean(getString(R.string.pref_key_tutorial_was_seen), true);
		prefsEditor.commit();

		// Returns RESULT_OK with an empty intent to the caller's onActivityResult.
		setResult(RESULT_OK, new Intent()); // data : this is given to the "onActivityResult" callback of the ACTIVITY THAT CALLED THIS ONE
	    finish(); // close the tutorial activity
		overridePendingTransition(R.animator.show_previous, R.animator.close_next);
		// Releases the portrait lock that onCreate set.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Logs a "tutorial_complete" event with no parameters, then reports the location
		// permission status.
		mFirebaseAnalytics.logEvent("tutorial_complete", null);
		UserLocationManager.logLocationPermissionStatus(this);
	}
	
 	// rebuild the pages if the tutorial was interrupted before it was completed
 	@Override
 	public final void onResume()
 	{
 		// Reads the restart flag, which defaults to false and is set only by onStop.
 		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
 		final boolean requiresRestart = sharedPref.getBoolean("tutorialActivity.requiresRestart", false);
 		if (requiresRestart == true)
 		{
 			// The flag is cleared before the rebuild, so the adapter is replaced only once per
 			// interruption.
 			SharedPreferences.Editor prefsEditor = sharedPref.edit();
 			prefsEditor.putBoolean("tutorialActivity.requiresRestart", false);
 			prefsEditor.commit();
 			final TutorialPageHost pageHost = new TutorialPageHost(this, getSupportFragmentManager());
 			// Installs a fresh page host in place of the one built in onCreate.
 			pager.setAdapter(pageHost);
 		}
	super.onResume();
	}

 	// if the Tutorial wasn't seen when the activity stops, mark it to be rebuilt when resumed
 	@Override
 	public final void onStop()
 	{
	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
 		// The "!" applies to the stored value before the "== true" test, so this branch runs only
 		// while the tutorial is not yet marked seen (or the key is absent).
 		if (! sharedPref.getBoolean(getString(R.string.pref_key_tutorial_was_seen), false)==true)
 		{
			SharedPreferences.Editor prefsEditor = sharedPref.edit();
			// This flag is consumed and cleared by the next onResume.
			prefsEditor.putBoolean("tutorialActivity.requiresRestart", true);
			prefsEditor.commit();
 		}
	super.onStop();
	}
}
