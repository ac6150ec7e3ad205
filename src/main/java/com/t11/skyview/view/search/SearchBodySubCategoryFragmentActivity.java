/*
 * Shows a list of category names that are passed in the intent extras. It reuses the body-list
 * layout and follows the same night-filter theming. onCreate sets the theme and divider colour
 * before inflating and titles the custom action bar from "key_title". It then binds the names to a
 * SearchResultsAdapter and attaches an item-click listener. Leaving through the back key or the
 * home menu item runs onBackPressed and its reverse transition.
 */
package com.t11.skyview.view.search;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.search.SearchResultsAdapter;

import app.sensor.CategoryClickListener;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import listeners.SearchClickListener;

import java.util.ArrayList;

public class SearchBodySubCategoryFragmentActivity extends FragmentActivity {
    public ListView categoryListView;
    public ArrayList categoryNames;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The transition is applied after finish() so that it replaces the default closing
        // animation.
        finish();
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int colorResource;
        // The theme is chosen before super.onCreate, because views inflated afterwards read their
        // styling from it.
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
        // One extras bundle supplies both the action bar title and the category names.
        Bundle extras = getIntent().getExtras();
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.layout_actionbar);
        ((TextView) findViewById(R.id.actionbar_title)).setText(extras.getString("key_title"));
        ((TEImageButton) findViewById(R.id.actionbar_back_button)).setOnClickListener(new SearchClickListener(5, this));
        // getStringArrayList returns null when the key is absent, and the list view is then left
        // with no adapter or listener.
        this.categoryNames = extras.getStringArrayList("key_category_string_array");
        if (this.categoryNames != null) {
            this.categoryListView = (ListView) findViewById(R.id.searchBodyListView);
            this.categoryListView.setDivider(new ColorDrawable(getResources().getColor(colorResource)));
            this.categoryListView.setDividerHeight(1);
            // The adapter is given this activity as well as the application context.
            this.categoryListView.setAdapter(new SearchResultsAdapter(this, getApplicationContext(), this.categoryNames));
            this.categoryListView.setClickable(true);
            this.categoryListView.setOnItemClickListener(new CategoryClickListener(4, this));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item closes the screen here; every other item falls through to the default
        // handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
