/*
 * Fills the Invintiv detail screen's feature list with reused search-category rows. Each row's
 * title is the feature text, and its icon is taken by position from the product the activity holds
 * at bind time. The product is read on every bind, so a product replaced on the activity shows on
 * the next redraw.
 */
package storefront;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.t11.skyview.view.store.TEStoreProductDetailViewInvintivActivity;
import com.t11.skyviewfree.R;

import java.util.ArrayList;

/**
 * Feature rows of the Invintiv detail screen: each feature's text with the product's icon at the
 * same index, when it has one.
 */
public final class InvintivFeatureAdapter extends ArrayAdapter<String> {
    public final TEStoreProductDetailViewInvintivActivity activity;

    public InvintivFeatureAdapter(TEStoreProductDetailViewInvintivActivity activity, Context context, ArrayList<String> features) {
        super(context, 0, features);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.layout_search_category_list_row, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.title)).setText(getItem(position));
        ArrayList<Integer> icons = this.activity.product.featureIcons;
        ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
        // The bounds check makes the icon list optional and lets it be shorter than the feature
        // list. Clearing the drawable stops a reused row from showing a stale icon.
        if (icons != null && position < icons.size()) {
            icon.setImageResource(icons.get(position));
        } else {
            icon.setImageDrawable(null);
        }
        return view;
    }
}
