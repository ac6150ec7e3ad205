/*
 * Handles the date and time screen's two buttons, told apart by kind. Kind 0 goes back, and any
 * other kind resets the scene to the present. The reset applies one Date to the calendar, the
 * pickers and the switcher text in turn, and only then clears userChangedDate.
 */
package app.settings;

import android.view.View;

import com.t11.skyview.view.settings.DateTimeActivity;

import java.util.Date;

/**
 * kind 0 is the back button. kind 1 ("current date and time") puts the pickers back to now and
 * clears the changed flag, so leaving unfreezes the scene date.
 */
public final class DateTimeClickListener implements View.OnClickListener {
    public final DateTimeActivity activity;

    public final int kind;

    public DateTimeClickListener(DateTimeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                // A single instant is shared by all three updates, so the calendar, the pickers
                // and the text all show the same time.
                Date now = new Date();
                activity.sceneCalendar.setTime(now);
                activity.updatePickers(now);
                activity.dateTextSwitcher.setText(DateTimeActivity.dateFormat.format(now));
                // updatePickers reports the new date through onDateChanged, which sets the flag.
                activity.userChangedDate = false;
                break;
        }
    }
}
