/*
 * Routes a click on the product detail screen by a kind fixed at construction. Kind 0 acts like
 * the back key, kind 1 launches the purchase intent for the activity's current product, and any
 * other kind ignores the click.
 */
package storefront;

import android.view.View;

import billing.InAppBillingService;

import com.t11.skyview.view.store.TEStoreProductDetailViewMovieActivity;

/**
 * Clicks of the product detail screen; the kind picks the button. 0 back, 1 buy: starts the
 * billing service's purchase flow for the product, answered in onActivityResult (133742).
 */
public final class DetailClickListener implements View.OnClickListener {
    public final TEStoreProductDetailViewMovieActivity activity;
    public final int kind;

    public DetailClickListener(TEStoreProductDetailViewMovieActivity activity, int kind) {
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
                // The product is read when the click happens, not when the listener is built, so
                // activity.product must be set by then.
                this.activity.startActivityForResult(InAppBillingService.getBuyIntent(this.activity, this.activity.product.packageName), 133742);
                return;
            default:
                return;
        }
    }
}
