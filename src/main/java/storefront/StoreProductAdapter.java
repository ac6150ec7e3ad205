/*
 * Turns the store's product list into rows, using the same search-category row layout as the
 * feature lists and inflating it through the store activity's inflater. Every bind sets both the
 * title and the image, so a reused row never keeps an earlier product's content.
 */
package storefront;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.t11.skyview.view.store.TEStoreActivity;
import com.t11.skyviewfree.R;

import java.util.ArrayList;

/**
 * Rows of the store list: the product's image and title.
 */
public final class StoreProductAdapter extends ArrayAdapter<StoreProduct> {
    public final TEStoreActivity activity;

    public StoreProductAdapter(TEStoreActivity activity, Context context, ArrayList<StoreProduct> products) {
        super(context, 0, products);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.layout_search_category_list_row, parent, false);
        }
        StoreProduct product = getItem(position);
        ((TextView) view.findViewById(android.R.id.title)).setText(product.title);
        ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(product.imageResId);
        return view;
    }
}
