/*
 * Handles touches for three screens, chosen by kind. Kinds 4 and 5 consume every touch on their
 * view and close the search of the city or country selection. Any other kind treats target as a
 * clearable text field. That touch is consumed only when it is lifted inside the clear icon's
 * strip at the right edge; returning false lets the field handle every other touch as usual.
 */
package app.sensor;

import android.view.MotionEvent;
import android.view.View;

import com.t11.skyview.view.custom.SearchClearableAutoCompleteTextView;
import com.t11.skyview.view.settings.LocationManualSelectionCityFragmentActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCountryFragmentActivity;

/**
 * Shared touch listener. Kind 2: a touch lifted on the clear icon at the right end of a
 * SearchClearableAutoCompleteTextView empties its text and tells its OnClearListener. Kinds 4 and
 * 5: a touch on the dimmed background of the city (4) or country (5) selection closes the search.
 */
public final class ClearTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public ClearTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 4:
                ((LocationManualSelectionCityFragmentActivity) this.target).setSearchClosed(true);
                // Returning true consumes every event of the gesture, so setSearchClosed(true)
                // runs on down, move and up alike.
                return true;

            case 5:
                ((LocationManualSelectionCountryFragmentActivity) this.target).setSearchClosed(true);
                return true;

            case 2:
            default: {
                SearchClearableAutoCompleteTextView view = (SearchClearableAutoCompleteTextView) this.target;
                // Only a touch that ends inside the icon's width at the right edge counts; any other
                // touch goes on to the text field.
                if (view.getCompoundDrawables()[2] == null || event.getAction() != MotionEvent.ACTION_UP) {
                    // Returning false on down and move events keeps the field's own touch
                    // handling, such as placing the cursor, intact.
                    return false;
                }
                // The strip's width comes from clearButton's intrinsic width. For a field 400 wide
                // with right padding 16 and an icon 32 wide, only x above 352 clears the text.
                if (event.getX() > view.getWidth() - view.getPaddingRight() - view.clearButton.getIntrinsicWidth()) {
                    view.setText("");
                    if (view.onClearListener != null) {
                        view.onClearListener.onClear();
                    }
                    return true;
                }
                return false;
            }
        }
    }
}
