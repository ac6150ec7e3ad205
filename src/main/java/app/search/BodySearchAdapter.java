/*
 * Lists bodies in a search list, drawing each row from the bodies list with the body's name, a
 * caption looked up by body ID, and colors chosen by whether the body is above the horizon. The
 * three text colors are resolved once in the constructor from the app theme's attributes, so a
 * theme change after construction does not reach rows drawn later. A filter built with this
 * adapter is what getFilter returns. A shallow copy of the starting list is kept as
 * unfilteredBodies.
 */
package app.search;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.t11.skyview.database.BodyContainer;
import com.t11.skyview.database.DBAccess;
import com.t11.skyviewfree.R;

import java.util.ArrayList;

import filters.BodyFilter;

public final class BodySearchAdapter extends ArrayAdapter {
    public final BodyFilter filter;

    public final Context context;

    public final int titleColor;

    public ArrayList bodies;

    public final int subduedColor;

    /**
     * Shared by every getView call, so after each call it points at the holder of the row just
     * bound, not at any particular row.
     */
    public BodyRowHolder rowHolder;
    
    public final LayoutInflater inflater;

    public final int subtitleColor;

    public final ArrayList unfilteredBodies;

    public BodySearchAdapter(Context context1, ArrayList arraylist)
    {
        // getView inflates its own row layout, so the resource id passed here is not what the rows
        // below are drawn from.
        super(context1, R.id.searchBodyListView, arraylist);
        context = context1;
        bodies = arraylist;
        // ArrayList.clone makes a shallow copy: the list object is new but the BodyContainer
        // elements are shared. Adding or removing entries in bodies later leaves this copy's
        // membership unchanged.
        unfilteredBodies = (ArrayList)arraylist.clone();
        inflater = (LayoutInflater)context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filter = new BodyFilter(this, 1);
        // Falls back to AppTheme when the theme can't be read from the package info
        int resId = R.style.AppTheme;
        try
        {
            String packageName = getClass().getPackage().getName();
            // The class's Java package name is used as the app package name. If no installed app
            // has that name, the lookup throws and AppTheme stays.
            resId = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).applicationInfo.theme;
        }
        catch(Exception exception) { }
        // The order of this array fixes the indices read below: 0 is the title, 1 the subtitle and
        // 2 the subdued color. Each attribute must resolve in the chosen theme, because
        // getResourceId returns 0 when one doesn't and color id 0 cannot be looked up.
        TypedArray array = context.getTheme().obtainStyledAttributes(resId, new int[] {
            R.attr.listview_body_row_text_color, R.attr.listview_body_row_subtitle_text_color, R.attr.listview_body_row_subdued_text_color
        });
        resId = array.getResourceId(0, 0);
        int subtitleColorId = array.getResourceId(1, 0);
        int subduedColorId = array.getResourceId(2, 0);
        // The TypedArray goes back to a shared pool here, so every read from it has to come before
        // this call.
        array.recycle();
        titleColor = context.getResources().getColor(resId);
        subtitleColor = context.getResources().getColor(subtitleColorId);
        subduedColor = context.getResources().getColor(subduedColorId);
    }

    @Override
    public final Filter getFilter()
    {
        return filter;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // is stored as the tag. Otherwise the tag saves repeating the findViewById calls.
        if(view == null)
        {
            view = inflater.inflate(R.layout.layout_search_body_list_row, viewgroup, false);
            rowHolder = new BodyRowHolder();
            rowHolder.title = (TextView)view.findViewById(R.id.searchBodyListRowTextView);
            rowHolder.subtitle = (TextView)view.findViewById(R.id.searchBodyListRowSubtitleTextView);
            view.setTag(rowHolder);
        } else
        {
            rowHolder = (BodyRowHolder)view.getTag();
        }
        BodyContainer container = (BodyContainer)bodies.get(position);
        // The caption and the horizon state are both fetched from DBAccess by body ID on every
        // bind, so they follow the database at draw time rather than when the list was built.
        String caption = DBAccess.bodyCaptionTextForBodyID(container.getBodyID());
        rowHolder.title.setText(container.getBodyName());
        rowHolder.subtitle.setText(caption);
        // Bodies below the horizon are shown in the subdued color
        if(DBAccess.isBodyAboveHorizon(container.getBodyID()))
        {
            rowHolder.title.setTextColor(titleColor);
            rowHolder.subtitle.setTextColor(subtitleColor);
        } else
        {
            rowHolder.title.setTextColor(subduedColor);
            rowHolder.subtitle.setTextColor(subduedColor);
        }
        return view;
    }
}
