/*
 * Caches a row's title and subtitle views, stored as the row's tag.
 */
package app.search;

import android.widget.TextView;

public final class BodyListRowHolder {
   public TextView subtitle;
   public TextView title;
}
