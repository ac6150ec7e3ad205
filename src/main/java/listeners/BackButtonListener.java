/*
 * One listener class serves the action-bar buttons of several screens; the kind chooses both the
 * action and the type that owner is cast to when the button is clicked.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.t11.skyview.MainActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCityFragmentActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCountryFragmentActivity;

/**
 * Click listener of the action-bar buttons. kind 6 opens the app settings from the sightings list
 * (background location), 7 and 8 open the search box of the city and country pickers, and every
 * other kind (2, 9-12, 14) is the back button of the screen it holds.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final int kind;

    /**
     * Typed Object because it may be a Fragment (kind 6), a city picker (7), a country picker (8)
     * or an Activity (any other kind); a wrong pairing throws ClassCastException at click time,
     * not at construction.
     */
    public final Object owner;

    public BackButtonListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 6:
                // The settings are opened through the fragment's host activity, since a Fragment
                // is not an Activity itself.
                MainActivity.openAppSettings(((Fragment) owner).getActivity());
                break;
            case 7:
                // false opens the search box over the dimmer.
                ((LocationManualSelectionCityFragmentActivity) owner).setSearchClosed(false);
                break;
            case 8:
                ((LocationManualSelectionCountryFragmentActivity) owner).setSearchClosed(false);
                break;
            default:
                ((Activity) owner).onBackPressed();
                break;
        }
    }
}
