package com.t11.skyview.scene;

import com.t11.skyviewfree.R;

import java.util.TimerTask;

/**
 * Handles the process of actually announcing that an object is targeted, used solely by
 * {@link com.t11.skyview.scene.SceneAccessibilityDelegate}.
 * 
 * @see java.util.TimerTask#run()
 */
public final class TargetAnnounceTask extends TimerTask
{
    public final SceneAccessibilityDelegate owner;
    public final BodyInfo body;

    public TargetAnnounceTask(SceneAccessibilityDelegate owner, BodyInfo body)
    {
        super();
        this.owner = owner;
        this.body = body;
    }

    @Override
    public final void run()
    {
        // Recorded before any check, so the accessibility click acts on this body even when no
        // announcement is made. A null body clears the target.
        this.owner.targetedBody = this.body;
        // Targeting is not announced while a selection exists. The task keeps repeating and speaks
        // again once the selection is gone.
        if (!this.owner.sceneController.containsSelection())
        {
            // Notify the user as long as they're still on the view.
            if (this.owner.view.isAccessibilityFocused())
            {
                String outputText = null;
                if (this.body != null)
                {
                    outputText =
                            String.format(this.owner.getString(R.string.scene_accessibility_targeting_object),
                                    this.body.getDisplayShortName());
                }
                else
                    // No body is targeted, so let's announce as such.
                    outputText = this.owner.getString(R.string.scene_accessibility_targeting_no_target);

                // Announce whichever one we have.
                this.owner.view.announceForAccessibility(outputText);
            }
        }
    }
}
