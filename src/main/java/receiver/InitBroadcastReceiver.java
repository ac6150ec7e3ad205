/*
 * One receiver class serves two owners, and kind chooses between them. Kind 6 casts target to an
 * InitFragment and only logs. Kind 0, and any kind other than 6, casts target to a
 * NotifyingActivity and shows a dialog. The step log reads the fragment's stepStates when the
 * broadcast arrives, so it shows whatever the fragment has recorded up to then. The dialog's OK
 * button hands this receiver and the sighting to SightingSelectListener.
 */
package receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.t11.skyview.sightings.Sighting;

import consent.InitFragment;
import consent.NotifyingActivity;
import consent.SightingSelectListener;

/**
 * Local broadcast receiver. Kind 6 hears InitFragment's step broadcasts and logs each finished
 * step with the results so far. Kind 0 hears "com.t11.skyview.notification.SIGHTING" while its
 * activity is resumed and asks whether to show the sighting's body.
 */
public final class InitBroadcastReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public InitBroadcastReceiver(NotifyingActivity activity) {
        this(0, activity);
    }

    /**
     * target must have the type that kind expects, or the cast in onReceive throws
     * ClassCastException.
     */
    public InitBroadcastReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 6: {
                InitFragment fragment = (InitFragment) target;
                String step = intent.getStringExtra("Step");
                String status = intent.getStringExtra("Status");
                // Began and finished notifications carry no step.
                if (step == null || status == null || !status.equals("INIT_STEP_COMPLETE")) {
                    return;
                }
                Log.w("InitFragment", "==  " + step + "  Complete ================");
                Log.w("InitFragment", "Install " + fragment.stepStates.owner + ", database " + fragment.stepStates.payload
                        + ", tutorial " + fragment.stepStates.encoder + ", location " + fragment.stepStates.database
                        + ", scene " + fragment.stepStates.statements);
            } break;

            // Kind 0 and every kind other than 6 reach this branch.
            default: {
                NotifyingActivity activity = (NotifyingActivity) target;
                Sighting sighting = Sighting.unpack(intent);
                // If unpack finds no sighting in the intent, no dialog is shown.
                if (sighting == null) {
                    return;
                }
                // The cancel button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(activity)
                        .setMessage(String.valueOf(sighting))
                        .setPositiveButton(android.R.string.ok, new SightingSelectListener(this, sighting))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } break;
        }
    }
}
