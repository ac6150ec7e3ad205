/*
 * Draws the search category rows, each showing the category text and an icon chosen by comparing
 * that text, ignoring case, with the app's localized category strings. Resources and the inflater
 * come from the owning fragment's activity, so the fragment has to be attached both when the
 * adapter is built and while rows are drawn. The night filter preference is read on every bind and
 * decides whether the icon gets a red or green multiply tint or none.
 */
package app.search;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends ArrayAdapter {
    public final List categories;

    public final LayoutInflater inflater;

    public CategoryRowHolder rowHolder;

    public final SearchCategoryFragment fragment;

    public CategoryAdapter(SearchCategoryFragment searchcategoryfragment, Context context, ArrayList arraylist)
    {
        // Resource id 0 is passed because getView inflates layout_search_category_list_row itself.
        super(context, 0, arraylist);
        categories = arraylist;
        fragment = searchcategoryfragment;
        // getActivity must be non-null here, which ties construction to an attached fragment.
        inflater = searchcategoryfragment.getActivity().getLayoutInflater();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        // Stays 0 unless the mode is RED_FILTER or GREEN_FILTER.
        int tintColor = 0;
        if(view == null)
        {
            view = inflater.inflate(R.layout.layout_search_category_list_row, viewgroup, false);
            rowHolder = new CategoryRowHolder();
            rowHolder.title = (TextView)view.findViewById(android.R.id.title);
            rowHolder.icon = (ImageView)view.findViewById(android.R.id.icon);
            view.setTag(rowHolder);
        } else
        {
            rowHolder = (CategoryRowHolder)view.getTag();
        }
        String category = (String)categories.get(position);
        Drawable drawable;
        // Rows are matched by display text. For example, a category equal to the
        // search_category_stars string in any letter case gets search_icon_stars, and text
        // matching none of the six strings falls back to the solar system icon.
        // SearchCategoryFragment builds its list from the same string resources, so renaming one
        // changes the row text and the match together.
        if(category.equalsIgnoreCase(fragment.getActivity().getResources().getString(R.string.search_category_solar_system)))
            drawable = fragment.getActivity().getResources().getDrawable(R.drawable.search_icon_solar_system);
        else
        if(category.equalsIgnoreCase(fragment.getActivity().getResources().getString(R.string.search_category_stars)))
            drawable = fragment.getActivity().getResources().getDrawable(R.drawable.search_icon_stars);
        else
        if(category.equalsIgnoreCase(fragment.getActivity().getResources().getString(R.string.search_category_constellations)))
            drawable = fragment.getActivity().getResources().getDrawable(R.drawable.search_icon_constellations);
        else
        if(category.equalsIgnoreCase(fragment.getActivity().getResources().getString(R.string.search_category_brightest_satellites)))
            drawable = fragment.getActivity().getResources().getDrawable(R.drawable.search_icon_satellites);
        else
        if(category.equalsIgnoreCase(fragment.getActivity().getResources().getString(R.string.search_category_nebulae_galaxies)))
            drawable = fragment.getActivity().getResources().getDrawable(R.drawable.search_icon_nebulae_galaxies);
        else
        if(category.equalsIgnoreCase(fragment.getActivity().getResources().getString(R.string.search_category_messier_objects)))
            drawable = fragment.getActivity().getResources().getDrawable(R.drawable.search_icon_messier);
        else
            drawable = fragment.getActivity().getResources().getDrawable(R.drawable.search_icon_solar_system);
        rowHolder.title.setText(category);
        rowHolder.icon.setImageDrawable(drawable);
        // Read for each row, so a preference change shows up the next time rows are rebound.
        SceneViewController.NightFilterMode nightfiltermode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getContext());
        switch(nightfiltermode)
        {
        case RED_FILTER:
            tintColor = getContext().getResources().getColor(R.color.teNightRed);
            break;

        case GREEN_FILTER:
            tintColor = getContext().getResources().getColor(R.color.teNightGreen);
            break;

        default:
            break;
        }
        // Tint the icon only when a night filter is active; a recycled row loses its old tint
        if(nightfiltermode != SceneViewController.NightFilterMode.NO_FILTER)
            rowHolder.icon.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        else
            rowHolder.icon.clearColorFilter();
        return view;
    }
}
