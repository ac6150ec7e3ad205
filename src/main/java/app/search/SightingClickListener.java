/*
 * Handles a tap on a sightings row. It takes the sighting at that position from the fragment's
 * adapter, selects its body in the scene, announces the selection for accessibility, and brings
 * MainActivity forward.
 */
package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.t11.skyview.MainActivity;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyviewfree.R;

public final class SightingClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final SightingsSearchFragment fragment;

    public SightingClickListener(SightingsSearchFragment sightingssearchfragment)
    {
        fragment = sightingssearchfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // A sighting whose getBody returns null is skipped, so tapping it does nothing.
        BodyInfo bodyinfo = ((Sighting)fragment.adapter.getItem(position)).getBody();
        if(bodyinfo != null)
        {
            SceneViewController.getInstance().selectBody(bodyinfo);
            String announcement = String.format(fragment.getResources().getString(R.string.search_accessibility_selected_body), new Object[] {
                bodyinfo.getDisplayShortName()
            });
            fragment.getView().announceForAccessibility(announcement);
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is kept, the
            // activities above it are closed, and the intent goes to that existing instance
            // instead of a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fragment.startActivity(intent);
        }
    }
}
