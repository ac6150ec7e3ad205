/*
 * Runs when a dismiss animation ends. It calls the binding's dismiss listener, if there is one,
 * with the swiped view. It then puts the view back to full alpha and zero translation and applies
 * the stored height to its layout params.
 */
package app.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.binding.SharedStatement;
import app.work.SwipeCallbacks;

public final class DismissAnimationListener extends AnimatorListenerAdapter {
    public final SwipeTouchListener owner;
    public final ViewGroup.LayoutParams view;
    public final int extra;

    public DismissAnimationListener(SwipeTouchListener swipeTouchListener, ViewGroup.LayoutParams layoutParams, int i) {
        this.owner = swipeTouchListener;
        this.view = layoutParams;
        this.extra = i;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SwipeTouchListener owner = this.owner;
        SwipeCallbacks callbacks = owner.callbacks;
        View view = owner.view;
        Object obj = owner.extra;
        // callbacks.binding must be a SharedStatement, or the cast throws; dismissListener() is
        // called once for the null check and again for the click.
        if (((SharedStatement) callbacks.binding).dismissListener() != null) {
            ((SharedStatement) callbacks.binding).dismissListener().onClick(view);
        }
        SwipeTouchListener swipe = this.owner;
        swipe.view.setAlpha(1.0f);
        swipe.view.setTranslationX(0.0f);
        // The height is changed on the params object, and the view relayouts only when the params
        // are passed back to setLayoutParams.
        this.view.height = this.extra;
        swipe.view.setLayoutParams(this.view);
    }
}
