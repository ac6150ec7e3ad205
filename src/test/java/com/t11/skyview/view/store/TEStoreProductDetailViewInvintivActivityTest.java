/*
 * Starts TEStoreProductDetailViewInvintivActivity with a hand-built StoreProduct in its intent and
 * checks that the screen is filled from it. The action bar shows viewTitle, the title view shows
 * title, the image view has a drawable and the feature list has one row per feature. Tapping the
 * action bar back button must finish the activity.
 */
package com.t11.skyview.view.store;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import storefront.StoreProduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TEStoreProductDetailViewInvintivActivityTest {

    @Test
    public void showsItsProductAndBackFinishes() {
        // Only viewTitle, title, marketName and features are set, so the screen is shown working
        // with every other field left at its default.
        StoreProduct product = new StoreProduct();
        product.viewTitle = "Invintiv";
        product.title = "Accessories for the sky";
        product.marketName = "https://example.invalid/invintiv";
        product.features = new ArrayList<>(Arrays.asList("Light", "Sound", "Pointer"));
        // The product goes under the same extra key the store list uses when it launches a detail
        // screen.
        Intent intent = new Intent().putExtra("com.t11.skyview.key_product_extra", product);
        TEStoreProductDetailViewInvintivActivity activity =
                Robolectric.buildActivity(TEStoreProductDetailViewInvintivActivity.class, intent).setup().get();

        assertEquals("Invintiv", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("Accessories for the sky",
                ((TextView) activity.findViewById(R.id.invintivDetailViewTitleTextView)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.invintivDetailViewImageView)).getDrawable());
        ListView features = activity.findViewById(R.id.invintivDetailViewListView);
        // Three rows, one each for "Light", "Sound" and "Pointer".
        assertEquals(3, features.getAdapter().getCount());

        activity.findViewById(R.id.actionbar_back_button).performClick();
        // The back button finishes the activity directly; no result or intent is checked.
        assertTrue(activity.isFinishing());
    }
}
