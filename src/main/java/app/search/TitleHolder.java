/*
 * Holds the title text view of one list row for reuse.
 */
package app.search;

import android.widget.TextView;

public final class TitleHolder {
    public TextView title;
}
