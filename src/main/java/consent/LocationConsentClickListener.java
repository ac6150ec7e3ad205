/*
 * Handles the two buttons of a dialog about background location. Kind 0 logs
 * turn_on_consent_bg_location, dismisses the dialog and opens the app's settings screen through
 * MainActivity.openAppSettings.
 */
package consent;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyview.MainActivity;

public final class LocationConsentClickListener
    implements View.OnClickListener
{

    public final int          kind;
    public final Context      context;
    public final AlertDialog  dialog;

    public LocationConsentClickListener(Context aContext, AlertDialog aDialog, int kind)
    {
        this.kind = kind;
        this.context = aContext;
        this.dialog = aDialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch(kind)
        {
            case 0:
            {
                FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(this.context);

                fbAnalytics.logEvent("turn_on_consent_bg_location", null);

                // The dialog is dismissed before the settings screen opens, so it is gone when the
                // user comes back.
                this.dialog.dismiss();
                MainActivity.openAppSettings(this.context);
            } break;

            // Every kind other than 0 only logs its event and dismisses the dialog.
            default:
            {
                FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(this.context);

                fbAnalytics.logEvent("no_thanks_consent_bg_location", null);
                this.dialog.dismiss();
            } break;
        }
    }
}
