/*
 * A preference fragment that builds its screen from the "settings" argument. When the tag is the
 * display one, it sets the host's action bar title, loads the display XML chosen by package name,
 * and attaches change handlers to two checkboxes. onCreateView turns on the options menu so the
 * home item reaches onOptionsItemSelected, which pops the back stack.
 */
package com.t11.skyview.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.SettingsPreferenceChangeHandler;

import com.t11.skyviewfree.R;

public class SettingsFragment extends PreferenceFragment {
    public AlertDialog alertDialog = null;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home pops the host activity's fragment back stack instead of finishing the
                // activity.
                getActivity().getFragmentManager().popBackStack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be present. Any tag other than the display one leaves the screen empty.
        String tag = getArguments().getString("settings");
        if (getString(R.string.pref_display).equals(tag)) {
            ((TextView) getActivity().findViewById(R.id.actionbar_title)).setText(getResources().getString(R.string.pref_display));
            // The two listed package names load the kyo variant of the display preferences.
            if (getActivity().getPackageName().equals("com.t11.skyview") || getActivity().getPackageName().equals("com.t11.skyview.preinstall")) {
                addPreferencesFromResource(R.xml.preference_display_kyo);
            } else {
                addPreferencesFromResource(R.xml.preference_display);
            }
            ((CheckBoxPreference) findPreference(getString(R.string.pref_key_display_keep_screen_on))).setOnPreferenceChangeListener(new SettingsPreferenceChangeHandler(this, 0));
            ((CheckBoxPreference) findPreference(getString(R.string.pref_key_display_ar_camera))).setOnPreferenceChangeListener(new SettingsPreferenceChangeHandler(this, 1));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment's onOptionsItemSelected would never see the home item.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
