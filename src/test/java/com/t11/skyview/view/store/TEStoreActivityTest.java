/*
 * Builds TEStoreActivity and checks that its download list holds one row, titled with the paid
 * version's string. Tapping that row must start the movie detail activity with a serialized
 * StoreProduct under "com.t11.skyview.key_product_extra", carrying the package name and four
 * features.
 */
package com.t11.skyview.view.store;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storefront.StoreProduct;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TEStoreActivityTest {

    @Test
    public void listsTheFullVersionAndOpensItsDetail() {
        TEStoreActivity activity = Robolectric.buildActivity(TEStoreActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.downloadsListView);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter with no recycled view, and its title is read
        // from the platform's android.R.id.title.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(android.R.id.title);
        assertEquals(activity.getString(R.string.store_skyview_paid_title), title.getText().toString());

        // The clicked view is null and the position and id are 0, which is enough for the list's
        // item listener to launch the first product.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TEStoreProductDetailViewMovieActivity.class.getName(), intent.getComponent().getClassName());
        StoreProduct product = (StoreProduct) intent.getSerializableExtra("com.t11.skyview.key_product_extra");
        assertEquals("com.t11.skyview", product.packageName);
        assertEquals(4, product.features.size());
    }
}
