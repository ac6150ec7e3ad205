/*
 * Shows a single text field for typing an accessory code, with the soft keyboard opened
 * automatically. A ManualInputTextWatcher, made when the activity is constructed with this
 * activity and 1, watches every edit to the field. As on the add-new screen, the theme comes from
 * the night-filter preference before inflation, and Up and back both leave through onBackPressed.
 */
package com.t11.skyview.view.accessories;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.sensor.ManualInputTextWatcher;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import listeners.BackButtonListener;

public class AccessoriesManualInputActivity extends Activity {

    /**
     * Built in the constructor, so exactly one watcher exists per activity instance, ready before
     * onCreate attaches it.
     */
    public final ManualInputTextWatcher textWatcher;

    /**
     * Null until onCreate runs, and after that it holds the field that the watcher listens to.
     */
    public EditText manualInputEditText;

    public AccessoriesManualInputActivity() {

        textWatcher = new ManualInputTextWatcher(this, 1);
    }

    // set up theme, action bar and input field
    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        // set current night filter mode
        switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext())) {

            // The theme is applied before super.onCreate so the inflated layout picks it up.
            case RED_FILTER:
            {
                setTheme(R.style.PreferencesTheme_Red);
                break;
            }
            case GREEN_FILTER:
            {
                setTheme(R.style.PreferencesTheme_Green);
                break;
            }
            case NO_FILTER:
            default:
            {
                setTheme(R.style.PreferencesTheme);
                break;
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories_manual_input);

        // lock activity on portrait mode
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // show custom view in actionbar
        this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getActionBar().setCustomView(R.layout.layout_actionbar);

        // set activity title
        TextView actionbarTitle = (TextView) this.findViewById(R.id.actionbar_title);
        actionbarTitle.setText(getResources().getString(R.string.accessories_manual_input_title));

        // add listener to backbutton
        TEImageButton actionbarBack = (TEImageButton) findViewById(R.id.actionbar_back_button);
        // This back button uses BackButtonListener with 2, not the ActivityClickListener used on
        // the add-new screen.
        actionbarBack.setOnClickListener(new BackButtonListener(2, this));

        // add listener to EditText
        this.manualInputEditText = (EditText) this.findViewById(R.id.accessoriesManualInputEditText);
        // The watcher is attached before focus and the keyboard, so it sees the very first
        // keystroke.
        manualInputEditText.addTextChangedListener(textWatcher);

        // programmatically show keyboard to input code
        this.manualInputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
            this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard request is skipped instead of
        // throwing.
        if (imm != null) {

            // SHOW_IMPLICIT is only a request, and the system may decline it, for example when a
            // hardware keyboard is present.
            imm.showSoftInput(manualInputEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // handle up-navigation in actionbar
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            // The Up arrow reuses onBackPressed, so it gets the same animation and orientation
            // reset.
            case android.R.id.home: {

                onBackPressed();
                return true;
            }
            default: {

                return super.onOptionsItemSelected(item);
            }
        }
    }

    // handle back-button navigation
    @Override
    public final void onBackPressed() {

        super.onBackPressed();

        finish();
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
        // Releases the portrait lock taken in onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
