/*
 * Drives the sightings tab of the search screen through listing, the background-location hint,
 * reminder toggling, selection and teardown. It plants three ISS sightings around the current time
 * in the shared SightingsEngine, sets consent to accepted and opens the search activity on tab 2.
 * It checks that the fragment registered as an engine listener and lists only the two sightings
 * not yet over. The later row's view is then reused for the reminder clicks and the item click.
 * Finally the controller is run through pause, stop and destroy to check that the fragment
 * unregisters.
 */
package app.search;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.t11.skyview.MainActivity;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.view.search.SearchActivity;
import com.t11.skyviewfree.R;

import consent.ConsentManager;
import consent.ConsentRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SightingsSearchFragmentTest {

    /**
     * One minute in milliseconds, so the sighting times below read as offsets in minutes from now.
     */
    private static final long MINUTE = 60_000L;

    @Test
    public void listsUpcomingSightingsTogglesRemindersAndSelects() {
        SearchTestData.bodies(RuntimeEnvironment.getApplication());
        BodyInfo iss = DBAccess.getBodyForBodyID(SearchTestData.ISS);
        long now = System.currentTimeMillis();
        // ended finished 80 minutes ago, current began a minute ago and runs five more, and later
        // starts in two hours; only ended should be dropped, giving the adapter count of 2.
        Sighting ended = new Sighting(iss, now - 90 * MINUTE, now - 80 * MINUTE, 0.5, 1, 2);
        Sighting current = new Sighting(iss, now - MINUTE, now + 5 * MINUTE, 0.5, 1, 2);
        Sighting later = new Sighting(iss, now + 120 * MINUTE, now + 130 * MINUTE, 0.5, 1, 2);
        SightingsEngine.instance.sightings = new ArrayList<>(Arrays.asList(ended, current, later));
        // Accepted consent is one of the two conditions for the location hint checked further
        // down.
        ConsentManager.consentRecord = ConsentRecord.ACCEPTED;

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        activity.getActionBar().setSelectedNavigationItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        SightingsSearchFragment fragment = (SightingsSearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.searchPager + ":2");
        assertTrue(SightingsEngine.instance.listeners.contains(fragment));
        assertEquals(2, fragment.adapter.getCount());
        View nowRow = fragment.adapter.getView(0, null, fragment.listView);
        View laterRow = fragment.adapter.getView(1, null, fragment.listView);
        // A sighting already under way is labelled "Now" rather than with its start time.
        assertEquals("Now", ((TextView) nowRow.findViewById(R.id.sightingsTimeTextView)).getText().toString());
        // Style 3 is DateFormat.SHORT, so the later row must show its start as a short time of day
        // in the default locale.
        assertEquals(DateFormat.getTimeInstance(3).format(later.getStartDate()),
                ((TextView) laterRow.findViewById(R.id.sightingsTimeTextView)).getText().toString());

        // Background location missing and consent given: the hint shows; granted, it goes.
        assertEquals(View.VISIBLE, fragment.locationInfoLayout.getVisibility());
        // After the grant, refreshVisibility is called directly so the hint's visibility is
        // recomputed before it is checked again.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        fragment.refreshVisibility();
        assertEquals(View.GONE, fragment.locationInfoLayout.getVisibility());

        // The icon is read from laterRow, the same view whose container is clicked, so the click
        // handler's drawable change is visible here.
        ImageView reminder = laterRow.findViewById(R.id.sightingReminderImageView);
        // The container click toggles: the first click adds a reminder for later and swaps the
        // icon, and the second removes it and swaps the icon back.
        laterRow.findViewById(R.id.sightingsCalendarContainer).performClick();
        assertTrue(SightingsEngine.instance.hasReminder(later));
        assertEquals(2131230871, shadowOf(reminder.getDrawable()).getCreatedFromResId());
        laterRow.findViewById(R.id.sightingsCalendarContainer).performClick();
        assertTrue(!SightingsEngine.instance.hasReminder(later));
        assertEquals(2131230872, shadowOf(reminder.getDrawable()).getCreatedFromResId());

        // Position 1 with id 1 picks the later row; the ISS is expected to become the scene's
        // selected body and the main activity to be started.
        fragment.listView.performItemClick(laterRow, 1, 1);
        assertEquals(SearchTestData.ISS, SceneViewController.getInstance().getSelectedBody().getBodyId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A closed search screen leaves the engine.
        controller.pause().stop().destroy();
        assertFalse(SightingsEngine.instance.listeners.contains(fragment));
    }
}
