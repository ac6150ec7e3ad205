/*
 * Shows one plist entry passed in by PlistListViewActivity: the title extra goes into the custom
 * action bar and the value extra into a self-scrolling TextView. The theme follows the night
 * filter preference and is applied before the content view is inflated. The back button, the home
 * item and the system back key all end in onBackPressed.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.t11.skyview.library.R;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;

public class PlistValueViewActivity
extends Activity
{
	/**
	 * String extras read in onCreate; a missing or empty value leaves the body text blank.
	 */
	public static final String KEY_PLIST_VALUE_TITLE_STRING = "key_plist_value_title_string";
	public static final String KEY_PLIST_VALUE_STRING = "key_plist_value_string";
	
	private TextView mTextView;
	
	@Override
    protected void onCreate( Bundle savedInstanceState )
	{
		//
		// Set contentView with styling
		//
		SceneViewController.NightFilterMode nightFilterMode = SceneViewController.NightFilterMode.readDefaultSharedPreferences( getApplicationContext() );
		
		switch ( nightFilterMode )
		{
			case RED_FILTER:
				setTheme( R.style.PreferencesTheme_Red );
				break;
				
			case GREEN_FILTER:
				setTheme( R.style.PreferencesTheme_Green );
				break;
				
			default:
				setTheme( R.style.PreferencesTheme );
				break;
		}
		
		//
		// Must call super after setting theme but before setting contentView
		//
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_plistvalueview );
		getActionBar().setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
		getActionBar().setCustomView( R.layout.layout_actionbar );
		
		//
		// Title
		//
		TextView textViewTitle = (TextView) findViewById( R.id.actionbar_title );
		
		//
		// Back button
		//
		TEImageButton backButton = (TEImageButton) findViewById( R.id.actionbar_back_button );
		backButton.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				PlistValueViewActivity.this.onBackPressed();
			}
		} );
		
		//
		// Setup text view
		//
		this.mTextView = (TextView) findViewById( R.id.plistValueTextView );
		// ScrollingMovementMethod lets the TextView scroll its own text when the text is taller
		// than the view.
		this.mTextView.setMovementMethod( new ScrollingMovementMethod() );
		
		Bundle extras = getIntent().getExtras();
		
		// Without extras, the title and body text are left unset.
		if ( extras != null )
		{
			String titleText = extras.getString( PlistValueViewActivity.KEY_PLIST_VALUE_TITLE_STRING );
			textViewTitle.setText( titleText );
			
			String valueText = extras.getString( PlistValueViewActivity.KEY_PLIST_VALUE_STRING );
			
			// Null and empty values both end up as empty text.
			if ( ( valueText != null ) && ( valueText.length() > 0 ) )
			{
				this.mTextView.setText( valueText );
			}
			else
			{
				this.mTextView.setText( "" );
			}
		}
    }
	
	@Override
	public void onBackPressed( )
	{
		super.onBackPressed();
		// finish comes before overridePendingTransition so the return to the list uses the reverse
		// slide.
		finish();
		overridePendingTransition( R.animator.show_previous, R.animator.close_next );
		// Clears any orientation request for this activity.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean result;
		
		switch ( item.getItemId() )
		{
			// The home item takes the same path as the custom back button.
			case android.R.id.home:
				onBackPressed();
				result = true;
				break;
				
			default:
				result = super.onOptionsItemSelected( item );
		}
		
		return result;
	}
}
