/*
 * Animator listener that copies each animated value into the layout params' height and reapplies
 * the params, so the view resizes frame by frame.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeTouchListener owner;
    public final ViewGroup.LayoutParams params;

    public HeightUpdateListener(SwipeTouchListener swipeTouchListener, ViewGroup.LayoutParams layoutParams) {
        this.owner = swipeTouchListener;
        this.params = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object val = animation.getAnimatedValue();
        // The cast unboxes an Integer, so the animator must produce int values; a float animator
        // throws ClassCastException here.
        this.params.height = (int) val;
        owner.view.setLayoutParams(params);
    }
}
