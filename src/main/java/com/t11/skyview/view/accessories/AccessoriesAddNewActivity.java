/*
 * Shows the screen for adding an accessory, with three buttons: scan a code (shown but disabled),
 * enter a code by hand, and recover a lost sensor code. The night-filter preference picks the
 * theme, and that must happen before the layout is inflated. When a code comes back from manual
 * entry (request 21), it is wrapped as a scanner-style response and returned to the caller with
 * result code 11, and then this screen closes. Every way out goes through onBackPressed, which
 * plays the custom exit animation and releases the portrait lock.
 */
package com.t11.skyview.view.accessories;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import listener.ActivityClickListener;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import consent.DialogActionListener;

/**
 * Each button and the custom back button gets an ActivityClickListener that holds this activity
 * and an integer, and the integer is the only difference between them.
 */
public class AccessoriesAddNewActivity extends Activity {

    public static final int defaultValue = 0;

    public void launchScanner(View v) {

    }

    /**
     * Does nothing when the device reports a camera; the dialog is built only when the camera
     * feature is missing.
     */
    public void launchQRScanner(View v) {

        // check if there is an available camera
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

            // obtain layoutinflater
            LayoutInflater inflater = this.getLayoutInflater();

            // View hierarchy for use in dialog
            View toastLayout = inflater.inflate(R.layout.layout_toast_accessories_error,
                (ViewGroup) this.findViewById(R.id.custom_toast_layout_accessories_error_root));

            // Change text and title for given popup
            TextView errorTitle = (TextView) toastLayout.findViewById(R.id.toastAccessoriesErrorTitleTextView);
            // Fills the title and message views of the inflated error layout from string
            // resources, so the dialog uses this layout instead of a standard AlertDialog title
            // and message.
            errorTitle.setText(this.
                getResources().
                getString(R.string.accessories_add_new_scan_error_title));

            TextView noCamText = (TextView) toastLayout.findViewById(R.id.toastAccessoriesErrorTextView);
            noCamText.setText(this.
                getResources().
                getString(R.string.accessories_add_new_no_camera_error));

            // create a dialog, set it as "cancelable"
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Cancelable lets the back key dismiss the dialog without pressing OK.
            builder.setCancelable(true);

            // assign the toast layout.xml to view and add it to builder
            builder.setView(toastLayout);

            // create callback
            DialogActionListener callback = new DialogActionListener(2, this);

            // add button and assign callback
            builder.setPositiveButton(this.getResources().getString(android.R.string.ok), callback);

            // show alert dialog
            AlertDialog noCamDialog = builder.create();
            // The dialog is created fresh on every call, so each tap without a camera opens a new
            // one.
            noCamDialog.show();
        }
    }

    // set up theme, action bar and buttons
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // set current night filter mode
        switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext())) {

            // setTheme must run before super.onCreate and setContentView, otherwise views already
            // inflated would keep the manifest theme.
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
            // NO_FILTER and any value not listed here get the plain preferences theme.
            case NO_FILTER:
            default:
            {
                setTheme(R.style.PreferencesTheme);
                break;
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories_add_new);

        // lock activity on portrait mode
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // show custom view in actionbar
        this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom action bar layout supplies actionbar_title and actionbar_back_button, so the
        // findViewById calls below only succeed after this line.
        this.getActionBar().setCustomView(R.layout.layout_actionbar);

        // set activity title
        TextView actionbarTitle = (TextView) this.findViewById(R.id.actionbar_title);
        actionbarTitle.setText(getResources().getString(R.string.accessories_add_new));

        // adjust listener to custom back button
        TEImageButton actionbarBack = (TEImageButton) findViewById(R.id.actionbar_back_button);
        // The back button uses integer 0, and the three content buttons use 1, 2 and 3.
        actionbarBack.setOnClickListener(new ActivityClickListener(this, 0));

        // set up clicklisteners for all three buttons

        // scan barcode: disabled
        Button scanQRButton = (Button) this.findViewById(R.id.accessoriesScanQRButton);
        scanQRButton.setOnClickListener(new ActivityClickListener(this, 1));
        // The listener is attached, but a disabled button delivers no clicks, and alpha 0.25 makes
        // it look greyed out.
        scanQRButton.setEnabled(false);
        scanQRButton.setAlpha(0.25f);

        // enter code manually
        Button inputCodeButton = (Button) this.findViewById(R.id.accessoriesInputCodeButton);
        inputCodeButton.setOnClickListener(new ActivityClickListener(this, 2));

        // lost sensor protection code
        Button lostCodeButton = (Button) this.findViewById(R.id.accessoriesLostCodeButton);
        lostCodeButton.setOnClickListener(new ActivityClickListener(this, 3));
    }

    // handle up-navigation in actionbar
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        // The Up arrow (android.R.id.home) goes through onBackPressed, so it shares the same
        // finish, transition and orientation steps as the hardware back key.
        switch (item.getItemId()) {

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
        // overridePendingTransition must follow finish directly to replace the default exit
        // animation.
        overridePendingTransition(R.animator.show_previous, R.animator.close_next);
        // Clears the portrait lock set in onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 21 with RESULT_OK is handled; cancelled results and other request
        // codes are ignored, and data must be non-null here.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK)
        {
            // pass the manual input back as scanner result
            String result = data.getStringExtra("key_manual_input_response_string");
            // For example, a typed code ABC123 becomes "?hw=ABC123", the same prefixed form a
            // scanner response carries.
            String defaultResult = "?hw=" + result;
            Intent iResult = new Intent();
            Bundle bResult = new Bundle();
            bResult.putString("scanner_response_string", defaultResult);
            iResult.putExtras(bResult);
            // Returns custom result code 11 rather than RESULT_OK, so the caller must test for 11;
            // onBackPressed then closes this screen and delivers the result.
            AccessoriesAddNewActivity.this.setResult(11, iResult);
            AccessoriesAddNewActivity.this.onBackPressed();
        }
    }
}
