package com.t11.skyview.scene;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.t11.skyviewfree.R;

import java.util.Timer;

/**
 * Handles setting up the appropriate content descriptions in the interface so that it's usable by
 * people with vision-related disabilities.
 */
public final class SceneAccessibilityDelegate extends View.AccessibilityDelegate implements
BodySelectionListener
{
    /**
     * Angle from center of FOV in which we give "near" feedback feedback.
     */
    public final double followAngle = Math.toRadians(10);

    /**
     * Largest angle from center of FOV where we give pulse sound to indicate direction to selection.
     * Beyond the max angle, sound ceases altogether.
     */
    public final double maxAngle = Math.toRadians(179.9);

    /**
     * The host view; every focus check, announcement and string lookup goes through it.
     */
    public final View view;
    public final SceneViewController sceneController;

    /**
     * Written by TargetAnnounceTask when it runs, not by onBodyTargeted, so it trails the latest
     * target by the 1250 ms task delay. The click action selects whatever is stored here.
     */
    public BodyInfo targetedBody;

    public Timer targetTimer;
    public TargetAnnounceTask targetTask;

    public Timer announceTimer;
    public Timer beaconSoundTimer;

    /**
     * A null view is rejected because every task reads view for focus checks and announcements.
     */
    public SceneAccessibilityDelegate(final SceneSurfaceView sceneView)
    {
        if (sceneView == null)
            throw new IllegalArgumentException("The sceneView cannot be null.");

        // Set up the initial state on the view.
        this.view = sceneView;
        sceneController = SceneViewController.getInstance();
        targetedBody = null;
        targetTimer = new Timer();
        announceTimer = new Timer();
        beaconSoundTimer = new Timer();

        // Establish watchers for whenever the selection/deselect events occur,
        // so we can alter the views accessibilityness features in response.
        sceneController.addSelectionListener(this);
    }

    /**
     * Looks up a string resource through the view's resources.
     * 
     * @param resId the identifier for the string we want to grab.
     * @return The string embedded in the resources file corresponding to the given identifier.
     */
    public final String getString(int resId)
    {
        Resources res = this.view.getResources();
        return res.getString(resId);
    }

    /**
     * Updates the content description to reflect state change.
     */
    public final void updateContentDescription() {
        String descriptionString = null;

        SceneViewController sceneController = this.sceneController;
        if (sceneController.containsSelection())
        {
            descriptionString =
                    String.format(this.getString(R.string.scene_accessibility_description_with_selection),
                            sceneController.getSelectedBody().getDisplayShortName());
        }
        else
        {
            descriptionString = this.getString(R.string.scene_accessibility_description_no_selection);
        }
        this.view.setContentDescription(descriptionString);
    }

    @Override
    public final void onBodySelected(BodyInfo selectedBody)
    {
        // Announce general view information for voice over.
        this.updateContentDescription();

        // Now, announce that it's been successfully selected.
        Timer timer = this.announceTimer;
        // A cancelled java.util.Timer cannot schedule again, so each selection cancels the old
        // announcer and builds a fresh Timer. The first announcement comes after 3 s, then one
        // every 7 s.
        timer.cancel();

        timer = new Timer();
        this.announceTimer = timer;
        timer.scheduleAtFixedRate(new AccessibilityAnnounceTask(this), 3000, 7000);

        // Also set up delayed task for beacon sounds.
        this.beaconSoundTimer.cancel();
        this.beaconSoundTimer = new Timer();
        // The proximity check runs every 20 ms from now on. It starts with a new task, so
        // nearPlayed is false and lastPlayTime is 0.
        this.beaconSoundTimer.scheduleAtFixedRate(new SelectionProximitySoundTask(this), 0, 20);
    }

    @Override
    public final void onBodyTargeted(BodyInfo targetedBody)
    {
        // Announce general view information for voice over.
        this.updateContentDescription();

        View view = this.view;
        // Give haptic feedback if the user is on the view.
        if (view.isAccessibilityFocused())
        {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }

        // Replacing both timer and task means only the most recent target is announced: 1250 ms
        // after targeting, then every 7500 ms until the next target event.
        targetTimer.cancel();
        targetTask = new TargetAnnounceTask(this, targetedBody);
        targetTimer = new Timer();
        targetTimer.scheduleAtFixedRate(targetTask, 1250, 7500);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
    {
        // The click action's label mirrors performAccessibilityAction: deselect while a selection
        // exists, otherwise select the target.
        super.onInitializeAccessibilityNodeInfo(host, info);

        // Find out if we have a target or a selection to instruct user what to do.
        if (this.sceneController.containsSelection())
        {
            // We'll add in the action for deselect.
            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, this.view
                    .getResources().getString(R.string.scene_accessibility_deselect_action)));
        }
        else
        {
            // We'll add in the action to select the targeted body, if possible.
            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, this.view
                    .getResources().getString(R.string.scene_accessibility_select_action)));
        }
    }

    @Override
    public final void onSelectionCleared()
    {
        this.updateContentDescription();

        // Stop tracking with announcements and beeps.
        this.announceTimer.cancel();
        // Timers are only cancelled here; onBodySelected creates new ones before scheduling again.
        this.beaconSoundTimer.cancel();
    }

    @Override
    public final void onTargetCleared()
    {
        this.updateContentDescription();

        this.targetTimer.cancel();
        // A null-body task both announces that nothing is targeted and resets targetedBody, but
        // only after the 1250 ms delay.
        this.targetTask = new TargetAnnounceTask(this, null);
        this.targetTimer = new Timer();
        this.targetTimer.scheduleAtFixedRate(this.targetTask, 1250, 7500);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle extra)
    {
        // A click toggles: it clears any selection, otherwise it selects the stored target. With
        // neither, it changes nothing but still reports the action as handled.
        if (action == AccessibilityNodeInfo.ACTION_CLICK)
        {
            // Perform the click.
            SceneViewController sceneController = this.sceneController;
            if (sceneController.containsSelection())
            {
                // Perform a deselect action.
                sceneController.clearSelection();
            }
            else if (this.targetedBody != null)
            {
                // We have something targeted, so just select it.
                sceneController.selectBody(this.targetedBody);
            }

            // Always return true so that the action is always considered consumed.
            return true;
        }
        else
            // If we don't recognize the action, then let the superclass try to figure out what to do.
            return super.performAccessibilityAction(host, action, extra);
    }
}
