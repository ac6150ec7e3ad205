/*
 * Shows a privacy settings screen whose list has a single row that opens the privacy policy web
 * page in another app. onCreate picks a theme and divider color from the saved night filter mode,
 * locks the screen to portrait and installs a custom action bar whose back button leads to
 * onBackPressed. onBackPressed, which the action bar home item also reaches, closes the screen
 * with a reverse animation and releases the orientation lock. Row taps are matched by their title
 * text, and the package name decides which of two policy addresses is opened.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyview.library.R;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends Activity implements AdapterView.OnItemClickListener
{
    private ListView mListView;
    private RowListAdapter mListAdapter;
    private ArrayList<String> mRowTitleList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Holds a color resource id, not a color value; it is turned into a color only when the
        // divider is built below.
        int dividerColor;
        SceneViewController.NightFilterMode nightFilterMode = SceneViewController
                .NightFilterMode.readDefaultSharedPreferences(getApplicationContext());

        // The theme has to be set before super.onCreate and setContentView so the layout inflates
        // with it; any mode other than red or green falls to the default theme.
        switch(nightFilterMode) {
            case RED_FILTER:
                setTheme(R.style.PreferencesTheme_Red);
                dividerColor = R.color.teDarkestNightRed;
                break;
            case GREEN_FILTER:
                setTheme(R.style.PreferencesTheme_Green);
                dividerColor = R.color.teDarkestNightGreen;
                break;
            default:
                setTheme(R.style.PreferencesTheme);
                dividerColor = R.color.teDarkDarkGrey;
                break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Portrait is requested while this screen is open and released again in onBackPressed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Display custom title and back button
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.layout_actionbar);
        TextView textViewTitle = (TextView) findViewById(R.id.actionbar_title);
        textViewTitle.setText(getResources().getString(R.string.about_privacy));
        TEImageButton backButton = (TEImageButton) findViewById(R.id.actionbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.this.onBackPressed();
            }
        });

        // The list holds one title, and onItemClick uses that same text to find out which row was
        // tapped.
        mRowTitleList = new ArrayList<String>(2);
        mRowTitleList.add(getResources().getString(R.string.about_privacy_policy));

        mListAdapter = new RowListAdapter(this, mRowTitleList);
        mListView = (ListView) findViewById(R.id.privacyListView);
        mListView.setAdapter(mListAdapter);
        mListView.setClickable(true);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(new ColorDrawable(getResources().getColor(dividerColor)));
        mListView.setDividerHeight(1);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The exit animation is set after finish so that closing plays in the reverse direction of
        // the one used when opening the web page.
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The home item goes through the same close path as the back key; any other item is left
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                handled = true;
                break;
            }

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        // The cast holds because the list's adapter is an ArrayAdapter of strings.
        String rowTitle = (String)adapter.getItem(position);

        // Rows are matched by their text, ignoring case, not by position; a tap on any other text
        // does nothing.
        if (rowTitle.equalsIgnoreCase(getResources().getString(R.string.about_privacy_policy))) {
            Intent  webIntent;
            String  packageName = getPackageName();
            // Only an exact match on this package name picks the first address; any other package
            // name gets the second.
            boolean isPaid = packageName.equals("com.t11.skyview");
            int urlRes = isPaid ? R.string.website_svp_privacy : R.string.website_svf_privacy;
            String urlAddress = getString(urlRes);

            webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress));
            startActivity(webIntent);
            overridePendingTransition(R.animator.show_next, R.animator.close_previous);
        }
    }


    private static class ViewHolder {
        public TextView titleTextView;
    }


    public class RowListAdapter extends ArrayAdapter<String>
    {
        private List<String> mObjects = null;
        private ViewHolder mViewHolder;
        private LayoutInflater mInflater;

        public RowListAdapter(Context context, List<String> objects) {
            // A layout id of 0 is passed because getView inflates its own row layout and never
            // relies on the superclass to do it.
            super(context, 0, objects);
            // getCount and getView read this copy, while getItem in onItemClick reads the list
            // handed to the superclass, so both agree only while the titles passed in stay
            // unchanged.
            mObjects = new ArrayList<String>(objects);
            mInflater = getLayoutInflater();
        }


        @Override
        public int getCount() {
            return mObjects.size();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated and its holder is stored in the view's tag; a recycled
            // view gets its holder back from the tag, which saves a lookup on every call.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_search_category_list_row, parent, false);
                mViewHolder = new ViewHolder();
                // The row layout is expected to contain a TextView with the platform's title id.
                mViewHolder.titleTextView = (TextView) convertView.findViewById(android.R.id.title);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            String rowTitle = mObjects.get(position);

            mViewHolder.titleTextView.setText(rowTitle);

            return convertView;
        }
    }
}
