package com.t11.skyview.scene;

import com.t11.skyviewfree.R;

import java.util.TimerTask;

import animation.FadeOutListener;
import overlay.FadeHolder;

/**
 * Repeating task with two modes. Mode 0 is used by {@link com.t11.skyview.scene.SceneAccessibilityDelegate}
 * to announce whether the user is pointing at the selected object; any other mode fades out the view
 * held by a {@link FadeHolder}.
 * 
 * @see java.util.TimerTask#run()
 */
public final class AccessibilityAnnounceTask extends TimerTask
{
    /**
     * Selects the branch in run(): 0 casts delegate to SceneAccessibilityDelegate, any other value
     * casts it to FadeHolder. A mode and delegate that don't match fail with ClassCastException.
     */
    public int mode;
    public final Object delegate;

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
            {
                SceneAccessibilityDelegate delegate = (SceneAccessibilityDelegate) this.delegate;
                // Only announce to the user if they're actually focused on the view.
                if (delegate.view.isAccessibilityFocused())
                {
                    String output;
                    // The test is strictly greater, so an angle exactly equal to followAngle (10
                    // degrees) counts as already pointing at the selection.
                    if (delegate.sceneController.getAngleToSelectedBody() > delegate.followAngle)
                    {
                        // Not yet pointing at the selection, so ask the user to follow the beacon.
                        output = String.format(delegate.getString(R.string.scene_accessibility_selected_follow_beacon),
                                delegate.sceneController.getSelectedBody().getDisplayShortName());

                    }
                    else
                    {
                        // Already pointing at the selection.
                        output = String.format(delegate.getString(R.string.scene_accessibility_selected_pointing_at),
                                delegate.sceneController.getSelectedBody().getDisplayShortName());

                    }

                    delegate.view.announceForAccessibility(output);
                }
                break;
            }

            default:
            {
                FadeHolder holder = (FadeHolder) delegate;
                if (holder.state.fadingView != null) {
                    // This only starts the fade. The FadeOutListener is handed this task, and what
                    // happens when the fade ends is left to that listener.
                    holder.state.fadingView.animate()
                            .alpha(0.0F)
                            .setDuration(holder.state.fadeDuration)
                            .setListener(new FadeOutListener(2, this));
                }

                break;
            }
        }
    }

    public AccessibilityAnnounceTask(int mode, Object delegate)
    {
        super();
        this.mode = mode;
        this.delegate = delegate;
    }

    /**
     * Announcement form; it always uses mode 0.
     */
    public AccessibilityAnnounceTask(SceneAccessibilityDelegate delegate)
    {
        this(0, delegate);
    }
}
