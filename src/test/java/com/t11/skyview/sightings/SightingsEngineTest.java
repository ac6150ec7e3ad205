/*
 * Checks that the sightings engine turns satellite passes over a London origin into an ordered
 * list of sightings, and that a reminder for one of them sends a single local broadcast at its
 * lead time. Scene resources, the origin and the database are set up before recalculate(), which
 * fills engine.sightings. An alert is delivered only after the main looper is idled, and the test
 * checks that a reminder survives a recalculation and is removed once it fires.
 */
package com.t11.skyview.sightings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import consent.InitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sightings from the engine's passes, and the alerts of their reminders. */
@RunWith(RobolectricTestRunner.class)
public class SightingsEngineTest {

    @Test
    public void passesBecomeSightingsAndRemindersAlert() {
        Context context = RuntimeEnvironment.getApplication();
        InitFragment.copyAssetDirectory(context, "scene");
        InitFragment.copyAssetDirectory(context, "dataFiles");
        SceneViewController.getInstance().initializeSceneResources(context);
        SceneViewController.getInstance().setSceneOrigin(new SceneViewController.Location(51.5, -0.13));
        DBAccess.getInstance().init(context);
        SightingsEngine engine = SightingsEngine.instance;
        // The engine is a shared instance whose context is set directly here; recalculate() runs
        // only after it is set.
        engine.context = context;
        engine.recalculate();

        // Both stations pass over London several times in two days, one pass after the other.
        List<Sighting> sightings = engine.sightings;
        assertTrue(sightings.size() > 4);
        // now is read after recalculate(), so the window bound checked below is slightly looser
        // than the engine's own.
        long now = System.currentTimeMillis();
        // Every sighting must be an Earth satellite, start before it ends, reach at least
        // MINIMUM_ALTITUDE and end within WINDOW_MS of now. Start dates must never go backwards;
        // equal starts are allowed.
        for (int i = 0; i < sightings.size(); i++) {
            Sighting s = sightings.get(i);
            assertEquals(BodyInfo.Category_Satellite_Earth, s.getBody().getCategoryMask());
            assertTrue(s.getStartDate().before(s.getEndDate()));
            assertTrue(s.getMaximumAltitude() >= SightingsEngine.MINIMUM_ALTITUDE);
            assertTrue(s.getEndDate().getTime() <= now + SightingsEngine.WINDOW_MS);
            assertTrue(i == 0 || !s.getStartDate().before(sightings.get(i - 1).getStartDate()));
        }

        List<Sighting> alerts = new ArrayList<>();
        // The receiver collects each SIGHTING_NOTIFICATION broadcast, rebuilt with
        // Sighting.unpack, so alerts can be compared with the sighting they came from.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                alerts.add(Sighting.unpack(intent));
            }
        }, new IntentFilter(SightingsEngine.SIGHTING_NOTIFICATION));
        Sighting last = sightings.get(sightings.size() - 1);
        engine.addReminder(last);
        long start = last.getStartDate().getTime();
        // One millisecond before the lead time no alert is sent, even after the looper has
        // delivered everything queued.
        engine.checkReminders(start - SightingsEngine.REMINDER_LEAD_MS - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alerts.isEmpty());
        // A recalculation keeps the reminder: the same pass is found again.
        engine.recalculate();
        assertTrue(engine.hasReminder(last));
        // Exactly at start − REMINDER_LEAD_MS the alert fires once. The unpacked sighting equals
        // the one reminded and carries the same body name, and the reminder is removed after it
        // fires.
        engine.checkReminders(start - SightingsEngine.REMINDER_LEAD_MS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alerts.size());
        assertEquals(last, alerts.get(0));
        assertEquals(last.getBody().getDisplayName(), alerts.get(0).getBody().getDisplayName());
        assertFalse(engine.hasReminder(last));
    }
}
