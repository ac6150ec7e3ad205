/*
 * Shows the six search categories as a list whose taps go to a CategoryClickListener built with
 * this fragment. onCreateView builds the category strings from resources, inflates the layout, and
 * wires up the adapter and the listener. onActivityCreated then applies the night filter theme and
 * divider color, which depends on listView already being set by onCreateView. The home menu item
 * pops the back stack.
 */
package app.search;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.sensor.CategoryClickListener;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

import java.util.ArrayList;

public class SearchCategoryFragment extends Fragment {
    public final CategoryClickListener itemClickListener;

    public ArrayList categories;

    public ListView listView;

    public View rootView;

    public SearchCategoryFragment()
    {
        super();
        // Created once per fragment instance and reused each time the view is recreated.
        itemClickListener = new CategoryClickListener(5, this);
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Each branch pairs a theme with a divider color: the red or green night mode gets its
        // darkest matching shade, and any other mode gets dark grey.
        int dividerColorId;
        switch(SceneViewController.NightFilterMode.readDefaultSharedPreferences(getActivity().getApplicationContext()))
        {
        case RED_FILTER:
            getActivity().setTheme(R.style.PreferencesTheme_Red);
            dividerColorId = R.color.teDarkestNightRed;
            break;

        case GREEN_FILTER:
            getActivity().setTheme(R.style.PreferencesTheme_Green);
            dividerColorId = R.color.teDarkestNightGreen;
            break;

        default:
            getActivity().setTheme(R.style.PreferencesTheme);
            dividerColorId = R.color.teDarkDarkGrey;
            break;
        }
        listView.setDivider(new ColorDrawable(getResources().getColor(dividerColorId)));
        // The height is in pixels, so the divider stays one pixel thick at any screen density.
        listView.setDividerHeight(1);
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // List order is row order, so the positions reported for taps follow this sequence; for
        // example, position 1 is the stars row.
        categories = new ArrayList(6);
        categories.add(getActivity().getResources().getString(R.string.search_category_solar_system));
        categories.add(getActivity().getResources().getString(R.string.search_category_stars));
        categories.add(getActivity().getResources().getString(R.string.search_category_constellations));
        categories.add(getActivity().getResources().getString(R.string.search_category_brightest_satellites));
        categories.add(getActivity().getResources().getString(R.string.search_category_nebulae_galaxies));
        categories.add(getActivity().getResources().getString(R.string.search_category_messier_objects));
        rootView = layoutinflater.inflate(R.layout.fragment_search_category_list, viewgroup, false);
        listView = (ListView)rootView.findViewById(R.id.searchCategoryListView);
        // The adapter is given the application context, but it takes its inflater and resources
        // from this fragment's activity.
        listView.setAdapter(new CategoryAdapter(this, getActivity().getApplicationContext(), categories));
        listView.setClickable(true);
        listView.setOnItemClickListener(itemClickListener);
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The home button is handled by popping the back stack, and any other item goes to the
        // default handling.
        if(menuitem.getItemId() == android.R.id.home)
        {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }
}
