/*
 * Hosts the location tutorial fragment full screen under a custom action bar with a back button.
 * It takes its theme from the night-filter preference and stays in portrait while open. The
 * fragment has three public flags set before it is added, so it starts with the current-location
 * UI, retries on permission grant and locates automatically. onBackPressed finishes with the back
 * transition and releases the orientation lock.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.settings.LocationTutorialFragment;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import listeners.BackButtonListener;

public class LocationSelectionActivityContainer extends FragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext())) {
            case RED_FILTER:
                setTheme(R.style.PreferencesTheme_Red);
                break;
            case GREEN_FILTER:
                setTheme(R.style.PreferencesTheme_Green);
                break;
            default:
                setTheme(R.style.PreferencesTheme);
                break;
        }
        super.onCreate(savedInstanceState);
        // Portrait until onBackPressed resets the orientation to unspecified.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only the custom view shows, which carries the title and the back button.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.layout_actionbar);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getResources().getString(R.string.pref_location));
        ((TEImageButton) findViewById(R.id.actionbar_back_button)).setOnClickListener(new BackButtonListener(9, this));
        // The flags are set before the transaction so the fragment already has them when it is
        // created.
        LocationTutorialFragment fragment = new LocationTutorialFragment();
        fragment.hasCurrentLocationUi = true;
        fragment.retryLocationOnGrant = true;
        fragment.autoLocateFlag = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace on android.R.id.content makes the fragment fill the whole content area, with no
        // layout of its own.
        ft.replace(android.R.id.content, fragment, null);
        ft.commit();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
        // The orientation is reset after finishing, to undo the portrait lock set in onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
