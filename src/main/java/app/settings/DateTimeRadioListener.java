/*
 * Keeps the picker switcher on the child whose index equals the checked radio button's position
 * within the group.
 */
package app.settings;

import android.widget.RadioGroup;

import com.t11.skyview.view.settings.DateTimeActivity;

/**
 * Shows the picker of the checked button: the first button the time picker, the second the date
 * picker, in the order of the switcher's children.
 */
public final class DateTimeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DateTimeActivity activity;

    public DateTimeRadioListener(DateTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        // A button that is not a direct child of the group gives index -1, and nothing changes.
        // The equality check avoids showing again the child that is already displayed.
        if (index >= 0 && activity.pickerSwitcher.getDisplayedChild() != index) {
            activity.pickerSwitcher.setDisplayedChild(index);
        }
    }
}
