/*
 * Holds the views of one sightings row: container, title, subtitle, time, body image and reminder
 * icon.
 */
package app.search;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SightingRowHolder {
    public LinearLayout container;
    public TextView subtitleView;
    public ImageView bodyImage;
    public TextView timeView;
    public TextView titleView;
    public ImageView reminderIcon;
}
