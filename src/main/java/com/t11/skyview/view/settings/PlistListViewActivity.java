/*
 * Loads a raw XML plist named in the launching intent and shows one of its arrays as a list of row
 * titles. When a row is tapped, it opens PlistValueViewActivity with the entry at the same index
 * in the other array. onCreate reads the intent flags and title, calls readPlistFromResourceId to
 * fill mPlistMap, and binds the title array through the inner RowListAdapter. onItemClick reads
 * the same map to find the paired value, so the value array needs at least as many entries as the
 * title array.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xmlwise.Plist;

public class PlistListViewActivity
extends Activity
implements OnItemClickListener
{
	/**
	 * Int extra holding the raw resource id of the plist XML to load.
	 */
	public static final String KEY_PLIST_RESOURCE_ID = "key_plist_resource_id";
	/**
	 * String extra for the action bar title; if it is absent or empty, the title stays blank.
	 */
	public static final String KEY_TITLE = "key_title";
	/**
	 * Boolean extra: true uses the tapped row's text as the answer title, false uses a fixed
	 * string resource.
	 */
	public static final String KEY_SHOULD_USE_KEYS_AS_TITLES = "key_should_use_keys_as_titles";
	/**
	 * Boolean extra: true selects the two-line row layout in RowListAdapter.
	 */
	public static final String KEY_SHOULD_USE_MULTI_LINE_ROWS = "key_should_use_multi_line_rows";
	
	private RowListAdapter mListAdapter;
	private ListView mListView;
	/**
	 * Parsed plist filled by readPlistFromResourceId; it is null if loading or parsing failed.
	 */
	private Map<String, Object> mPlistMap;
	private ArrayList<String> mRowTitleList;
	/**
	 * Copied from the extras in onCreate and read later by onItemClick and the adapter; both stay
	 * false without extras.
	 */
	private boolean mShouldUseKeysAsTitles;
	private boolean mShouldUseMultiLineRows;
	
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
		setContentView( R.layout.activity_plistlistview );
		
		getActionBar().setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
		getActionBar().setCustomView( R.layout.layout_actionbar );
		
		//
		// Title
		//
		TextView textViewTitle = (TextView) findViewById( R.id.actionbar_title );
		// Stays blank unless a non-empty KEY_TITLE extra is found below.
		textViewTitle.setText( "" );
		
		//
		// Back button
		//
		TEImageButton backButton = (TEImageButton) findViewById( R.id.actionbar_back_button );
		backButton.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				PlistListViewActivity.this.onBackPressed();
			}
		} );
		
		//
		// Setup list view
		//
		Bundle extras = getIntent().getExtras();
		
		// With no extras, nothing is loaded and no adapter is set.
		if ( extras != null )
		{
			this.mShouldUseKeysAsTitles = extras.getBoolean( PlistListViewActivity.KEY_SHOULD_USE_KEYS_AS_TITLES, false );
			this.mShouldUseMultiLineRows = extras.getBoolean( PlistListViewActivity.KEY_SHOULD_USE_MULTI_LINE_ROWS, false );
			
			String title = extras.getString( PlistListViewActivity.KEY_TITLE );
			
			if ( ( title != null ) && ( title.length() > 0 ) )
			{
				textViewTitle.setText( title );
			}
			
			// Bundle.getInt returns 0 when the key is missing.
			int plistResourceId = extras.getInt( PlistListViewActivity.KEY_PLIST_RESOURCE_ID );
			this.readPlistFromResourceId( plistResourceId );
			
			// keys[0] and keys[1] follow the map's iteration order, not the key names.
			Object[] keys = this.mPlistMap.keySet().toArray();
	        
	        // Titles and values sit under different keys whose order in the map depends on the API level
	        int keyIndex = ( ( Build.VERSION.SDK_INT >= 21 ) ? 1 : 0 );
			
			// The chosen entry is cast to a list of strings and copied. The adapter's copy is
			// separate from the map's list, which onItemClick reads by index.
			this.mRowTitleList = new ArrayList<String>( (ArrayList<String>) this.mPlistMap.get( keys[keyIndex] ) );
			this.mListAdapter = new RowListAdapter( this, this.mRowTitleList );

			this.mListView = (ListView) findViewById( R.id.plistTitleListView );
			this.mListView.setAdapter( this.mListAdapter );
			this.mListView.setClickable( true );
			this.mListView.setOnItemClickListener( this );
		}
    }
	
	/**
	 * Reads the whole resource line by line into one string and parses it with Plist.fromXml. The
	 * result is stored in mPlistMap and also returned. readLine strips line breaks and none are
	 * added back, so text spread over several lines is joined without newlines. Exceptions are
	 * printed and leave mPlistMap null.
	 */
	private Map<String, Object> readPlistFromResourceId( int resourceId )
	{
		// Reset first so that a failed load leaves null rather than an earlier map.
		mPlistMap = null;
		
		try
		{
			InputStream inputStream = getResources().openRawResource( resourceId );
			BufferedReader reader = null;
			
			try
			{
				// Without a charset, InputStreamReader decodes with the platform default.
				reader = new BufferedReader( new InputStreamReader( inputStream ) );
				String line;
				StringBuilder strBuilder = new StringBuilder();
				
				while ( ( line = reader.readLine() ) != null )
				{
					strBuilder.append( line );
				}
				
                mPlistMap = Plist.fromXml( strBuilder.toString() );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				// Closing the BufferedReader also closes the wrapped reader and the resource
				// stream.
				reader.close();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		return mPlistMap;
	}
	
	@Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		String rowTitle;
		
		// Determine whether to use key or pre-defined text as row title
		if ( this.mShouldUseKeysAsTitles )
		{
			// getItem reads the same mRowTitleList that was passed to the adapter, so this is the
			// text shown in the row.
			rowTitle = this.mListAdapter.getItem( position );
		}
		else
		{
			rowTitle = getString( R.string.help_answer_title );
		}
        
		Object[] keys = this.mPlistMap.keySet().toArray();
        
        // The values key is the one not used for the titles in onCreate
        int keyIndex = ( ( Build.VERSION.SDK_INT < 21 ) ? 1 : 0 );
        
		// Pairs by index: tapping the third row, position 2, sends values.get(2).
		ArrayList<String> values = (ArrayList<String>) this.mPlistMap.get( keys[keyIndex] );
		String valueText = values.get( position );
		
		Intent intent = new Intent( getApplicationContext(), PlistValueViewActivity.class );
		// PlistValueViewActivity shows the first extra as its action bar title and the second as
		// scrollable body text.
		intent.putExtra( PlistValueViewActivity.KEY_PLIST_VALUE_TITLE_STRING, rowTitle );
		intent.putExtra( PlistValueViewActivity.KEY_PLIST_VALUE_STRING, valueText );
        startActivity( intent );
        // Forward slide; PlistValueViewActivity plays the reverse pair when going back.
        overridePendingTransition( R.animator.show_next, R.animator.close_previous );
    }
	
	@Override
	public void onBackPressed( )
	{
		super.onBackPressed();
		// overridePendingTransition follows finish so the exit plays the reverse of the forward
		// slide.
		finish();
		overridePendingTransition( R.animator.show_previous, R.animator.close_next );
		// Clears any orientation request made for this activity.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean result;
		
		switch ( item.getItemId() )
		{
			// The home item goes the same way as the custom back button.
			case android.R.id.home:
				onBackPressed();
				result = true;
				break;
				
			default:
				result = super.onOptionsItemSelected( item );
		}
		
		return result;
	}
	
	/**
	 * Same recycling scheme as the help list, except that the row layout depends on
	 * mShouldUseMultiLineRows.
	 */
	public class RowListAdapter
	extends ArrayAdapter<String>
	{
		private List<String> mObjects = null;
		private LayoutInflater mInflater;
		private ViewHolder mViewHolder;
		
		public RowListAdapter( Context context, List<String> objects )
		{
			super( context, 0, objects );
			this.mObjects = new ArrayList<String>( objects );
			this.mInflater = PlistListViewActivity.this.getLayoutInflater();
		}
		
		@Override
		public int getCount( )
		{
			return this.mObjects.size();
		}
		
		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			if ( convertView == null )
			{
				// The flag is set in onCreate before the adapter is created, so every inflated row
				// uses the same layout.
				if ( PlistListViewActivity.this.mShouldUseMultiLineRows )
				{
					convertView = this.mInflater.inflate( R.layout.layout_list_view_row_double_text_line, parent, false );
				}
				else
				{
					convertView = this.mInflater.inflate( R.layout.layout_search_subcategory_list_row, parent, false );
				}
				
				this.mViewHolder = new ViewHolder();
				// Both row layouts need a TextView with id android.R.id.title for the holder to
				// bind.
				this.mViewHolder.titleTextView = (TextView) convertView.findViewById( android.R.id.title );
				
				convertView.setTag( this.mViewHolder );
			}
			else
			{
				this.mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			this.mViewHolder.titleTextView.setText( this.mObjects.get( position ) );
			
			return convertView;
		}
	}
	
	private static class ViewHolder
	{
		public TextView titleTextView;
	};
}
