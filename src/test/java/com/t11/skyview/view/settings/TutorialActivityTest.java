/*
 * Drives TutorialActivity under Robolectric through its pages and through leaving and returning.
 * The first test fakes a granted, enabled network location with a last known fix, so the automatic
 * location choice on the final page can succeed. It then walks the pager by clicking each image
 * page's last child and lets the main looper run the timed steps. Finally it checks the stored
 * tutorial flag, the OK result, that the activity is finishing and the completion event. The
 * second test stops and restarts the activity, then checks the restart flag in default preferences
 * and that the pager has a new adapter.
 */
package com.t11.skyview.view.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void nextLeadsToTheLocationPageWhoseChoiceCompletesTheTutorial() {
        // Permission, location switch, provider and last known fix are all set before the activity
        // is built, because the automatic location button reads them; without the fix there is no
        // location to take.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-33.8688);
        fix.setLongitude(151.2093);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // There are three pages: indexes 0 and 1 are image pages whose layout's last child is the
        // next control, and index 2 holds the location buttons.
        assertEquals(3, activity.pager.getAdapter().getCount());
        // Assumes the fragment manager lists the page fragments in pager order; idling after each
        // click lets the page change run, so page 0 moves the pager to 1 and page 1 moves it to 2.
        for (int page = 0; page < 2; page++) {
            Fragment imagePage = activity.getSupportFragmentManager().getFragments().get(page);
            ViewGroup layout = (ViewGroup) imagePage.getView();
            layout.getChildAt(layout.getChildCount() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page + 1, activity.pager.getCurrentItem());
        }
        activity.findViewById(R.id.locationAutomaticButton).performClick();
        // 2 s until the fix is taken, 2 s of the success dialog, then the pager moves past the last page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds covers the timed steps, so by now the tutorial-seen flag is stored, the
        // result is RESULT_OK and the activity is finishing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.pref_key_tutorial_was_seen), false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(activity).events;
        assertTrue(events.stream().anyMatch(e -> e.name.equals("tutorial_complete")));
    }

    @Test
    public void aTutorialLeftBeforeItsEndRebuildsItsPagesOnReturn() {
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        TutorialActivity activity = controller.get();
        Object pages = activity.pager.getAdapter();
        // Leaving mid-tutorial stores "tutorialActivity.requiresRestart" as true.
        controller.pause().stop();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("tutorialActivity.requiresRestart", false));
        controller.restart().start().resume();
        // The adapter was captured before the stop, so assertNotSame proves the pages were built
        // again on return rather than reused.
        assertNotSame(pages, activity.pager.getAdapter());
        // The default here is true, so the check passes only if the flag is present and stored as
        // false, not merely removed.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("tutorialActivity.requiresRestart", true));
    }
}
