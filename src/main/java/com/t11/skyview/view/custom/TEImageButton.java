/*
 * An image button that tints its drawable with the current night filter colour and dims it while
 * pressed. setNightFilterMode stores the mode and the colour and applies the tint at once.
 * onTouchEvent reads that stored colour, multiplies the drawable with it on press, and restores
 * the resting tint on release or cancel, so the mode must be set before presses to show the right
 * colours.
 */
package com.t11.skyview.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

public class TEImageButton extends ImageButton {

    /**
     * SRC_ATOP paints the filter colour over the drawable's opaque pixels and leaves transparent
     * areas clear, so the icon takes the night colour.
     */
    public static final PorterDuff.Mode filterMode = PorterDuff.Mode.SRC_ATOP;

    /**
     * Stays white unless a night mode is set; it is both the resting tint and the base of the
     * pressed colour.
     */
    public int filterColor = Color.WHITE;
    public SceneViewController.NightFilterMode nightFilterMode = SceneViewController.NightFilterMode.NO_FILTER;

    public TEImageButton(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * Needs a drawable on the button, because each branch calls getDrawable directly.
     */
    public void setNightFilterMode(SceneViewController.NightFilterMode nightFilterMode) {

        switch (nightFilterMode){

            case RED_FILTER:
            {
                this.nightFilterMode = SceneViewController.NightFilterMode.RED_FILTER;
                this.filterColor = this.getResources().getColor(R.color.teNightRed);
                this.getDrawable().setColorFilter(this.filterColor, filterMode);
                break;
            }
            case GREEN_FILTER:
            {
                this.nightFilterMode = SceneViewController.NightFilterMode.GREEN_FILTER;
                this.filterColor = this.getResources().getColor(R.color.teNightGreen);
                this.getDrawable().setColorFilter(this.filterColor, filterMode);
                break;
            }
            case NO_FILTER:
            default:
            {
                this.nightFilterMode = SceneViewController.NightFilterMode.NO_FILTER;
                // White is stored so that presses without a filter still dim the icon in
                // onTouchEvent.
                this.filterColor = Color.WHITE;
                this.getDrawable().clearColorFilter();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        final int action = event.getActionMasked();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
            {
                final int r = Color.red(filterColor);
                final int g = Color.green(filterColor);
                final int b = Color.blue(filterColor);
                // Multiplies the drawable by the filter colour at alpha 150 of 255, so the icon's
                // alpha drops to about 59% while held; with no filter the colour is argb(150, 255,
                // 255, 255).
                getDrawable().setColorFilter(Color.argb(150, r, g, b), PorterDuff.Mode.MULTIPLY);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // With no filter the tint is removed completely; otherwise the resting SRC_ATOP
                // tint comes back.
                if (this.nightFilterMode == SceneViewController.NightFilterMode.NO_FILTER)
                    this.getDrawable().clearColorFilter();
                else
                    this.getDrawable().setColorFilter(this.filterColor, filterMode);
                break;
            }
        }
        // Passing the event on keeps normal press and click handling, and its return value is
        // used.
        return super.onTouchEvent(event);
    }
}
