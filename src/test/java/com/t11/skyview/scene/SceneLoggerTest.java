/*
 * Checks the toasts that track the scene. With a selection, the toast shows the selected body's
 * short name; without one, it shows the body under the reticle and is cancelled when that target
 * goes. A restarted main screen must not toast a selection more than once. tearDown clears the
 * selection and unfreezes the scene date, both held by the shared controller svc, so other tests
 * see the live sky.
 */
package com.t11.skyview.scene;

import static com.t11.skyview.scene.SceneTestSupport.LATITUDE;
import static com.t11.skyview.scene.SceneTestSupport.facing;
import static com.t11.skyview.scene.SceneTestSupport.idle;
import static com.t11.skyview.scene.SceneTestSupport.svc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.t11.skyview.database.DBAccess;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SceneLoggerTest {

    @After
    public void tearDown() {
        svc.clearSelection();
        svc.unfreezeSceneDate();
    }

    @Test
    public void toastsSelectedAndTargetedBodies() {
        SceneTestSupport.start(new Intent());
        svc.selectBody(DBAccess.getBodyForBodyID((int) BodyInfo.MARS_BODY_ID));
        // idle lets the toast posted for the selection be shown before its text is read.
        idle();
        assertEquals(DBAccess.getBodyForBodyID((int) BodyInfo.MARS_BODY_ID).getDisplayShortName(),
                ShadowToast.getTextOfLatestToast());

        // Without a selection the reticle's target is toasted, and the toast goes when the target does.
        // The sky is fixed at 2025-06-21 19:08 UTC, when nothing stands low in the north (near local
        // midnight in December the Sun does).
        svc.freezeSceneDate(new Date(1750532880000L));
        svc.clearSelection();
        long t = System.currentTimeMillis() + 60_000;
        // Facing north at the latitude's elevation puts Polaris under the reticle.
        svc.setAttitude(facing(LATITUDE, 0), t);
        idle();
        assertEquals(DBAccess.getBodyForBodyID((int) BodyInfo.STAR_POLARIS_BODY_ID).getDisplayShortName(),
                ShadowToast.getTextOfLatestToast());
        // One second later, looking 80 degrees below the horizon leaves no target.
        svc.setAttitude(facing(-80, 0), t + 1000);
        idle();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    @Test
    public void aRestartedMainScreenToastsASelectionOnce() {
        SceneTestSupport.start(new Intent());
        BodyInfo mars = DBAccess.getBodyForBodyID((int) BodyInfo.MARS_BODY_ID);
        // Counts the toasts for one selection after a fresh start, then counts again after a full
        // pause, stop, destroy and restart. An equal count shows the restart adds no second toast
        // for the same selection.
        int start = ShadowToast.shownToastCount();
        svc.selectBody(mars);
        idle();
        int once = ShadowToast.shownToastCount() - start;
        svc.clearSelection();
        SceneTestSupport.controller.pause().stop().destroy();
        // Starting again makes a new MainActivity and fragment on the same svc.
        SceneTestSupport.start(new Intent());
        int before = ShadowToast.shownToastCount();
        svc.selectBody(mars);
        idle();
        assertEquals(once, ShadowToast.shownToastCount() - before);
    }
}
