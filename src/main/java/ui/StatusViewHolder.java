/*
 * Groups a status line's views in a nested Views object created with the holder. statusText stays
 * null until a caller assigns it.
 */
package ui;

import android.widget.TextView;

/**
 * Holds a status line; views.statusText shows the message.
 */
public final class StatusViewHolder {

    public static final class Views {
        public TextView statusText;
    }

    public final Views views = new Views();
}
