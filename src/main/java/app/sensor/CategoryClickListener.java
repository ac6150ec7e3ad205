/*
 * Sends each row click in the search and location lists to a handler chosen by kind, and casts
 * owner to the screen type that kind expects. A kind and owner that don't match fail with
 * ClassCastException on the first click. Body rows end in showBody, which selects the body in the
 * scene controller and brings the main screen forward. Category rows start the next list screen
 * and pass its query as intent extras. Location rows hand the picked city or country back to their
 * picker.
 */
package app.sensor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;

import app.search.FavoritesFragment;
import app.search.SearchCategoryFragment;

import com.t11.skyview.MainActivity;
import com.t11.skyview.database.BodyContainer;
import com.t11.skyview.database.City;
import com.t11.skyview.database.Country;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.search.SearchActivity;
import com.t11.skyview.view.search.SearchBodyListFragmentActivity;
import com.t11.skyview.view.search.SearchBodySubCategoryFragmentActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCityFragmentActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCountryFragmentActivity;
import com.t11.skyviewfree.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Row click listener of the search and location lists; the kind picks the owner. 1 favorites,
 * 2 search box suggestion, 3 body list (these select the body and return to the main screen),
 * 4 sub-category (opens its body list), 5 category (opens its sub-categories), 6 city (returns
 * it to the country picker), 7 country (opens its cities).
 */
public final class CategoryClickListener implements AdapterView.OnItemClickListener {
    /**
     * Any value outside 1 to 7 falls to the default case, so every click is ignored.
     */
    public final int kind;
    /**
     * This is cast again on every click, so it must stay the screen type that kind's case expects.
     */
    public final Object owner;

    public CategoryClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
            case 1: {
                FavoritesFragment fragment = (FavoritesFragment) this.owner;
                // The body is read from the fragment adapter's own itemList, not from parent, so
                // position must index that list directly.
                showBody(fragment.getActivity(), (BodyInfo) fragment.adapter.itemList.get(position));
                return;
            }
            case 2: {
                SearchActivity activity = (SearchActivity) this.owner;
                // Suggestion rows hold a BodyContainer rather than a BodyInfo, so the body is
                // looked up by its ID before it can be shown.
                BodyContainer container = (BodyContainer) parent.getItemAtPosition(position);
                BodyInfo body = DBAccess.getBodyForBodyID(container.getBodyID());
                activity.toggleSearchBox(true);
                showBody(activity, body);
                return;
            }
            case 3: {
                SearchBodyListFragmentActivity activity = (SearchBodyListFragmentActivity) this.owner;
                showBody(activity, (BodyInfo) activity.bodyEntries.get(position));
                return;
            }
            case 4: {
                SearchBodySubCategoryFragmentActivity activity = (SearchBodySubCategoryFragmentActivity) this.owner;
                String name = (String) activity.categoryNames.get(position);
                // The query is found by matching name at the same position across the resource
                // arrays. A null result means no category names it, and the click then does
                // nothing.
                String[] query = subCategoryQuery(activity.getResources(), name, position);
                if (query == null) {
                    return;
                }
                // The query parts are read back by SearchBodyListFragmentActivity under these keys.
                Intent intent = new Intent(activity, SearchBodyListFragmentActivity.class);
                intent.putExtra("key_title", name);
                intent.putExtra("body_list_union", query[0]);
                intent.putExtra("body_list_filter", query[1]);
                intent.putExtra("body_list_where", query[2]);
                intent.putExtra("body_list_order", query[3]);
                intent.putExtra("body_list_limit", query[4]);
                // The sixth part is text. Boolean.parseBoolean gives true only for "true" in any
                // letter case, so an empty or other value means ascending.
                intent.putExtra("body_list_descending", Boolean.parseBoolean(query[5]));
                activity.startActivity(intent);
                // Called right after startActivity so that this animation applies to that
                // transition.
                activity.overridePendingTransition(R.animator.show_next, R.animator.close_previous);
                return;
            }
            case 5: {
                SearchCategoryFragment fragment = (SearchCategoryFragment) this.owner;
                Activity activity = fragment.getActivity();
                // The category arrays follow the fragment's category order.
                TypedArray arrays = activity.getResources().obtainTypedArray(R.array.search_category_subcategories);
                // If the entry at position is not a resource reference, getResourceId returns 0,
                // and getStringArray below would then throw Resources.NotFoundException.
                int arrayId = arrays.getResourceId(position, 0);
                // The TypedArray is recycled as soon as the one ID is read; it must not be touched
                // after this.
                arrays.recycle();
                Intent intent = new Intent(activity, SearchBodySubCategoryFragmentActivity.class);
                intent.putExtra("key_title", (String) fragment.categories.get(position));
                // The names are copied into a new ArrayList because putStringArrayListExtra needs
                // an ArrayList, and Arrays.asList returns a fixed-size list of another class.
                intent.putStringArrayListExtra("key_category_string_array", new ArrayList<String>(Arrays.asList(activity.getResources().getStringArray(arrayId))));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.animator.show_next, R.animator.close_previous);
                return;
            }
            case 6: {
                LocationManualSelectionCityFragmentActivity activity = (LocationManualSelectionCityFragmentActivity) this.owner;
                LocationManualSelectionCityFragmentActivity.returnCityResult(activity, (City) parent.getItemAtPosition(position));
                return;
            }
            case 7: {
                LocationManualSelectionCountryFragmentActivity activity = (LocationManualSelectionCountryFragmentActivity) this.owner;
                Country country = (Country) parent.getItemAtPosition(position);
                // Kept for the city picker's answer, which onActivityResult pairs with it.
                activity.selectedCountry = country;
                LocationManualSelectionCountryFragmentActivity.openCitySelection(activity, country);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Selects the body in the scene and brings the main screen back to the front.
     */
    public static void showBody(Activity activity, BodyInfo body) {
        // A null body, for example when a lookup finds nothing, selects nothing and keeps the
        // current screen open.
        if (body == null) {
            return;
        }
        SceneViewController.getInstance().selectBody(body);
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the task and
        // finishes every screen above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The query parts (union, filter, where, order, limit, descending) of the sub-category at
     * position in the category whose name array holds that name there, from the parallel
     * query arrays; null when no category names it.
     */
    public static String[] subCategoryQuery(Resources resources, String name, int position) {
        // The two typed arrays run in parallel: entry i of the name arrays and entry i of the
        // query arrays describe the same category.
        TypedArray nameArrays = resources.obtainTypedArray(R.array.search_category_subcategories);
        TypedArray queryArrays = resources.obtainTypedArray(R.array.search_category_queries);
        try {
            for (int i = 0; i < nameArrays.length(); i++) {
                String[] names = resources.getStringArray(nameArrays.getResourceId(i, 0));
                // Categories with no more than position names are skipped, and the first category
                // whose name at position equals name wins. For example, position 2 compares
                // names[2] in a category of three names and skips a category of two.
                if (position < names.length && names[position].equals(name)) {
                    String query = resources.getStringArray(queryArrays.getResourceId(i, 0))[position];
                    // The split is on a literal bar with limit -1, which keeps trailing empty
                    // parts. "a|b|||x|" yields six parts, the last one empty, and the caller reads
                    // indexes 0 to 5.
                    return query.split("\\|", -1);
                }
            }
            return null;
        } finally {
            // The finally block recycles both arrays on every path, including the early return and
            // any exception.
            nameArrays.recycle();
            queryArrays.recycle();
        }
    }
}
