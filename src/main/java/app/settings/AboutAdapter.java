/*
 * Shows each About item as one line of text in the platform's simple_list_item_1 row, whose root
 * is a TextView. A row is inflated only when the list has none to recycle, and its text is always
 * replaced.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.t11.skyview.view.settings.AboutActivity;

import java.util.ArrayList;

/**
 * One text row per About item; AboutActivity matches clicks by that text.
 */
public final class AboutAdapter extends ArrayAdapter<String> {
    public final AboutActivity aboutActivity;

    public AboutAdapter(AboutActivity aboutActivity, Context context, ArrayList items) {
        // Resource ID 0 is never inflated, because getView builds every row itself.
        super(context, 0, items);
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with parent and false gives the row the list's layout params without
            // attaching it; the ListView adds the row itself.
            convertView = aboutActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
