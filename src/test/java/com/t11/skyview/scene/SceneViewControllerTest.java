/*
 * Tests the scene controller's sky positions, tap selection, reticle targeting, satellite
 * visibility and track scrubbing. Each test starts from the same setup: scene and database loaded,
 * an origin set, the scene date frozen, and an 480×800 surface, so the screen centre (240,400)
 * lies on the camera axis. Tests set the attitude with matrices from facing() and then read angles
 * or the events that Recorder collects. tearDown clears the selection and unfreezes the date,
 * because the controller is a single shared instance.
 */
package com.t11.skyview.scene;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.t11.skyview.database.DBAccess;
import com.t11.skyviewfree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import consent.InitFragment;

import static com.t11.skyview.scene.SceneTestSupport.facing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The scene controller's positions, touches, targeting and scrubbing, on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SceneViewControllerTest {

    /** 2025-06-21 19:08 UTC: solar noon at the origin below, near the June solstice. */
    private static final long SOLAR_NOON = 1750532880000L;
    /**
     * Used both for the scene origin and as the altitude to face when looking at Polaris.
     */
    private static final double LATITUDE = 35.0844;

    private final SceneViewController svc = SceneViewController.getInstance();
    /**
     * Filled in by Recorder in the order the listener calls arrive; the reticle and scrubber tests
     * compare it as a whole.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The asset directories are copied before the controller initialises its scene resources
        // and before the database is initialised.
        InitFragment.copyAssetDirectory(context, "scene");
        InitFragment.copyAssetDirectory(context, "dataFiles");
        svc.initializeSceneResources(context);
        svc.loadScene();
        DBAccess.getInstance().init(context);
        svc.setSceneOrigin(new SceneViewController.Location(LATITUDE, -106.6504));
        svc.freezeSceneDate(new Date(SOLAR_NOON));
        // The surface size fixes the screen centre at (240,400), which is the point every tap and
        // drag in these tests starts from.
        svc.onSurfaceChanged(480, 800);
    }

    @After
    public void tearDown() {
        svc.clearSelection();
        svc.unfreezeSceneDate();
    }

    /**
     * A press and release at the same point with button 1 and no move between them, which the
     * controller takes as a tap.
     */
    private void tap(float x, float y) {
        svc.mouseButtonPressEvent(x, y, 1);
        svc.mouseButtonReleaseEvent(x, y, 1);
    }

    @Test
    public void positionsFollowDateAndPlace() {
        // At solar noon of the solstice the Sun stands 90 - 35.08 + 23.44 degrees high.
        svc.setAttitude(facing(90, 0), SOLAR_NOON);
        svc.selectBody(DBAccess.getBodyForBodyID((int) BodyInfo.SUN_BODY_ID));
        // Facing the zenith, the angle to the Sun is 90° minus its altitude: 90 − (90 − 35.08 +
        // 23.44) = 11.64°, checked to within 1°.
        assertEquals(11.6, Math.toDegrees(svc.getAngleToSelectedBody()), 1.0);
        assertTrue(DBAccess.isBodyAboveHorizon((int) BodyInfo.SUN_BODY_ID));
        // Freezing a date twelve hours later changes the answer with no new attitude, which shows
        // positions follow the frozen date.
        svc.freezeSceneDate(new Date(SOLAR_NOON + 12 * 3600 * 1000L));
        assertFalse(DBAccess.isBodyAboveHorizon((int) BodyInfo.SUN_BODY_ID));

        // Polaris stands at the origin's latitude due north, at any hour.
        svc.setAttitude(facing(LATITUDE, 0), SOLAR_NOON);
        svc.selectBody(DBAccess.getBodyForBodyID((int) BodyInfo.STAR_POLARIS_BODY_ID));
        // The 1.5° tolerance covers Polaris's small distance from the celestial pole.
        assertEquals(0, Math.toDegrees(svc.getAngleToSelectedBody()), 1.5);
        // Moving the origin to a southern latitude puts Polaris below the horizon; no new date or
        // attitude is needed.
        svc.setSceneOrigin(new SceneViewController.Location(-33.87, 151.21));
        assertFalse(DBAccess.isBodyAboveHorizon((int) BodyInfo.STAR_POLARIS_BODY_ID));
    }

    @Test
    public void tapSelectsTheBodyThereOrClears() {
        svc.setSelectBodiesEnabled(true);
        svc.setAttitude(facing(LATITUDE, 0), SOLAR_NOON);
        tap(240, 400);
        assertEquals(BodyInfo.STAR_POLARIS_BODY_ID, svc.getSelectedBody().getBodyId());

        // A drag is no tap; a tap on the ground picks nothing and clears.
        svc.setAttitude(facing(-80, 0), SOLAR_NOON);
        // The press and release are 100 px apart, so this is a drag and not a tap, and the
        // selection made above stays.
        svc.mouseButtonPressEvent(240, 400, 1);
        svc.mouseMoveEvent(240, 300);
        svc.mouseButtonReleaseEvent(240, 300, 1);
        assertTrue(svc.containsSelection());
        tap(240, 400);
        assertNull(svc.getSelectedBody());
    }

    /**
     * The intersection period of 0.2 is compared with millisecond timestamps, so checks run at
     * most every 200 ms. The check at t+300 targets the body at the reticle. At t+400, only 100 ms
     * later, no check runs even though the device faces the ground, so no clear is seen yet. At
     * t+600 a check runs again and clears the target.
     */
    @Test
    public void reticleTargetsAndClears() {
        long t = 2000000000000L;
        svc.setTargetBodiesEnabled(true);
        svc.setUpdateReticleBodyIntersectionsPeriod(0.2f);
        // This first attitude sets the starting time for the period before the listener is added,
        // so the targeting event that follows is the first one recorded.
        svc.setAttitude(facing(-80, 0), t);
        svc.addSelectionListener(new Recorder());
        svc.setAttitude(facing(LATITUDE, 0), t + 300);
        svc.setAttitude(facing(-80, 0), t + 400);
        assertEquals("targeted 100056", String.join(",", events));
        svc.setAttitude(facing(-80, 0), t + 600);
        assertEquals("targeted 100056,target cleared", String.join(",", events));
    }

    @Test
    public void satelliteSelectionShowsHiddenSatellites() {
        Context context = RuntimeEnvironment.getApplication();
        // The settings listener writes the layer settings to the default preferences each time
        // they change. The read uses a default of false, so the assertion passes only if selecting
        // the ISS made satellites visible again and that was written.
        svc.setSatelliteGroupVisible(false);
        svc.addSettingsListener(() -> svc.commitLayerSettingsToDefaultSharedPreferences(context));
        svc.selectBody(DBAccess.getBodyForBodyID((int) BodyInfo.ISS_BODY_ID));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_display_satellites), false));
    }

    @Test
    public void scrubberFollowsTheSelectedTrack() {
        // Scrubbing works on the selected body's track, so tracks are turned on and the Sun is
        // selected before any drag.
        svc.setScrubberEnabled(true);
        svc.setDisplayTracksEnabled(true);
        svc.selectBody(DBAccess.getBodyForBodyID((int) BodyInfo.SUN_BODY_ID));
        svc.addScrubberListener(new Recorder());
        // Face where the Sun stands an hour after the scene date.
        svc.freezeSceneDate(new Date(SOLAR_NOON + 3600 * 1000L));
        svc.setAttitude(facing(90, 0), 0);
        double altitude = 90 - Math.toDegrees(svc.getAngleToSelectedBody());
        double azimuth = 0;
        for (double az = 0, best = Math.PI; az < 360; az += 0.5) {
            svc.setAttitude(facing(altitude, az), 0);
            if (svc.getAngleToSelectedBody() < best) {
                best = svc.getAngleToSelectedBody();
                azimuth = az;
            }
        }
        svc.setAttitude(facing(altitude, azimuth), 0);
        // Going back to noon moves the Sun itself away, but the screen centre stays on its track
        // at the point for noon plus one hour.
        svc.freezeSceneDate(new Date(SOLAR_NOON));
        // A 20 px drag from the centre enters the track, moves along it and leaves it. The date
        // when it enters must be within five minutes of noon plus one hour.
        svc.mouseButtonPressEvent(240, 400, 1);
        svc.mouseMoveEvent(260, 400);
        svc.mouseButtonReleaseEvent(260, 400, 1);
        assertEquals(events.toString(), 3, events.size());
        assertEquals(SOLAR_NOON + 3600 * 1000L, Long.parseLong(events.get(0).split(" ")[1]), 5 * 60 * 1000L);
        assertTrue(events.get(1).startsWith("moved "));
        assertEquals("exited 250001", events.get(2));
        // The scrubber let go of the track; the selection stays.
        assertEquals(BodyInfo.SUN_BODY_ID, svc.getSelectedBody().getBodyId());
    }

    /**
     * Turns listener calls into strings in events. Selection callbacks are ignored.
     * onScrubberMoved records only while fewer than two events exist, so however many moves a drag
     * makes, one "moved" entry follows "entered", and the scrubber test expects exactly three
     * entries.
     */
    private final class Recorder implements BodySelectionListener, ScrubberListener {
        public void onBodyTargeted(BodyInfo body) {
            events.add("targeted " + body.getBodyId());
        }

        public void onBodySelected(BodyInfo info) {
        }

        public void onTargetCleared() {
            events.add("target cleared");
        }

        public void onSelectionCleared() {
        }

        public void onScrubberEnteredTrack(BodyInfo body, long date) {
            events.add("entered " + date);
        }

        public void onScrubberMoved(BodyInfo body, long date) {
            if (events.size() < 2) {
                events.add("moved " + date);
            }
        }

        public void onScrubberExitedTrack(BodyInfo body) {
            events.add("exited " + body.getBodyId());
        }
    }
}
