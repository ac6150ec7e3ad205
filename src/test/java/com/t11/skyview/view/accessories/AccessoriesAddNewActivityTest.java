/*
 * Tests the add-accessory screen's two ways in. A manually typed code comes back to this screen as
 * a result and is forwarded to its caller as if it were a scan. Without a camera, the QR scan
 * shows an error dialog instead of starting anything.
 */
package com.t11.skyview.view.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesAddNewActivityTest {

    @Test
    public void manualCodeComesBackAsScannerResult() {
        AccessoriesAddNewActivity addNew = Robolectric.buildActivity(AccessoriesAddNewActivity.class).setup().get();
        addNew.findViewById(R.id.accessoriesInputCodeButton).performClick();
        // The manual input screen is started for a result with request code 21, and that same
        // intent is reused to build it below.
        ShadowActivity.IntentForResult request = shadowOf(addNew).getNextStartedActivityForResult();
        assertEquals(21, request.requestCode);
        assertEquals(AccessoriesManualInputActivity.class.getName(), request.intent.getComponent().getClassName());

        AccessoriesManualInputActivity input =
                Robolectric.buildActivity(AccessoriesManualInputActivity.class, request.intent).setup().get();
        EditText code = input.findViewById(R.id.accessoriesManualInputEditText);
        // Four characters do not finish the input screen. Appending four more, eight in total,
        // finishes it with RESULT_OK, without any button press.
        code.setText("AB12");
        assertTrue(!input.isFinishing());
        code.append("CD34");
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());

        // Feeding the input screen's result back makes the add-new screen finish with result code
        // 11. The code is passed on as "?hw=" plus the typed text under scanner_response_string.
        shadowOf(addNew).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals(11, shadowOf(addNew).getResultCode());
        assertEquals("?hw=AB12CD34", shadowOf(addNew).getResultIntent().getStringExtra("scanner_response_string"));
        assertTrue(addNew.isFinishing());
    }

    @Test
    public void qrScanWithoutCameraShowsErrorAndBackCloses() {
        AccessoriesAddNewActivity addNew = Robolectric.buildActivity(AccessoriesAddNewActivity.class).setup().get();
        // The camera feature is turned off before the click, so the scan button shows the
        // no-camera error dialog.
        shadowOf(addNew.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        addNew.findViewById(R.id.accessoriesScanQRButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(addNew.getString(R.string.accessories_add_new_no_camera_error),
                ((TextView) dialog.findViewById(R.id.toastAccessoriesErrorTextView)).getText().toString());

        // The lost code button leads to the (empty) sensor scanner: nothing starts.
        addNew.findViewById(R.id.accessoriesLostCodeButton).performClick();
        // The lost-code button starts no activity.
        assertNull(shadowOf(addNew).getNextStartedActivity());

        addNew.findViewById(R.id.actionbar_back_button).performClick();
        assertTrue(addNew.isFinishing());
    }
}
