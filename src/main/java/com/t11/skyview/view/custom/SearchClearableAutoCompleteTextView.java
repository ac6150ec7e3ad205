/*
 * A search text field with autocomplete, with a clear icon on the right chosen by the night-filter
 * preference. The constructor also removes the custom cursor drawable, installs a
 * ClearTouchListener(2, this) to handle touches, and sets a TaskDispatcher(14, this) as the clear
 * listener.
 */
package com.t11.skyview.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.core.TaskDispatcher;
import app.sensor.ClearTouchListener;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

import search.OnClearListener;

import java.lang.reflect.Field;

public class SearchClearableAutoCompleteTextView extends AutoCompleteTextView {

    public Drawable clearButton;

    public OnClearListener onClearListener;

    public SearchClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // set current night filter mode
        switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(context)) {

            case RED_FILTER:
            {
                this.clearButton = getResources().getDrawable(R.drawable.search_clear_red);
                break;
            }
            case GREEN_FILTER:
            {
                this.clearButton = getResources().getDrawable(R.drawable.search_clear_green);
                break;
            }
            case NO_FILTER:
            default:
            {
                this.clearButton = getResources().getDrawable(R.drawable.search_clear);
                break;
            }
        }

        // The icon goes in the right-hand compound slot at its own size, which is where touches on
        // it arrive.
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearButton, null);
        // Through reflection, sets TextView's private mCursorDrawableRes to 0, which makes the
        // framework draw the cursor in the text colour; any failure, such as a missing field, is
        // swallowed and the default cursor stays.
        try{
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            fCursorDrawableRes.set(this, 0);
        }catch(Exception ignored){}
        this.setOnTouchListener(new ClearTouchListener(2, this));
        this.setOnClearListener(new TaskDispatcher(14, this));
    }

    /**
     * Only stores the drawable; the icon shown stays the one the constructor set until compound
     * drawables are set again.
     */
    public void setClearButtonDrawable(Drawable clearButton) {

        this.clearButton = clearButton;
    }

    /*
        Set on clear listener
     */
    public void setOnClearListener(OnClearListener onClearListener) {

        // Replaces the listener installed by the constructor.
        this.onClearListener = onClearListener;
    }
}
