/*
 * A Filter bound to one adapter object. Every method casts that object to BodySearchAdapter,
 * whatever kind holds. performFiltering builds a match list from the adapter's unfilteredBodies
 * off the main thread. publishResults then replaces the adapter's shown items with that list on
 * the main thread.
 */
package filters;

import android.widget.Filter;

import app.search.BodySearchAdapter;

import com.t11.skyview.database.BodyContainer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filter whose kind picks the adapter it serves. Kind 1: the search box's body list; a body
 * matches when its name, or a word of it, starts with the typed text (case ignored).
 */
public final class BodyFilter extends Filter {
    public final Object adapter;
    public final int kind;

    public BodyFilter(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final CharSequence convertResultToString(Object result) {
        // The picked row puts the body's name into the box.
        return ((BodyContainer) result).getBodyName();
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        BodySearchAdapter searchAdapter = (BodySearchAdapter) this.adapter;
        ArrayList matches = new ArrayList();
        // Runs on the filter thread, over the adapter's own copy of the starting list.
        String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        for (Object item : searchAdapter.unfilteredBodies) {
            String name = ((BodyContainer) item).getBodyName();
            // A body without a name never matches, even when the typed text is empty.
            if (name == null) {
                continue;
            }
            name = name.toLowerCase(Locale.ROOT);
            // Empty text keeps every named body. Otherwise the text must start the whole name or
            // follow a space inside it. For example, "sta" matches "international space station"
            // through " sta". Locale.ROOT keeps case folding independent of the device language.
            if (typed.length() == 0 || name.startsWith(typed) || name.contains(" " + typed)) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        BodySearchAdapter searchAdapter = (BodySearchAdapter) this.adapter;
        // The adapter's list is replaced in place, so its count and getView read the matches.
        searchAdapter.setNotifyOnChange(false);
        searchAdapter.clear();
        // results.values is the ArrayList that performFiltering built, so this cast holds.
        searchAdapter.addAll((ArrayList) results.values);
        searchAdapter.notifyDataSetChanged();
    }
}
