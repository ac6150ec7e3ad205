/*
 * Feeds a search box's dropdown from the suggestions list, which only the filter replaces.
 * Android's Filter runs performFiltering off the main thread over the fixed locations list, then
 * publishResults swaps in the matches on the main thread and refreshes the dropdown.
 */
package location;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.t11.skyview.database.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for a picker's search box: the countries or cities whose name starts with the typed
 * text, or has a word that does, ignoring case. The list given is read, never changed.
 */
public final class LocationAutoCompleteAdapter extends BaseAdapter implements Filterable {
    public final Activity activity;

    public final List locations;

    /**
     * Starts empty, so the dropdown shows nothing until the first filter pass publishes.
     */
    public List suggestions = new ArrayList();

    public LocationAutoCompleteAdapter(Activity activity, ArrayList locations) {
        this.activity = activity;
        this.locations = locations;
    }

    @Override
    public final int getCount() {
        return suggestions.size();
    }

    @Override
    public final Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_dropdown_item_1line is itself a TextView, which the cast below
            // relies on; a reused view skips the inflate.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(((Location) suggestions.get(position)).getName());
        return convertView;
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList matches = new ArrayList();
                // A null constraint leaves the match list empty, so the dropdown clears; text that
                // trims to nothing differs, as every name starts with it and every location
                // matches.
                if (constraint != null) {
                    String typed = constraint.toString().trim().toLowerCase(Locale.getDefault());
                    for (Object item : locations) {
                        String name = ((Location) item).getName().toLowerCase(Locale.getDefault());
                        // Both sides are lowercased with the default locale; for typed " New ",
                        // "New Delhi" matches by prefix and "Port Newark" by " new" after a space,
                        // while "Renew" does not.
                        if (name.startsWith(typed) || name.contains(" " + typed)) {
                            matches.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                suggestions = (List) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // When a suggestion is chosen, the box is filled with its name rather than the
                // object's toString.
                return ((Location) resultValue).getName();
            }
        };
    }
}
