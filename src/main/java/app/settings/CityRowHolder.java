/*
 * A plain mutable holder whose single title field is filled by whoever inflates the row.
 */
package app.settings;

import android.widget.TextView;

/**
 * The view of one city row, kept in the row's tag.
 */
public final class CityRowHolder {
    public TextView title;
}
