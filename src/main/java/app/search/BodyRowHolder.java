/*
 * Holds the title and subtitle text views of one body search row.
 */
package app.search;

import android.widget.TextView;

public final class BodyRowHolder {
    public TextView title;
    public TextView subtitle;
}
