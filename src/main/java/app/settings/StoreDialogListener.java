/*
 * Opens a store listing when a button of the About store chooser is pressed. The URL resource
 * comes from two independent choices, kind for the store and isPaid for the edition, so four
 * resources are possible.
 */
package app.settings;

import android.content.DialogInterface;

import com.t11.skyview.view.settings.AboutActivity;
import com.t11.skyviewfree.R;

/**
 * A button of About's store chooser: kind 1 opens the Amazon listing, kind 0 the Google Play one,
 * of the full version when isPaid is set, else of the free one.
 */
public final class StoreDialogListener implements DialogInterface.OnClickListener {
    public final AboutActivity aboutActivity;

    public final boolean isPaid;

    public final int kind;

    public StoreDialogListener(AboutActivity aboutActivity, boolean isPaid, int kind) {
        this.aboutActivity = aboutActivity;
        this.isPaid = isPaid;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index in which is not read; the store comes only from the kind fixed at
        // construction.
        switch (kind) {
            case 1:
                // For example, kind 1 with isPaid true opens the URL from
                // market_amazon_skyview_paid.
                aboutActivity.openUrl(aboutActivity.getString(isPaid ? R.string.market_amazon_skyview_paid : R.string.market_amazon_skyview_free));
                break;
            // Any kind other than 1 ends up here, so 0 and every unknown value open Google Play.
            default:
                aboutActivity.openUrl(aboutActivity.getString(isPaid ? R.string.market_skyview_paid : R.string.market_skyview_free));
                break;
        }
    }
}
