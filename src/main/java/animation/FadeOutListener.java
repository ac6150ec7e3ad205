/*
 * Runs when an animation ends: whatever the kind, it reaches the faded view through the target's
 * delegate and sets it to GONE.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.t11.skyview.scene.AccessibilityAnnounceTask;

import overlay.FadeHolder;

/**
 * Shared end-of-animation listener. Kind 2 hides the view that an AccessibilityAnnounceTask has
 * faded out, so the transparent view no longer takes touches.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {

    public final int kind;
    public final Object target;

    public FadeOutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            // Case 2 and default share one body, so every kind takes this path.
            case 2:
            default: {
                // Both casts are unchecked, so a target that is not an AccessibilityAnnounceTask,
                // or whose delegate is not a FadeHolder, throws ClassCastException.
                FadeHolder holder = (FadeHolder) ((AccessibilityAnnounceTask) this.target).delegate;
                // With no fading view set, the end of the animation has no effect.
                if (holder.state.fadingView != null) {
                    holder.state.fadingView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
