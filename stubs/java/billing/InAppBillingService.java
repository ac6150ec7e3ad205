package billing;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the in-app-billing service of the app store (not served here). Its buy intent
 * opens InAppBillingActivity, which answers every purchase as not paid.
 */
public final class InAppBillingService {
    /** Extra naming the product (its SKU) in the buy intent. */
    public static final String EXTRA_PRODUCT_ID = "billing.PRODUCT_ID";

    private InAppBillingService() {
    }

    public static Intent getBuyIntent(Context context, String productId) {
        Intent intent = new Intent(context, InAppBillingActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        return intent;
    }
}
