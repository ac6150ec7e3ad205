/*
 * Tests the purchase flow of TEStoreProductDetailViewMovieActivity. setUp builds a StoreProduct
 * with a video, two features and two icons and starts the detail screen from it. buyAndAnswer
 * clicks Buy, checks the request code, runs InAppBillingActivity on the very intent that was sent
 * and hands its result back to the detail screen. answerPaid feeds further RESULT_OK answers
 * carrying purchase JSON into that same request. The tests then check the buy button's state and
 * text, and the error toast that bad or failed answers produce.
 */
package com.t11.skyview.view.store;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.t11.skyviewfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import billing.InAppBillingActivity;
import storefront.StoreProduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TEStoreProductDetailViewMovieActivityTest {

    /**
     * Both fields are rebuilt by setUp before every test, so no button state carries over.
     */
    private TEStoreProductDetailViewMovieActivity detail;
    private Button buy;

    @Before
    public void setUp() {
        StoreProduct product = new StoreProduct();
        product.packageName = "com.t11.skyview";
        // The video URI points at a raw resource of the app's own package; the first test opens
        // the same resource id to check its contents.
        product.videoUri = "android.resource://com.t11.skyviewfree/2131689484";
        product.viewTitle = "Full Version";
        product.title = "The full version";
        product.features = new ArrayList<>(Arrays.asList("One", "Two"));
        product.featureIcons = new ArrayList<>(Arrays.asList(2131231114, 2131231098));
        Intent intent = new Intent().putExtra("com.t11.skyview.key_product_extra", product);
        detail = Robolectric.buildActivity(TEStoreProductDetailViewMovieActivity.class, intent).setup().get();
        buy = detail.findViewById(R.id.storeBuyButton);
    }

    /** Buy, then the answer the billing stand-in gives. */
    private Intent buyAndAnswer() {
        buy.performClick();
        // The click must have called startActivityForResult with request code 133742; any other
        // launch fails here.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(133742, request.requestCode);
        // InAppBillingActivity finishes during its own setup, and its result code and intent are
        // passed back unchanged, so the detail screen sees exactly that answer.
        Activity billing = Robolectric.buildActivity(InAppBillingActivity.class, request.intent).setup().get();
        assertTrue(billing.isFinishing());
        shadowOf(detail).receiveResult(request.intent, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        // The request intent is returned so callers can send more answers to the same request.
        return request.intent;
    }

    /** A purchase answer only a test makes: the stand-in never answers paid. */
    private void answerPaid(Intent request, String purchaseData) {
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", purchaseData));
    }

    @Test
    public void showsTheProductAndStaysUnpaid() throws Exception {
        assertEquals("The full version", ((TextView) detail.findViewById(R.id.storeDetailViewTitleTextView)).getText().toString());
        ListView features = detail.findViewById(R.id.storeDetailViewListView);
        assertEquals(2, features.getAdapter().getCount());
        // The video view must have been given the product's videoUri string as it is.
        assertEquals(detail.product.videoUri, shadowOf(detail.videoView).getVideoURIString());
        // The preview is an MP4 video: its first box is "ftyp".
        try (InputStream video = detail.getResources().openRawResource(2131689484)) {
            byte[] head = new byte[8];
            // Reads the 8-byte box header: a 4-byte size, then the 4-byte type at offsets 4 to 7.
            assertEquals(8, video.read(head));
            assertEquals("ftyp", new String(head, 4, 4, StandardCharsets.US_ASCII));
        }

        buyAndAnswer();
        // The billing activity's own answer leaves the button enabled with its "Buy" text and
        // shows no toast, so it counts neither as a purchase nor as an error.
        assertTrue(buy.isEnabled());
        assertEquals("Buy", buy.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    private void assertErrorToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The message is read from the toast's custom view through R.id.toastText, and after an
        // error Buy must be enabled again.
        assertEquals(detail.getString(R.string.store_error_purchasing_in_app),
                ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString());
        assertTrue(buy.isEnabled());
    }

    @Test
    public void aBadPurchaseAnswerShowsTheErrorToast() {
        Intent request = buyAndAnswer();
        // Malformed JSON under INAPP_PURCHASE_DATA, even with RESULT_OK, is treated as an error
        // and not as a purchase.
        answerPaid(request, "{not json");
        assertErrorToast();
        // Clearing the toast record makes the next check prove that a second toast was shown,
        // rather than finding the first one again.
        ShadowToast.reset();
        // A failed flow (neither paid nor cancelled) is an error too.
        shadowOf(detail).receiveResult(request, Activity.RESULT_FIRST_USER, new Intent());
        assertErrorToast();
    }

    @Test
    public void onlyThisProductsPurchaseMarksItBought() {
        Intent request = buyAndAnswer();
        // The productId in the purchase data is matched against the packageName set in setUp;
        // "com.t11.other" does not match, so Buy stays enabled.
        answerPaid(request, "{\"productId\":\"com.t11.other\"}");
        assertTrue(buy.isEnabled());
        answerPaid(request, "{\"productId\":\"com.t11.skyview\"}");
        // A matching productId disables Buy and changes its text to the already-purchased string.
        assertTrue(!buy.isEnabled());
        assertEquals(detail.getString(R.string.store_already_purchased), buy.getText().toString());
    }
}
