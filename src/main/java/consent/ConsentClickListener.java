/*
 * Handles the accept and decline buttons of a consent dialog. Kind 0 logs accept_outlogic_consent
 * with the jurisdiction name, saves ACCEPTED through ConsentManager, may show the opt-in toast,
 * and dismisses the dialog. Any other kind follows the same path with the deny event, DECLINED and
 * the opt-out toast.
 */
package consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyviewfree.R;

public final class ConsentClickListener
    implements View.OnClickListener
{
    public final int          kind;
    public final Jurisdiction jurisdiction;
    public final Context      ctx;
    public final boolean      showToast;
    public final AlertDialog  dialog;

    public ConsentClickListener(Jurisdiction aJurisdiction, Context aContext, boolean shouldShowToast, AlertDialog aDialog, 
            int kind)
    {
        this.kind = kind;
        this.jurisdiction = aJurisdiction;
        this.ctx = aContext;
        this.showToast = shouldShowToast;
        this.dialog = aDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // Every kind other than 0 counts as a decline, so a new button kind needs its own case
        // here.
        switch(kind)
        {
            case 0:
            {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.ctx);

                Bundle bundle = new Bundle();

                // The enum constant's name, such as GDPR or USTX, is sent as the jurisdiction
                // parameter, so renaming a constant changes the logged values.
                bundle.putString("jurisdiction", this.jurisdiction.name());
                firebaseAnalytics.logEvent("accept_outlogic_consent", bundle);

                ConsentManager.saveConsent(this.ctx, ConsentRecord.ACCEPTED, this.jurisdiction);

                // With showToast false the choice is saved silently; the dialog is dismissed
                // either way.
                if (this.showToast) {
                    Toast.makeText(this.ctx, this.ctx.getString(R.string.privacy_location_opt_in_toast), 
                            Toast.LENGTH_LONG).show();
                }
                this.dialog.dismiss();
            } break;

            default:
            {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.ctx);

                Bundle bundle = new Bundle();

                bundle.putString("jurisdiction", this.jurisdiction.name());
                firebaseAnalytics.logEvent("deny_outlogic_consent", bundle);

                ConsentManager.saveConsent(this.ctx, ConsentRecord.DECLINED, this.jurisdiction);
                if (this.showToast) {
                    Toast.makeText(this.ctx, this.ctx.getString(R.string.privacy_location_opt_out_toast), 
                            Toast.LENGTH_LONG).show();
                }
                this.dialog.dismiss();
            } break;
        }
    }
}
