/*
 * Shows the sounds settings as checkable text rows. Each check is read fresh from default shared
 * preferences on every getView, so a rebind always reflects the stored values. The beacon row is
 * recognised by its title text, and every other row shows the interface-sounds preference.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.t11.skyview.view.settings.SoundsActivity;
import com.t11.skyviewfree.R;

import java.util.ArrayList;

/**
 * The interface-sounds and beacon rows, each checked while its preference is on. SoundsActivity
 * rebinds the rows after every click.
 */
public final class SoundsListAdapter extends ArrayAdapter<String> {
    public final SoundsActivity activity;

    public SoundsListAdapter(SoundsActivity activity, Context context, ArrayList items) {
        super(context, 0, items);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_checked is a CheckedTextView, which the cast further
            // down relies on.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        String title = getItem(position);
        Resources resources = activity.getResources();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean checked;
        // The match ignores letter case. Any title that is not the beacon label, not only the
        // sounds label, goes to the else branch.
        if (title.equalsIgnoreCase(resources.getString(R.string.pref_sounds_beacon))) {
            // While the key has never been stored, the boolean resource supplies the default.
            checked = preferences.getBoolean(resources.getString(R.string.pref_key_beacon), resources.getBoolean(R.bool.pref_key_beacon_default));
        } else {
            checked = preferences.getBoolean(resources.getString(R.string.pref_key_sounds), resources.getBoolean(R.bool.pref_key_sounds_default));
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(title);
        row.setChecked(checked);
        return convertView;
    }
}
