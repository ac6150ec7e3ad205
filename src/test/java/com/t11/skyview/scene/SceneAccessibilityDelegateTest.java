/*
 * Drives the scene view's accessibility delegate against a shadowed accessibility manager that has
 * touch exploration enabled. It checks the spoken announcements, the click that toggles the
 * selection, and the content description. Announcements are read back from the events the manager
 * recorded. The selection lives on the shared controller svc, so tearDown clears it for other
 * tests.
 */
package com.t11.skyview.scene;

import static com.t11.skyview.scene.SceneTestSupport.LATITUDE;
import static com.t11.skyview.scene.SceneTestSupport.app;
import static com.t11.skyview.scene.SceneTestSupport.facing;
import static com.t11.skyview.scene.SceneTestSupport.svc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.t11.skyview.database.DBAccess;
import com.t11.skyviewfree.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityManager;

@RunWith(RobolectricTestRunner.class)
public class SceneAccessibilityDelegateTest {

    @After
    public void tearDown() {
        svc.clearSelection();
    }

    /**
     * Returns the text of the last announcement event sent, or null if none was sent; walking the
     * list in order lets each later announcement replace the one before.
     */
    private static String lastAnnouncement(ShadowAccessibilityManager manager) {
        String text = null;
        for (AccessibilityEvent event : manager.getSentAccessibilityEvents()) {
            if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
                text = event.getText().get(0).toString();
            }
        }
        return text;
    }

    @Test
    public void describesAnnouncesAndTogglesSelection() {
        ShadowAccessibilityManager manager = shadowOf(app().getSystemService(AccessibilityManager.class));
        // The manager is enabled with touch exploration on, so the view can take accessibility
        // focus and the events it sends are recorded.
        manager.setEnabled(true);
        manager.setTouchExplorationEnabled(true);
        SceneSurfaceView view = SceneTestSupport.start(new Intent()).getSceneSurfaceView();
        SceneAccessibilityDelegate delegate = (SceneAccessibilityDelegate) view.getAccessibilityDelegate();
        // Accessibility focus is taken first, and the test asserts that it succeeded, before any
        // target is set.
        assertTrue(view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        assertTrue(view.isAccessibilityFocused());
        BodyInfo polaris = DBAccess.getBodyForBodyID((int) BodyInfo.STAR_POLARIS_BODY_ID);
        String name = polaris.getDisplayShortName();

        // The target is announced by its task and becomes what a click selects.
        delegate.onBodyTargeted(polaris);
        // The task is run directly rather than waiting for it to be scheduled.
        delegate.targetTask.run();
        assertEquals(app().getString(R.string.scene_accessibility_targeting_object, name), lastAnnouncement(manager));
        // With a target set, a click selects it, and the description switches to the text that
        // names the selection.
        assertTrue(delegate.performAccessibilityAction(view, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertEquals(polaris.getBodyId(), svc.getSelectedBody().getBodyId());
        assertEquals(app().getString(R.string.scene_accessibility_description_with_selection, name),
                view.getContentDescription().toString());

        // The selection's hint: follow the beacon while off, pointing at it once there.
        svc.setAttitude(facing(LATITUDE - 30, 0), System.currentTimeMillis());
        // A fresh task reads the current attitude: 30 degrees below Polaris gives the
        // follow-beacon hint. facing(LATITUDE, 0) looks north at the elevation where Polaris
        // stands and gives the pointing-at hint.
        new AccessibilityAnnounceTask(delegate).run();
        assertEquals(app().getString(R.string.scene_accessibility_selected_follow_beacon, name), lastAnnouncement(manager));
        svc.setAttitude(facing(LATITUDE, 0), System.currentTimeMillis());
        new AccessibilityAnnounceTask(delegate).run();
        assertEquals(app().getString(R.string.scene_accessibility_selected_pointing_at, name), lastAnnouncement(manager));

        // A second click clears the selection.
        delegate.performAccessibilityAction(view, AccessibilityNodeInfo.ACTION_CLICK, null);
        assertFalse(svc.containsSelection());
        assertEquals(app().getString(R.string.scene_accessibility_description_no_selection),
                view.getContentDescription().toString());
        // Clearing the target makes the next run of the task announce that there is no target.
        delegate.onTargetCleared();
        delegate.targetTask.run();
        assertEquals(app().getString(R.string.scene_accessibility_targeting_no_target), lastAnnouncement(manager));
    }
}
