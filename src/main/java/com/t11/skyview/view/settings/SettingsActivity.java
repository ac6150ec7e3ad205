/*
 * Shows the app's settings headers in a PreferenceActivity under a custom action bar, themed by
 * the night-filter preference and held in portrait. onBuildHeaders picks one of three header XML
 * files from the package name and a device check. setListAdapter swaps the framework adapter for
 * SettingsHeaderAdapter over headers captured from the first adapter it is given. isValidFragment
 * accepts only two class names. Transitions are overridden on attach, on chosen header clicks and
 * on back, and the shared sound player is turned down on resume.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import location.SettingsHeaderAdapter;

import com.t11.skyview.MainActivity;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.sound.SoundController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import listeners.BackButtonListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends PreferenceActivity {
    /**
     * Filled once, on the first setListAdapter call, and reused by every later call.
     */
    public ArrayList headers = null;

    @Override
    public final boolean isValidFragment(String fragmentName) {
        // Any fragment name other than these two is refused, including one from a header or an
        // intent.
        if (SettingsActivity.class.getName().equals(fragmentName) || SettingsFragment.class.getName().equals(fragmentName)) {
            return true;
        }
        return false;
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Every attached fragment plays the forward transition.
        overridePendingTransition(R.animator.show_next, R.animator.close_previous);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int dividerKey;
        switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext())) {
            case RED_FILTER:
                setTheme(R.style.PreferencesTheme_Red);
                dividerKey = R.color.teDarkestNightRed;
                break;
            case GREEN_FILTER:
                setTheme(R.style.PreferencesTheme_Green);
                dividerKey = R.color.teDarkestNightGreen;
                break;
            default:
                setTheme(R.style.PreferencesTheme);
                dividerKey = R.color.teDarkDarkGrey;
                break;
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Both branches set the same display option; only multi-pane also marks the intent with
        // EXTRA_NO_HEADERS.
        if (!onIsMultiPane()) {
            getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        } else {
            getIntent().putExtra(EXTRA_NO_HEADERS, true);
            getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        getActionBar().setCustomView(R.layout.layout_actionbar);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getResources().getString(R.string.action_settings));
        ((TEImageButton) findViewById(R.id.actionbar_back_button)).setOnClickListener(new BackButtonListener(10, this));
        ListView list = (ListView) findViewById(android.R.id.list);
        // The divider colour chosen with the theme above, one pixel high.
        list.setDivider(new ColorDrawable(getResources().getColor(dividerKey)));
        list.setDividerHeight(1);
        getListView().setPadding(0, 0, 0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The shared player may be null, for example before any sound plays. When it exists it is
        // set to 0.35 on both channels while settings is in front.
        MediaPlayer mediaPlayer = SoundController.instance.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.35f, 0.35f);
        }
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
    public final void setListAdapter(ListAdapter adapter) {
        // Headers come from the first adapter only. If it holds 8 headers, this list keeps those 8
        // and ignores the items of any later adapter.
        if (this.headers == null) {
            this.headers = new ArrayList();
            int i = 0;
            int count = adapter.getCount();
            while (i < count) {
                this.headers.add((Header) adapter.getItem(i));
                i++;
            }
        }
        SettingsHeaderAdapter adapterCustom = new SettingsHeaderAdapter(this, 0, this.headers);
        // The inflater is set on the field after construction, before the adapter is handed to the
        // list.
        adapterCustom.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        super.setListAdapter(adapterCustom);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public final void onHeaderClick(Header header, int position) {
        // The header is handled first, so the override below applies to the screen it opens.
        super.onHeaderClick(header, position);
        long headerId = header.id;
        // Only these eight headers get the forward transition; any other header keeps the default
        // animation.
        if (headerId == R.id.pref_header_privacy || headerId == R.id.pref_header_store || headerId == R.id.pref_header_about || headerId == R.id.pref_header_help || headerId == R.id.pref_header_location || headerId == R.id.pref_header_sounds || headerId == R.id.pref_header_date_time || headerId == R.id.pref_header_spread_the_word) {
            overridePendingTransition(R.animator.show_next, R.animator.close_previous);
        }
    }

    @Override
    public final void onBuildHeaders(List target) {
        // The two listed package names get kyo headers on a sharing-disabled device, and the
        // second of them always gets kyo. The first otherwise gets preference_headers, and any
        // other package gets preference_headers_free.
        if (getPackageName().equals("com.t11.skyview") || getPackageName().equals("com.t11.skyview.preinstall")) {
            if (MainActivity.isSharingDisabledDevice(this)) {
                loadHeadersFromResource(R.xml.preference_headers_kyo, target);
            } else if (getPackageName().equals("com.t11.skyview.preinstall")) {
                loadHeadersFromResource(R.xml.preference_headers_kyo, target);
            } else {
                loadHeadersFromResource(R.xml.preference_headers, target);
            }
        } else {
            loadHeadersFromResource(R.xml.preference_headers_free, target);
        }
    }
}
