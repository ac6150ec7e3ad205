/*
 * Holds the title text view and icon image view of one category row.
 */
package app.search;

import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryRowHolder {
    public TextView title;
    public ImageView icon;
}
