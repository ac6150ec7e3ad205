/*
 * Handles a tap on a sighting row's reminder icon. For kind 1 it flips the reminder of the
 * Sighting held in the tapped view's tag in the shared SightingsEngine, then sets reminderView to
 * the icon for the new state. Any other kind returns at once.
 */
package app.sightings;

import android.view.View;
import android.widget.ImageView;

import app.search.SearchResultsAdapter;

import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyviewfree.R;

/**
 * Click on a sighting row's calendar icon; the kind picks the list. Kind 1: the sightings list
 * toggles the reminder of the sighting held in the clicked view's tag and swaps the icon.
 */
public final class SightingReminderClickListener implements View.OnClickListener {
    public final SearchResultsAdapter adapter;
    public final ImageView reminderView;
    public final BodyInfo body;
    public final int kind;

    public SightingReminderClickListener(SearchResultsAdapter adapter, ImageView reminderView, BodyInfo body, int kind) {
        this.adapter = adapter;
        this.reminderView = reminderView;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // For kinds other than 1, neither the reminder nor the icon changes.
        if (this.kind != 1) {
            return;
        }
        // The tag must hold a Sighting; any other tag type makes this cast throw
        // ClassCastException.
        Sighting sighting = (Sighting) view.getTag();
        SightingsEngine engine = SightingsEngine.instance;
        // The same two icons SearchResultsAdapter binds: reminder set, reminder not set.
        if (engine.hasReminder(sighting)) {
            engine.removeReminder(sighting);
            this.reminderView.setImageDrawable(view.getResources().getDrawable(R.drawable.search_sighting_reminder_off));
        } else {
            engine.addReminder(sighting);
            this.reminderView.setImageDrawable(view.getResources().getDrawable(R.drawable.search_sighting_reminder_on));
        }
    }
}
