/*
 * A settings screen for music and sound effects, themed by the saved night filter mode. A switch
 * is bound to the music preference, and a two-row list toggles the UI sounds and beacon
 * preferences. onCreate builds the views and registers the activity itself as listener for both
 * the switch and the list. onCheckedChanged and onItemClick write straight to the default
 * SharedPreferences. The beacon row is only writable in the two listed packages or when an
 * accessory is present; otherwise it shows an explanatory dialog instead.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import util.AccessoryUtils;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import listeners.BackButtonListener;

import app.settings.AccessoriesDialogListener;
import app.settings.SoundsListAdapter;

import java.util.ArrayList;

/**
 * Acts as its own switch and list listener, so onCreate passes this to both setters.
 */
public class SoundsActivity extends Activity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	public ArrayList items;
	public SoundsListAdapter soundsAdapter;
	public ListView listView;
	public Switch musicSwitch;

	
	/**
	 * Apply themes and initialize
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {

		// Every switch branch reassigns this divider colour, so the initial value only satisfies
		// definite assignment.
		int themeDivider = R.color.teDarkDarkGrey;
		// The theme is chosen before super.onCreate and setContentView, because a theme applied
		// after the views are inflated would not style them.
		switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext()))
		{
		case RED_FILTER:
		    setTheme(R.style.PreferencesTheme_Red);
		    themeDivider = R.color.teDarkestNightRed;
			break;

		case GREEN_FILTER:
		    setTheme(R.style.PreferencesTheme_Green);
		    themeDivider = R.color.teDarkestNightGreen;
			break;
			
		default:
		    setTheme(R.style.PreferencesTheme);
		    themeDivider = R.color.teDarkDarkGrey;
			break;
		}

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sounds);
		// Portrait is locked while this screen is open; onBackPressed sets it back to unspecified
		// on the way out.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Instantiate views and listeners
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	   	// The title and back button are looked up with findViewById only after the custom action
	   	// bar layout has been set, since they live in that layout.
	   	getActionBar().setCustomView(R.layout.layout_actionbar);
	   	((TextView)findViewById(R.id.actionbar_title)).setText(getResources().getString(R.string.pref_music_sounds));
	   	((TEImageButton) findViewById(R.id.actionbar_back_button)).setOnClickListener(new BackButtonListener(11, this));

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
	    musicSwitch = (Switch) findViewById(R.id.musicOnOffSwitch);
		// When the key is absent, the default comes from a boolean resource, so a fresh install
		// shows that resource value.
		boolean musicEnabled = sharedPref.getBoolean(getString(R.string.pref_key_music), getResources().getBoolean(R.bool.pref_key_music_default));
		musicSwitch.setChecked(musicEnabled);
		// The listener is attached after setChecked, so restoring the saved state does not fire
		// onCheckedChanged and rewrite the preference.
		musicSwitch.setOnCheckedChangeListener(this);
		
		// Rows are UI sounds then beacon; onItemClick matches rows by their text, not by position.
		items = new ArrayList(2);
		items.add(getResources().getString(R.string.pref_sounds_ui_sounds));
		items.add(getResources().getString(R.string.pref_sounds_beacon));

		soundsAdapter = new SoundsListAdapter(this, this, items);
		
		/*******************************
		*
		* Setup List View controls to respond to various actions by user.
		*
		*******************************/
		
		listView = (ListView) findViewById(R.id.soundsEffectsListView);
		listView.setAdapter(soundsAdapter);
		listView.setClickable(true);
		listView.setOnItemClickListener(this);
		// The divider colour follows the night filter picked above, for example the darkest red
		// under RED_FILTER.
		listView.setDivider(new ColorDrawable(getResources().getColor(themeDivider)));
	        listView.setDividerHeight(1);
    }

	@Override
	public final void onBackPressed()
	{
		// After the default back handling, the reverse transition is applied and the orientation
		// lock is released.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.animator.show_previous, R.animator.close_next);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
    
	/**
	 * The action bar home item behaves exactly like back and reports the event as consumed; any
	 * other id goes to the default handling.
	 */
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
	 * Handle clicks on UI elements
	 */
	public final void onCheckedChanged(final CompoundButton view, final boolean isChecked) 
	{
		// This is the only switch registered with this listener, so the view argument is not
		// checked; commit writes synchronously before returning.
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor prefsEditor = sharedPref.edit();
		prefsEditor.putBoolean(getString(R.string.pref_key_music), isChecked);
		prefsEditor.commit();
	}	
	
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		// The row text is compared case-insensitively with the same string resources used to build
		// the list; if neither matches, nothing is written, but the list is still refreshed.
		final String value = (String) parent.getAdapter().getItem(position);

		if (value.equalsIgnoreCase(getResources().getString(R.string.pref_sounds_ui_sounds)))
		{
			final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
			final SharedPreferences.Editor prefsEditor = sharedPref.edit();
			final String key = getResources().getString(R.string.pref_key_sounds);
			// The stored value is flipped; for example, an absent key with a true default is
			// written as false.
			final boolean savedValue = sharedPref.getBoolean(key, getResources().getBoolean(R.bool.pref_key_sounds_default));
			prefsEditor.putBoolean(key, !savedValue);
			prefsEditor.commit();
		}
		// toggle the beacon sound
		else if (value.equalsIgnoreCase(getResources().getString(R.string.pref_sounds_beacon)))
		{
			final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
			final String key = getResources().getString(R.string.pref_key_beacon);
			final boolean savedValue = sharedPref.getBoolean(key, getResources().getBoolean(R.bool.pref_key_beacon_default));

			// Only the paid packages or a device with an accessory may toggle the beacon
			if (getPackageName().equals("com.t11.skyview") || getPackageName().equals("com.t11.skyview.preinstall") || (AccessoryUtils.getAccessoryCount(this) > 0))
			{
				final SharedPreferences.Editor prefsEditor = sharedPref.edit();
				prefsEditor.putBoolean(key, !savedValue);
				prefsEditor.commit();
			}
			else
			{
				// Inflate the custom view
		    	LayoutInflater layoutInflater = getLayoutInflater();
        		// A custom layout carries the title and description text shown inside the dialog.
        		View layout = layoutInflater.inflate(R.layout.layout_toast_accessories_error, (ViewGroup) findViewById(R.id.custom_toast_layout_accessories_error_root));
        		((TextView)layout.findViewById(R.id.toastAccessoriesErrorTitleTextView)).setText(getResources().getString(R.string.sounds_title_no_hardware_cant_activate_beacon));
        		((TextView)layout.findViewById(R.id.toastAccessoriesErrorTextView)).setText(getResources().getString(R.string.sounds_description_no_hardware_cant_activate_beacon));

        		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        		// The dialog is cancelable, so the user can dismiss it without choosing either
        		// button.
        		dialog.setCancelable(true);
        		dialog.setView(layout);
        		// The OK and learn-more buttons share one listener class, told apart by the
        		// integer passed to each.
        		dialog.setPositiveButton(getResources().getString(android.R.string.ok), new AccessoriesDialogListener(this, 0));
        		dialog.setNeutralButton(getResources().getString(R.string.accessories_learn_more), new AccessoriesDialogListener(this, 1));
        		AlertDialog alertDialog = dialog.create();
        		alertDialog.show();
			}
		}

		// Runs after every click, including the dialog case, so the list rebinds its rows after
		// any preference write.
		soundsAdapter.notifyDataSetChanged();
	}
}
