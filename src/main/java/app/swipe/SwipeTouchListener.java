/*
 * Touch listener that drags a view sideways, fading it as it moves, then on release either
 * animates it off one side or springs it back. ACTION_DOWN starts a velocity tracker, ACTION_MOVE
 * decides whether a drag has begun and follows the finger, and ACTION_UP or ACTION_CANCEL settles
 * the view and resets the shared drag state. Movement goes through the overridable
 * currentTranslation and setTranslation hooks, so subclasses can move something other than the
 * view's translationX.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import app.sensor.SwipeAnimatorListener;
import app.work.SwipeCallbacks;

public class SwipeTouchListener implements View.OnTouchListener {
    public final int touchSlop;
    public final long animDuration;
    public final int minFlingVelocity, maxFlingVelocity;
    public float offsetX;
    public float downX, downY;
    public boolean dragging;
    public int dragDirection;
    /**
     * Starts at 1 and is re-read from the view until the view reports at least 2, so the width is
     * taken once layout has happened.
     */
    public int viewWidth = 1;
    public VelocityTracker tracker;
    /**
     * Always null in this class.
     */
    public final Object extra;
    public final View view;
    public final SwipeCallbacks callbacks;

    public SwipeTouchListener(View view, SwipeCallbacks c) {
        ViewConfiguration conf = ViewConfiguration.get(view.getContext());
        touchSlop = conf.getScaledTouchSlop();
        // A fling must be 16 times the platform's minimum fling velocity.
        minFlingVelocity = conf.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        animDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.extra = null;
        this.callbacks = c;
    }

    public float currentTranslation() {
        return view.getTranslationX();
    }

    public void setTranslation(float position) {
        view.setTranslationX(position);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Shifts the event by the current drag offset; offsetX returns to 0 when the gesture ends
        // or is cancelled.
        event.offsetLocation(offsetX, 0f);
        if (viewWidth < 2) viewWidth = this.view.getWidth();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                tracker = VelocityTracker.obtain();
                tracker.addMovement(event);
                // Returns false so the view still receives the down event for its own handling.
                return false;
            case MotionEvent.ACTION_UP: {
                if (tracker == null) {
                    break;
                }
                final float deltaX = event.getRawX() - downX;
                tracker.addMovement(event);
                // Velocities are in pixels per second.
                tracker.computeCurrentVelocity(1000);
                float velocityX = tracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(tracker.getYVelocity());
                boolean swipe = false;
                boolean swipeRight = false;
                // Integer half width: when viewWidth is 400 and the drag is dragging, deltaX 250
                // beats 200 and swipes right. An undragged tap never swipes.
                if (Math.abs(deltaX) > viewWidth / 2 && dragging) {
                    swipe = true;
                    swipeRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity &&
                        absVelocityY < absVelocityX && absVelocityY < absVelocityX && dragging) {
                    // A fling counts only when its horizontal velocity has the same sign as the
                    // total drag, so a flick back against the drag springs the view back instead.
                    swipe = (velocityX < 0) == (deltaX < 0);
                    swipeRight = tracker.getXVelocity() > 0;
                }
                if (swipe) {
                    // A swipe slides the view one full width off the chosen side and fades it to
                    // 0, with SwipeAnimatorListener attached for the end.
                    animateTo(swipeRight ? viewWidth : -viewWidth, 0f, new SwipeAnimatorListener(1, this));
                } else if (dragging) {
                    animateTo(0f, 1f, null);
                }
                if (tracker != null) {
                    tracker.recycle();
                }
                tracker = null;
                // Resetting here means the next gesture starts from a fresh down position with no
                // offset.
                offsetX = downX = downY = 0f;
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (tracker == null) {
                    break;
                }
                // Cancel always animates back to the rest position at full alpha, even when no
                // drag had started.
                animateTo(0f, 1f, null);
                tracker.recycle();
                tracker = null;
                offsetX = downX = downY = 0f;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracker == null) {
                    break;
                }
                tracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A drag starts only past the touch slop and when vertical movement is under half
                // the horizontal: with a slop of 16, dx 30 and dy 10 qualify because 10 is less
                // than 15.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    dragging = true;
                    if (deltaX > 0) {
                        // The slop is kept with its sign and subtracted at 762, so the view starts
                        // from 0 instead of jumping by the slop distance.
                        dragDirection = touchSlop;
                    } else {
                        dragDirection = -touchSlop;
                    }
                    // Keeps the parent from taking over the gesture once the drag is horizontal.
                    this.view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own touch handling once a horizontal drag starts
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // The pointer index is packed into the action bits, so the synthetic cancel
                    // carries the same index as the move that triggered it.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL | event.getActionIndex()
                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                    this.view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (dragging) {
                    offsetX = deltaX;
                    setTranslation(deltaX - dragDirection);
                    // Fades twice as fast as the drag: with width 400, dx 100 gives alpha 0.5, and
                    // dx 200 or more gives 0.
                    float alpha = Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth));
                    this.view.setAlpha(alpha);
                    // Moves are consumed only while dragging; other moves fall through to return
                    // false.
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Animates a fraction from 0 to 1, from the current translation and alpha to the targets; a
     * null listener means no end callback.
     */
    public final void animateTo(float targetX, float alpha, SwipeAnimatorListener listener) {
        final float startX = currentTranslation();
        final float startAlpha = view.getAlpha();
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animDuration);
        ValueAnimator.AnimatorUpdateListener updateListener = new AlphaUpdateListener(this, startX,
                targetX - startX, startAlpha, alpha - startAlpha);
        animator.addUpdateListener(updateListener);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
