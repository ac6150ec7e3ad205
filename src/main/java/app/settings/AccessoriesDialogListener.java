/*
 * Answers both buttons of the no-accessory dialog on the sounds screen. The dialog is always
 * dismissed first, whichever button was pressed. Then kind 1 starts the accessory-adding screen
 * with the forward slide animation, and any other kind stops there.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.t11.skyview.view.accessories.AccessoriesAddNewActivity;
import com.t11.skyview.view.settings.SoundsActivity;
import com.t11.skyviewfree.R;

/**
 * The buttons of the no-accessory dialog: kind 0 (OK) closes it, kind 1 (learn more) opens the
 * screen that adds an accessory.
 */
public final class AccessoriesDialogListener implements DialogInterface.OnClickListener {
    public final SoundsActivity activity;

    public final int kind;

    public AccessoriesDialogListener(SoundsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1) {
            activity.startActivity(new Intent(activity, AccessoriesAddNewActivity.class));
            // Called right after startActivity so that this animation applies to that transition.
            activity.overridePendingTransition(R.animator.show_next, R.animator.close_previous);
        }
    }
}
