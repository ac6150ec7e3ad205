/*
 * A list preference whose dialog shows a custom title and list of entries. One tap on a row
 * selects it and saves it. onPrepareDialogBuilder records the index of the current value and
 * removes the standard title and OK button. onCreateDialogView supplies the list, a tap in
 * onItemClick stores the position and acts as OK, and onDialogClosed then passes the matching
 * entry value through the change listener and saves it. showDialog colours the dialog's two
 * standard buttons to match the night-filter preference.
 */
package com.t11.skyview.view.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

public class TEListPreference extends ListPreference implements AdapterView.OnItemClickListener {

    /**
     * The dialog title, or the preference title when no dialog title is set.
     */
    public CharSequence dialogTitle;

    /**
     * Row to commit, or -1 when the current value matches no entry, in which case onDialogClosed
     * saves nothing.
     */
    public int selectedIndex;

    public TEListPreference(final Context context) {
        super(context);
    }

    public TEListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final View onCreateDialogView() {

        View view = View.inflate(getContext(), R.layout.layout_list_preference_dialog, null);

        // Obtain dialog title
        this.dialogTitle = this.getDialogTitle();
        // Falls back to the preference title so the custom header is never empty.
        if (this.dialogTitle == null) {

            this.dialogTitle = this.getTitle();
        }
        ((TextView) view.findViewById(R.id.dialog_title)).setText(this.dialogTitle);

        // List entries
        ListView list = (ListView) view.findViewById(android.R.id
            .list);
        list.setAdapter(new ArrayAdapter<>(getContext(),
            R.layout.layout_list_preference_checked_textview,
            getEntries()));

        // Checked item
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // findIndexOfValue returns -1 when the current value is not among the entry values.
        list.setItemChecked(findIndexOfValue(getValue()), true);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public final void onDialogClosed(final boolean positiveResult) {

        super.onDialogClosed(positiveResult);

        // Saves only on a positive close with a real row and entry values present.
        if (positiveResult && this.selectedIndex >= 0 &&
            this.getEntryValues() != null) {

            // Notify change listener of the new value
            String value = this.getEntryValues()[this.selectedIndex].toString();

            // A change listener that returns false vetoes the change, and the stored value stays
            // as it was.
            if (this.callChangeListener(value)) {

                this.setValue(value);
            }
        }
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
                            final int position, final long id) {

        // Tapping row 2, for example, sets selectedIndex to 2; recording BUTTON_POSITIVE and
        // dismissing makes the dialog close as positive, so getEntryValues()[2] is saved.
        this.selectedIndex = position;
        onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        this.getDialog().dismiss();
    }

    @Override
    public final void onPrepareDialogBuilder(final AlertDialog.Builder builder) {

        if (this.getEntries() == null || this.getEntryValues() == null) {

            // Without entries or entry values, the custom setup is skipped and ListPreference
            // handles the builder.
            super.onPrepareDialogBuilder(builder);
            return;
        }

        // Reset every time the dialog opens, so a row from an earlier, cancelled dialog is never
        // committed.
        this.selectedIndex = this.findIndexOfValue(getValue());

        // Don't set builder text as we replace the dialog view with a custom list
        builder.setTitle(null);
        builder.setPositiveButton(null, null);
    }

    // Styling
    @Override
    public final void showDialog(final Bundle state) {

        // super.showDialog creates and shows the dialog, so its window and buttons exist only
        // after this call.
        super.showDialog(state);

        // Obtain references from the context
        final Resources resources = this.getContext().getResources();
        final Window window = this.getDialog().getWindow();

        // Define used styled resources
        int foregroundColorRID;
        int backgroundDrawableRID;

        // Choose either the default or a night mode style depending
        // on the settings.
        switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(this.getContext())) {

            case RED_FILTER:
                foregroundColorRID = R.color.teNightRed;
                backgroundDrawableRID = R.drawable.button_stock_selector_night_red;
                break;
            case GREEN_FILTER:
                foregroundColorRID = R.color.teNightGreen;
                backgroundDrawableRID = R.drawable.button_stock_selector_night_green;
                break;
            case NO_FILTER:
            default:
                foregroundColorRID = R.color.teOffWhite;
                backgroundDrawableRID = R.drawable.button_stock_selector;
                break;
        }

        // Set the selected style.
        final String idButton1Name = "button1";
        final String idButton2Name = "button2";
        final String idDefPackage = "android";
        final String idType = "id";

        // android:id/button1 and button2 are AlertDialog's positive and negative buttons, looked
        // up by name in the android package.
        int idPositive = resources.getIdentifier(idButton1Name, idType, idDefPackage);
        Button btnPositive = (Button) window.findViewById(idPositive);
        int idNegative = resources.getIdentifier(idButton2Name, idType, idDefPackage);
        Button btnNegative = (Button) window.findViewById(idNegative);

        // Both buttons share the text colour chosen above.
        btnPositive.setTextColor(resources.getColor(foregroundColorRID));
        btnNegative.setTextColor(resources.getColor(foregroundColorRID));

        // Each button gets its own drawable from a separate getDrawable call, so their pressed
        // states stay independent.
        btnPositive.setBackground(resources.getDrawable(backgroundDrawableRID));
        btnNegative.setBackground(resources.getDrawable(backgroundDrawableRID));
    }
}
