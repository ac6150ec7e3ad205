/*
 * Shows a list of sky bodies fetched from the database, themed to match the stored night filter
 * mode. onCreate picks the theme and the divider colour before any view is inflated. It then
 * titles the custom action bar from the intent extras and runs a query built from the other
 * extras. The resulting list goes to a BodyListAdapter whose row colours are read from theme
 * attributes. The back key and the home menu item both run onBackPressed, which closes the screen
 * with the reverse slide transition.
 */
package com.t11.skyview.view.search;

import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.sensor.CategoryClickListener;

import app.search.BodyListAdapter;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import listeners.SearchClickListener;

import java.util.ArrayList;

public class SearchBodyListFragmentActivity extends FragmentActivity {
    /**
     * Filled once in onCreate from the query extras; a list already held by this instance is not
     * replaced.
     */
    public ArrayList bodyEntries;
    public ListView bodyListView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The animation pair is set after finish() so that it replaces the default closing
        // animation.
        finish();
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int colorResource;
        // The theme has to be set before super.onCreate and setContentView so that inflated views
        // pick it up; colorResource becomes the row divider colour.
        switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext())) {
            case RED_FILTER:
                setTheme(R.style.PreferencesTheme_Red);
                colorResource = R.color.teDarkestNightRed;
                break;
            case GREEN_FILTER:
                setTheme(R.style.PreferencesTheme_Green);
                colorResource = R.color.teDarkestNightGreen;
                break;
            default:
                setTheme(R.style.PreferencesTheme);
                colorResource = R.color.teDarkDarkGrey;
                break;
        }
        super.onCreate(bundle);
        setContentView(R.layout.fragment_activity_search_body_list);
        ActionBar actionBar = getActionBar();
        // DISPLAY_SHOW_CUSTOM alone clears the title and home flags and
        // shows only the custom bar.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.layout_actionbar);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getExtras().getString("key_title"));
        ((TEImageButton) findViewById(R.id.actionbar_back_button)).setOnClickListener(new SearchClickListener(4, this));
        Bundle extras = getIntent().getExtras();
        // The query runs only when extras exist and no list is held yet. A missing key gives null
        // for each string part and false for the descending flag.
        if (extras != null && this.bodyEntries == null) {
            this.bodyEntries = DBAccess.getBodyArray(extras.getString("body_list_union"), extras.getString("body_list_filter"), extras.getString("body_list_where"), extras.getString("body_list_order"), extras.getString("body_list_limit"), extras.getBoolean("body_list_descending"));
        }
        // With no list, the list view keeps no adapter and no click listener.
        if (this.bodyEntries != null) {
            this.bodyListView = (ListView) findViewById(R.id.searchBodyListView);
            // One-pixel dividers in the night-mode colour, or dark grey without a filter.
            this.bodyListView.setDivider(new ColorDrawable(getResources().getColor(colorResource)));
            this.bodyListView.setDividerHeight(1);
            // The list and the inflater are also set as fields on the adapter right after it is
            // built.
            BodyListAdapter bodyListAdapter = new BodyListAdapter(getApplicationContext(), 0, this.bodyEntries);
            bodyListAdapter.bodies = this.bodyEntries;
            bodyListAdapter.inflater = getLayoutInflater();
            // AppTheme stays as the fallback if the package lookup throws; otherwise the
            // application theme declared for the package is used.
            int themeId = R.style.AppTheme;
            try {
                // The lookup uses the app's package name.
                themeId = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).applicationInfo.theme;
            } catch (Exception e) {
            }
            // The three attributes are read from that style in this order, so index 0 is the title
            // colour, 1 the subtitle colour and 2 the subdued, below-horizon colour. getResourceId
            // returns 0 for an attribute the style does not set.
            TypedArray attributes = getTheme().obtainStyledAttributes(themeId, new int[]{R.attr.listview_body_row_text_color, R.attr.listview_body_row_subtitle_text_color, R.attr.listview_body_row_subdued_text_color});
            int titleColorId = attributes.getResourceId(0, 0);
            int subtitleColorId = attributes.getResourceId(1, 0);
            int belowHorizonColorId = attributes.getResourceId(2, 0);
            // The array is recycled only after all three ids have been read.
            attributes.recycle();
            bodyListAdapter.aboveHorizonTitleColor = getResources().getColor(titleColorId);
            bodyListAdapter.aboveHorizonSubtitleColor = getResources().getColor(subtitleColorId);
            bodyListAdapter.belowHorizonColor = getResources().getColor(belowHorizonColorId);
            this.bodyListView.setAdapter(bodyListAdapter);
            this.bodyListView.setClickable(true);
            this.bodyListView.setOnItemClickListener(new CategoryClickListener(3, this));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than home goes to the default handling; home goes through onBackPressed,
        // so both exits share the same transition.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
