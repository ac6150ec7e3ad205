package billing;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the app store's purchase screen (not served here). It takes no payment: every
 * purchase ends RESULT_CANCELED with no INAPP_PURCHASE_DATA.
 */
public class InAppBillingActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
