/*
 * Builds each text view of the date switcher on demand: a new centred TextView in the activity's
 * context.
 */
package app.settings;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.t11.skyview.view.settings.DateTimeActivity;

/**
 * Makes the two centred text views of the date switcher.
 */
public final class SwitcherViewFactory implements ViewSwitcher.ViewFactory {
    public final DateTimeActivity activity;

    public SwitcherViewFactory(DateTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        // A bare float size is read as scaled pixels, so the text follows the user's font scale.
        textView.setTextSize(18f);
        return textView;
    }
}
