/*
 * Tests announcement handling as driven by the main activity: downloading the manifest and images
 * on create, and picking one stored announcement to show on resume. setUp stores the tutorial-seen
 * flag and resets consent to an unknown jurisdiction with no record, so each test starts from the
 * same consent state. syncFromCreate stores a marker manifest, creates the activity and waits
 * until the stored manifest changes or MainActivity logs, then checks which of the two happened.
 * The resume test stores the manifest and image files itself and steers each check through
 * lastInterstitialDate and the stored display dates.
 */
package com.t11.skyview.announcements;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;
import com.t11.skyview.MainActivity;
import com.t11.skyview.view.announcements.AnnouncementActivity;
import com.t11.skyviewfree.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.List;

import announcements.host.AnnouncementHost;
import consent.ConsentManager;
import consent.ConsentRecord;
import consent.Jurisdiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Announcement sync and choice, run from MainActivity's create and resume. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementFlowTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_key_tutorial_was_seen), true).commit();
        // Consent is static state in ConsentManager, so it is reset here or a value from another
        // test would carry over.
        ConsentManager.jurisdiction = Jurisdiction.UNKNOWN;
        ConsentManager.consentRecord = ConsentRecord.NO_RECORD;
    }

    private SharedPreferences prefs() {
        // This is the preferences file where the stored manifest and the display dates read below
        // are kept.
        return context.getSharedPreferences(AnnouncementManifest.FILE_KEY, Context.MODE_PRIVATE);
    }

    private void syncFromCreate(String expected) throws Exception {
        // The marker "before" shows whether the sync replaced the manifest; it stays only when the
        // sync failed.
        prefs().edit().putString("ann_manifest", "before").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A failed sync is heard by MainActivity's listener, which logs it.
        for (int i = 0; i < 250 && prefs().getString("ann_manifest", "").equals("before")
                && ShadowLog.getLogsForTag("MainActivity").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, prefs().getString("ann_manifest", null));
        // The manifest and the log must agree: an unchanged manifest must come with a log entry,
        // and a replaced one with none.
        assertEquals(expected.equals("before"), !ShadowLog.getLogsForTag("MainActivity").isEmpty());
    }

    // The manifest and images come from the host stand-in at R.string.ann_production_url;
    // an empty manifest is stored as well, a bad one is reported and the stored one stays.
    @Test
    public void createSynchronizesFromTheHost() throws Exception {
        // The host serves a temporary copy, so rewriting manifest.json below leaves the stubs
        // folder untouched.
        Path site = Files.createTempDirectory("ann-host");
        for (String name : new String[]{"manifest.json", "spring.png", "eclipse.png"}) {
            Files.copy(Paths.get("stubs/announcements", name), site.resolve(name));
        }
        Uri url = Uri.parse(context.getString(R.string.ann_production_url));
        // The configured URL must point at the local machine so the sync reaches the server
        // started on that URL's port.
        assertEquals("127.0.0.1", url.getHost());
        HttpServer host = AnnouncementHost.start(site, url.getPort());
        try {
            String manifest = new String(Files.readAllBytes(site.resolve("manifest.json")), StandardCharsets.UTF_8);
            syncFromCreate(manifest);
            // Each image is stored under its announcement id, not under its file name.
            assertTrue(AnnouncementUtil.getFile(context, "spring_sale").exists());
            assertTrue(AnnouncementUtil.getFile(context, "eclipse_2099").exists());

            // An empty list is a valid manifest and replaces the stored one.
            Files.write(site.resolve("manifest.json"), "{\"announcements\":[]}".getBytes(StandardCharsets.UTF_8));
            syncFromCreate("{\"announcements\":[]}");

            // Cut-off JSON fails to parse, so the marker stays and the failure is logged.
            Files.write(site.resolve("manifest.json"), "{\"announcements\": [ {".getBytes(StandardCharsets.UTF_8));
            syncFromCreate("before");
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            host.stop(0);
        }
    }

    // Of the stored announcements only the due one whose image exists is shown, not within
    // 30 s of the last interstitial, not again within the minimum interval, not after a rotation.
    @Test
    public void resumeShowsTheDueAnnouncement() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("stubs/announcements/manifest.json")), StandardCharsets.UTF_8);
        prefs().edit().putString("ann_manifest", manifest).commit();
        // Both ids get the same picture, so having an image cannot decide between them; only which
        // one is due can.
        for (String id : new String[]{"spring_sale", "eclipse_2099"}) {
            File file = AnnouncementUtil.getFile(context, id);
            file.getParentFile().mkdirs();
            Files.copy(Paths.get("stubs/announcements/spring.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.initCompleted);
        // Creating the activity alone starts no announcement.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moving the last interstitial a minute back clears the 30-second gap, so the resume that
        // follows may show an announcement.
        activity.lastInterstitialDate = new Date(System.currentTimeMillis() - 60000);
        controller.pause().resume();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnouncementActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("spring_sale", new JSONObject(shown.getStringExtra("ARG_ANNOUNCEMENT_JSON")).getString("id"));
        // Showing stores the time both for the announcement and as the overall last display, and
        // the two must match; eclipse_2099 gets no entry because it was not shown.
        assertTrue(prefs().getLong("last_display_date.spring_sale", 0) > 0);
        assertEquals(prefs().getLong("last_display_date.spring_sale", 0), prefs().getLong("ann_last_display_date", -1));
        assertFalse(prefs().contains("last_display_date.eclipse_2099"));
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(context).events;
        // The last analytics event logged must be the impression.
        assertEquals("announcement_impression", events.get(events.size() - 1).name);

        // The gap is cleared again, but spring_sale was just shown, so the minimum interval must
        // block this resume.
        activity.lastInterstitialDate = new Date(System.currentTimeMillis() - 60000);
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Removing both display dates lifts the interval block, so only the rotation can keep the
        // next resume from showing.
        prefs().edit().remove("ann_last_display_date").remove("last_display_date.spring_sale").commit();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // configurationChange returning the same instance means the activity handled the rotation
        // itself instead of being recreated.
        assertSame(activity, controller.get());
        activity.lastInterstitialDate = new Date(System.currentTimeMillis() - 60000);
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The skip flag must be cleared once it has suppressed a check, so a later resume checks
        // again.
        assertFalse(activity.skipNextAnnouncementCheck);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
