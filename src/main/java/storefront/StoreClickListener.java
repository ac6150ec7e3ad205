/*
 * Handles the Invintiv detail screen's buttons by a kind fixed at construction. Kind 0 goes back,
 * kind 1 opens marketName through a view intent, and other kinds do nothing.
 */
package storefront;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.t11.skyview.view.store.TEStoreProductDetailViewInvintivActivity;

/**
 * Clicks of the Invintiv detail screen; the kind picks the button. 0 back, 1 the website button:
 * opens the product's market page.
 */
public final class StoreClickListener implements View.OnClickListener {
    public final TEStoreProductDetailViewInvintivActivity activity;
    public final int kind;

    public StoreClickListener(TEStoreProductDetailViewInvintivActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                // marketName is parsed as a URI and handed to whatever app handles ACTION_VIEW. If
                // no app does, startActivity throws ActivityNotFoundException.
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.product.marketName)));
                return;
            default:
                return;
        }
    }
}
