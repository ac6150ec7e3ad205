/*
 * Starts the announcement screen from an announcement JSON passed in its intent extra, and checks
 * which views the content layout shows and what its buttons do. The action button records the
 * click time in the announcements preferences file, logs an analytics event, opens the link and
 * closes the screen. The dismiss button only closes it.
 */
package com.t11.skyview.view.announcements;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The announcement screen as MainActivity starts it: layout, styled buttons, close and action. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    /**
     * The JSON goes in under the extra key ARG_ANNOUNCEMENT_JSON, and setup() runs the screen
     * through create, start and resume.
     */
    private static AnnouncementActivity start(String json) {
        Intent intent = new Intent().putExtra("ARG_ANNOUNCEMENT_JSON", json);
        return Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
    }

    @Test
    public void actionStoresClickLogsAndOpensTheMarket() {
        AnnouncementActivity activity = start("{\"id\":\"spring\",\"name\":\"Spring sale\",\"content\":{\"headline\":\"Spring sale\","
                + "\"text\":\"Half price\",\"layout\":\"announcement.layout.headline_image_text\"},"
                + "\"action\":{\"type\":\"download\",\"title\":\"Get it\",\"dismiss_title\":\"Later\"},"
                + "\"link\":{\"type\":\"market\",\"target\":\"com.example.sky\"}}");
        // The headline_image_text layout hides the full-screen image and fills the headline and
        // text. The button titles come from action.title and action.dismiss_title.
        assertEquals(View.GONE, activity.findViewById(R.id.ann_fs_image_view).getVisibility());
        assertEquals("Spring sale", ((TextView) activity.findViewById(R.id.ann_headline_text_view)).getText().toString());
        assertEquals("Half price", ((TextView) activity.findViewById(R.id.ann_text_view)).getText().toString());
        Button cta = activity.findViewById(R.id.ann_cta_button);
        assertEquals(View.VISIBLE, cta.getVisibility());
        assertEquals("Get it", cta.getText().toString());
        assertEquals("Later", ((Button) activity.findViewById(R.id.ann_dismiss_button)).getText().toString());

        // The click time is stored under "last_click_date." plus the announcement name and also
        // under ann_last_click_date, and both must hold the same value. The second read defaults
        // to −1, so a missing key cannot pass as equal to a missing first one.
        cta.performClick();
        SharedPreferences prefs = activity.getSharedPreferences("com.t11.skyview.ANNOUNCEMENTS_FILE_KEY", Context.MODE_PRIVATE);
        assertTrue(prefs.getLong("last_click_date.Spring sale", 0) > 0);
        assertEquals(prefs.getLong("last_click_date.Spring sale", 0), prefs.getLong("ann_last_click_date", -1));
        FirebaseAnalytics.Event event = last(activity);
        assertEquals("announcement_clicked", event.name);
        assertEquals("Spring sale", event.params.getString("ad_unit_name"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.sky", opened.getData().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullscreenWithoutActionOnlyCloses() {
        // With the fullscreen layout and no action, the headline and action button are hidden, the
        // image is shown, and the dismiss button falls back to a string resource.
        AnnouncementActivity activity = start("{\"id\":\"eclipse\",\"content\":{\"layout\":\"announcement.layout.fullscreen\"}}");
        assertEquals(View.GONE, activity.findViewById(R.id.ann_headline_text_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ann_cta_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ann_fs_image_view).getVisibility());
        Button dismiss = activity.findViewById(R.id.ann_dismiss_button);
        assertEquals(activity.getString(R.string.ann_action_dismiss_title_fallback), dismiss.getText().toString());
        // The buttons stay at the bottom of the screen.
        int[] at = new int[2];
        // The dismiss button's top edge lies below half the window's height.
        dismiss.getLocationInWindow(at);
        assertTrue(at[1] > activity.getWindow().getDecorView().getHeight() / 2);

        dismiss.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webLinkOpensNothingWithoutABrowserButStillCloses() {
        // A web link for which no activity is started still closes the screen.
        AnnouncementActivity activity = start("{\"id\":\"w\",\"content\":{},\"action\":{\"type\":\"open\",\"title\":\"Go\"},"
                + "\"link\":{\"type\":\"web\",\"target\":\"http://127.0.0.1/guide\"}}");
        activity.findViewById(R.id.ann_cta_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the most recent event from the analytics instance's events list; the list must not
     * be empty, or get() throws.
     */
    private static FirebaseAnalytics.Event last(Context context) {
        java.util.List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(context).events;
        return events.get(events.size() - 1);
    }
}
