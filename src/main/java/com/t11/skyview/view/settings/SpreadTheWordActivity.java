/*
 * A settings screen offering two actions: sharing a preset text and leaving a review. onCreate
 * applies the night filter theme, tints the header image under a night filter, and fills a two-row
 * list. onItemClick matches the clicked row by its text. A review picks the store by availability:
 * a chooser dialog when both stores exist, otherwise a direct store link built from paid or free
 * URL strings. openUrl launches an ACTION_VIEW intent with a forward transition.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import store.StoreUtils;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import listeners.BackButtonListener;

import app.settings.StoreChooserListener;
import app.settings.SpreadTheWordListAdapter;

import java.util.ArrayList;

/**
 * Registers itself as the list's click listener in onCreate.
 */
public class SpreadTheWordActivity extends Activity implements AdapterView.OnItemClickListener {

	public ArrayList items;
	public SpreadTheWordListAdapter adapter;
	public ListView listView;

	
	/**
	 * Apply themes and initialize
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {

		// Stays 0 in the default branch, which the tint check later treats as "no tint".
		int themeColor;
		int themeDivider = R.color.teDarkDarkGrey;

		
		// Kept for the tint check further down; the switch reads the same preference a second
		// time.
		SceneViewController.NightFilterMode nightMode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext());
		switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext()))
		{
		case RED_FILTER:
			themeColor = getResources().getColor(R.color.teNightRed);
		    setTheme(R.style.PreferencesTheme_Red);
		    themeDivider = R.color.teDarkestNightRed;
			break;

		case GREEN_FILTER:
			themeColor = getResources().getColor(R.color.teNightGreen);
		    setTheme(R.style.PreferencesTheme_Green);
		    themeDivider = R.color.teDarkestNightGreen;
			break;

		default:
			themeColor = 0;
		    setTheme(R.style.PreferencesTheme);
		    themeDivider = R.color.teDarkDarkGrey;
			break;
		}
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spreadtheword);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Instantiate views and listeners
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	   	getActionBar().setCustomView(R.layout.layout_actionbar);
	   	((TextView)findViewById(R.id.actionbar_title)).setText(getResources().getString(R.string.pref_spreadtheword));
	   	((TEImageButton) findViewById(R.id.actionbar_back_button)).setOnClickListener(new BackButtonListener(12, this));
		
		final ImageView buttonImageView = (ImageView) findViewById(R.id.spreadTheWordImageView);
		// Tinting needs both an active filter and a non-zero colour; for example, GREEN_FILTER
		// multiplies the image by teNightGreen, while NO_FILTER leaves it untouched.
		if ((nightMode != SceneViewController.NightFilterMode.NO_FILTER) && (themeColor != 0))
			buttonImageView.setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
	   	
		// Holds the share row then the review row; onItemClick finds them by text.
		items = new ArrayList(3);
		items.add(getResources().getString(R.string.spreadtheword_share_row));
		items.add(getResources().getString(R.string.about_review));

		adapter = new SpreadTheWordListAdapter(this, this, items);
		
		/*******************************
		*
		* Setup List View controls to respond to various actions by user.
		*
		*******************************/
		
		listView = (ListView) findViewById(R.id.spreadTheWordListView);
		listView.setAdapter(adapter);
		listView.setClickable(true);
		listView.setOnItemClickListener(this);
		// The divider colour follows the night filter branch chosen above.
		listView.setDivider(new ColorDrawable(getResources().getColor(themeDivider)));
	        listView.setDividerHeight(1);
    }

	/**
	 * After the default back handling, the reverse transition is applied and the portrait lock is
	 * released.
	 */
	@Override
	public final void onBackPressed()
	{
		super.onBackPressed();
		finish();
		overridePendingTransition(R.animator.show_previous, R.animator.close_next);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
    
	/**
	 * The action bar home item is routed to back and reported as consumed; other ids go to the
	 * default handling.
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
	
	
	public static final int NONE = 0;

	/**
	 * Opens the URL in whatever app handles ACTION_VIEW for it, using the forward animations, the
	 * mirror of the ones in onBackPressed.
	 */
	public final void openUrl(final String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		this.startActivity(intent);
		this.overridePendingTransition(R.animator.show_next, R.animator.close_previous);
	}

	
	/**
	 * Handle clicks on UI elements
	 */
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		// Rows are identified by case-insensitive text against the resources that built the list;
		// text matching neither row does nothing.
		final String itemText = (String) parent.getAdapter().getItem(position);
		
		if (itemText.equalsIgnoreCase(getResources().getString(R.string.about_review))) {
			// The paid flag comes only from the package name and selects between the paid and free
			// store URL strings.
			final boolean isPaidVersion = (getPackageName().equals("com.t11.skyview") || getPackageName()
					.equals("com.t11.skyview.preinstall"));
			// With both stores present, the user picks one: positive opens Amazon, negative opens
			// Google, each via StoreChooserListener with the paid flag and a distinct integer.
			if (StoreUtils.isAmazonAppstoreAvailable(this)
					&& StoreUtils.isGooglePlayAvailable(this)) {
				AlertDialog.Builder ratingDialogBuilder = StoreUtils.createRatingDialogBuilder(this);
				ratingDialogBuilder
						.setPositiveButton(getString(R.string.store_amazon),
								new StoreChooserListener(this, isPaidVersion,
										1))
						.setNegativeButton(getString(R.string.store_google),
								new StoreChooserListener(this, isPaidVersion,
										0));
				ratingDialogBuilder.create().show();
			} else if (StoreUtils.isAmazonAppstoreAvailable(this)) {
				openUrl(getString(isPaidVersion ? R.string.market_amazon_skyview_paid
						: R.string.market_amazon_skyview_free));
			} else {
				// In every remaining case, including neither store being detected, the Google Play
				// string is opened.
				openUrl(getString(isPaidVersion ? R.string.market_skyview_paid
						: R.string.market_skyview_free));
			}
		} else if (itemText.equalsIgnoreCase(getResources().getString(R.string.spreadtheword_share_row)))
		{
			// Shares plain text through the system chooser, titled with this screen's title
			// string.
			final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.spreadtheword_twitter));
			startActivity(Intent.createChooser(intent, getResources().getString(R.string.pref_spreadtheword)));
		}
	}
}
