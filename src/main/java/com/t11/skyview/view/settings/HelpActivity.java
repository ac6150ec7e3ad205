/*
 * Shows a two-row help screen styled to match the night filter preference. One row opens a mail
 * chooser prefilled with app, version and device details. The other row opens
 * PlistListViewActivity on a raw plist of usage tips. onCreate picks the theme and divider colour,
 * builds the row titles from string resources and binds them through the inner RowListAdapter.
 * onItemClick maps a tapped row back to its action by comparing the row's text against the same
 * resources.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyview.library.R;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity
extends Activity
implements OnItemClickListener
{
	private RowListAdapter mListAdapter;
	private ListView mListView;
	/**
	 * Row titles in display order; onItemClick identifies a row by this text, not by its position.
	 */
	private ArrayList<String> mRowTitleList;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// setTheme has to run before super.onCreate and setContentView so that the inflated views
		// pick up the themed attributes.
		SceneViewController.NightFilterMode nightFilterMode = SceneViewController.NightFilterMode.readDefaultSharedPreferences( getApplicationContext() );
		// Holds a colour resource id, not a colour value; it is resolved with getColor when the
		// divider is set.
		int dividerColor;
		
		switch ( nightFilterMode )
		{
			case RED_FILTER:
				setTheme( R.style.PreferencesTheme_Red );
				dividerColor = R.color.teDarkestNightRed;
				break;
				
			case GREEN_FILTER:
				setTheme( R.style.PreferencesTheme_Green );
				dividerColor = R.color.teDarkestNightGreen;
				break;
				
			default:
				setTheme( R.style.PreferencesTheme );
				dividerColor = R.color.teDarkDarkGrey;
				break;
		}
		
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_help );
		// Help is pinned to portrait; onBackPressed releases this again.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		
		// Replaces the standard action bar content with a custom layout that holds the title text
		// and back button looked up below.
		getActionBar().setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
		getActionBar().setCustomView( R.layout.layout_actionbar );
		
		//
		// Title
		//
		TextView textViewTitle = (TextView) findViewById( R.id.actionbar_title );
		textViewTitle.setText( getResources().getString( R.string.pref_help ) );
		
		//
		// Back button
		//
		TEImageButton backButton = (TEImageButton) findViewById( R.id.actionbar_back_button );
		backButton.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				HelpActivity.this.onBackPressed();
			}
		} );
		
		//
		// Setup list
		//
		this.mRowTitleList = new ArrayList<String>( 2 );
		this.mRowTitleList.add( this.getResources().getString( R.string.help_send_feedback ) );
		this.mRowTitleList.add( this.getResources().getString( R.string.help_usage_tips ) );
		// getCount and getView in the adapter read its own copy of this list, so rows must be
		// added before this call.
		this.mListAdapter = new RowListAdapter( this, this.mRowTitleList );
		
		this.mListView = (ListView) findViewById( R.id.helpListView );
		this.mListView.setAdapter( this.mListAdapter );
		this.mListView.setClickable( true );
		this.mListView.setOnItemClickListener( this );
		// The divider is a one-pixel line in the colour chosen by the filter switch above.
		this.mListView.setDivider( new ColorDrawable( getResources().getColor( dividerColor ) ) );
		this.mListView.setDividerHeight( 1 );
	}
	
	@Override
	public void onBackPressed( )
	{
		// The explicit finish comes before overridePendingTransition, which swaps the exit
		// animation for the reverse of the forward slide only when called right after finish.
		super.onBackPressed();
		finish();
		overridePendingTransition( R.animator.show_previous, R.animator.close_next );
		// Releases the portrait lock set in onCreate.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean result;
		
		switch ( item.getItemId() )
		{
			// The action bar home item takes the same back path as the custom button.
			case android.R.id.home:
				onBackPressed();
				result = true;
				break;
				
			default:
				result = super.onOptionsItemSelected( item );
		}
		
		return result;
	}
	
	@Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
		// ArrayAdapter.getItem reads the list given to its constructor, so this is the tapped
		// row's title text.
		String rowTitle = (String) parent.getAdapter().getItem( position );
    	
		// Rows are matched by their localized text, ignoring case. A new row needs both a title in
		// onCreate and a branch here; a title matching neither branch does nothing.
		if ( rowTitle.equalsIgnoreCase( this.getResources().getString( R.string.help_send_feedback ) ) )
		{
			// Show feedback email composer
			showSupportEmailComposer();
		}
		else if ( rowTitle.equalsIgnoreCase( this.getResources().getString( R.string.help_usage_tips ) ) )
		{
			// Show how to page
			Intent intent = new Intent( getApplicationContext(), PlistListViewActivity.class );
			// With keys-as-titles false, the answer screen shows the fixed answer title string
			// instead of the tapped row's text. Multi-line rows select the two-line row layout in
			// the list's adapter.
			intent.putExtra( PlistListViewActivity.KEY_PLIST_RESOURCE_ID, R.raw.faq );
			intent.putExtra( PlistListViewActivity.KEY_TITLE, getString( R.string.help_usage_tips ) );
			intent.putExtra( PlistListViewActivity.KEY_SHOULD_USE_KEYS_AS_TITLES, false );
			intent.putExtra( PlistListViewActivity.KEY_SHOULD_USE_MULTI_LINE_ROWS, true );
            startActivity( intent );
            // Forward slide; the back handlers of the opened screens play the reverse pair.
            overridePendingTransition( R.animator.show_next, R.animator.close_previous );
		}
    }
	
	private void showSupportEmailComposer( )
	{
		// Only an exact package name match counts as paid; every other package gets the second
		// label.
		final boolean isPaid = ( this.getPackageName().equals( "com.t11.skyview" ) );
		final String appName = ( ( isPaid ) ? "SkyView Android" : "SkyView Free Android" );
		
		// ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle mailto links.
		Intent intent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts( "mailto", "support@feedback.example", null ) );
		// The version is appended right after the app label with no separator, and is empty if the
		// package lookup fails.
		intent.putExtra( Intent.EXTRA_SUBJECT, appName + getSkyViewVersion() + " Feedback" );
		intent.putExtra( Intent.EXTRA_TEXT, getSupportEmailBody() );
		startActivity( Intent.createChooser( intent, getString( R.string.help_send_feedback ) ) );
	}
	
	/**
	 * Builds "versionName (versionCode)"; for example, version name 1.2 and code 34 give "1.2
	 * (34)". If the package manager cannot find this package, it returns an empty string.
	 */
	private String getSkyViewVersion( )
	{
		String svVersion = "";
		
		try
		{
			PackageInfo pInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
			svVersion = pInfo.versionName + " (" + pInfo.versionCode + ")";
		}
		catch ( android.content.pm.PackageManager.NameNotFoundException nnfe )
		{
			// Do nothing
		}
		
		return svVersion;
	}
	
	private String getSupportEmailBody( )
	{
		final boolean isPaid = ( this.getPackageName().equals( "com.t11.skyview" ) );
		// Same paid check as in showSupportEmailComposer, but each label ends in "v" so that the
		// version string follows it directly.
		final String appName = ( ( isPaid ) ? "SkyView v" : "SkyView Free v" );
		
		String deviceInfo = Build.MANUFACTURER + " - " + Build.DEVICE + " - " + Build.MODEL;
		String androidInfo = "Android v" + Build.VERSION.SDK_INT;
		String svVersion = appName + getSkyViewVersion();
		
		// Leading blank lines leave room for the user's own message above the device block.
		String emailBody = "\n\n\n\n"
						   + "Auto-generated device information:\n"
				           + deviceInfo + "\n"
				           + androidInfo + "\n"
				           + svVersion;
		
		return emailBody;
	}
	
	/**
	 * Binds each title into a single-title row layout, reusing recycled views through a ViewHolder
	 * stored in the view's tag.
	 */
	public class RowListAdapter
	extends ArrayAdapter<String>
	{
		private List<String> mObjects = null;
		private LayoutInflater mInflater;
		/**
		 * Holder of the row currently being bound; it is overwritten on every getView call.
		 */
		private ViewHolder mViewHolder;
		
		public RowListAdapter( Context context, List<String> objects )
		{
			super( context, 0, objects );
			// Counting and drawing use this private copy, while the inherited getItem still reads
			// the list passed to super.
			this.mObjects = new ArrayList<String>( objects );
			this.mInflater = HelpActivity.this.getLayoutInflater();
		}
		
		@Override
		public int getCount( )
		{
			return this.mObjects.size();
		}
		
		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			// A null convertView means no recycled row is available: inflate one and cache its
			// title view in the tag. Otherwise reuse the cached holder and skip findViewById.
			if ( convertView == null )
			{
				convertView = this.mInflater.inflate( R.layout.layout_search_subcategory_list_row, parent, false );

				this.mViewHolder = new ViewHolder();
				// The row layout is expected to contain a TextView with the platform id
				// android.R.id.title.
				this.mViewHolder.titleTextView = (TextView) convertView.findViewById( android.R.id.title );
				
				convertView.setTag( this.mViewHolder );
			}
			else
			{
				this.mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			String rowTitle = this.mObjects.get( position );
			
			this.mViewHolder.titleTextView.setText( rowTitle );
			
			return convertView;
		}
	}
	
	private static class ViewHolder
	{
		public TextView titleTextView;
	};
}
