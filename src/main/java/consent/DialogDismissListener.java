/*
 * Reacts to a dialog being dismissed according to kind. Kind 0 clears MainActivity's promoDialog
 * reference and records the current time as lastInterstitialDate. Any other kind casts target to a
 * Runnable and runs it, so a caller must pass one.
 */
package consent;

import android.content.DialogInterface;

import com.t11.skyview.MainActivity;

import java.util.Date;

public final class DialogDismissListener
    implements DialogInterface.OnDismissListener
{
    public final int      kind;
    public final Object   target;

    public DialogDismissListener(int kind, Object target)
    {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        switch(kind)
        {
            default:
            {
                Runnable runnable = (Runnable)target;

                runnable.run();
            } break;

            case 0:
            {
                MainActivity activity = (MainActivity)this.target;

                activity.promoDialog = null;
                activity.lastInterstitialDate = new Date();
            } break;
        }
    }
}
