/*
 * Per-frame update that moves a swiped view and fades it together. It maps the animated fraction
 * linearly from start values by fixed deltas, and it sets the translation through the owner's
 * setTranslation hook.
 */
package app.swipe;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float startAlpha;
    public final float alphaDelta;
    public final float startTranslation;
    public final float translationDelta;
    public final SwipeTouchListener swipe;

    /**
     * Argument order differs from the field names: the second argument is the start translation,
     * the third the translation delta, and the fourth the start alpha.
     */
    public AlphaUpdateListener(SwipeTouchListener owner, float targetX, float x, float y, float alphaDelta) {
        this.swipe = owner;
        this.startTranslation = targetX;
        this.translationDelta = x;
        this.startAlpha = y;
        this.alphaDelta = alphaDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // With start 0, delta 400 and fraction 0.5, the result is 200.
        float v = startTranslation + translationDelta * animation.getAnimatedFraction();
        float alpha = startAlpha + alphaDelta * animation.getAnimatedFraction();
        swipe.setTranslation(v);
        swipe.view.setAlpha(alpha);
    }
}
