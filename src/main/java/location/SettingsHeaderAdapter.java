/*
 * Renders each preference header as one line of text, resolving its title through the activity's
 * resources; the resource id given to the constructor goes to ArrayAdapter, but getView inflates
 * simple_list_item_1 itself.
 */
package location;

import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.t11.skyview.view.settings.SettingsActivity;

import java.util.List;

/**
 * One row per preference header, showing its title. SettingsActivity sets the inflater after
 * construction.
 */
public final class SettingsHeaderAdapter extends ArrayAdapter<PreferenceActivity.Header> {
    /**
     * Must be set before the first getView that has no view to reuse, or the inflate call fails
     * with a NullPointerException.
     */
    public LayoutInflater inflater;

    public final SettingsActivity activity;

    public SettingsHeaderAdapter(SettingsActivity activity, int resource, List headers) {
        super(activity, resource, headers);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        PreferenceActivity.Header header = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(header.getTitle(activity.getResources()));
        return convertView;
    }
}
