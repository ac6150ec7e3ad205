/*
 * Routes clicks on four controls of AccessoriesAddNewActivity through one class: the kind set at
 * construction picks the action, and the clicked view is passed on to both scanner launches.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.t11.skyview.view.accessories.AccessoriesAddNewActivity;
import com.t11.skyview.view.accessories.AccessoriesManualInputActivity;
import com.t11.skyviewfree.R;

/**
 * Click listener for AccessoriesAddNewActivity. Kind 0 is the action bar's back button, 1 the QR
 * scan button, 2 the manual code button (its result comes back as request 21) and 3 the lost code
 * button.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final AccessoriesAddNewActivity activity;
    public final int kind;

    public ActivityClickListener(AccessoriesAddNewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // A kind outside 0 to 3 makes the click do nothing.
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                break;

            case 1:
                this.activity.launchQRScanner(v);
                break;

            case 2:
                // The activity sees this screen's result in its onActivityResult under request
                // code 21.
                this.activity.startActivityForResult(
                        new Intent(this.activity, AccessoriesManualInputActivity.class), 21);
                // Android applies the custom animations only when this call directly follows the
                // start, so it must stay right after startActivityForResult.
                this.activity.overridePendingTransition(R.animator.show_next, R.animator.close_previous);
                break;

            case 3:
                this.activity.launchScanner(v);
                break;
        }
    }
}
