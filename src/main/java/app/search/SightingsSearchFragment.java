/*
 * Shows the upcoming sightings, or an empty-state layout when there are none, along with a
 * background location hint. onCreateView registers the fragment in the SightingsEngine singleton's
 * listener list, filters the engine's sightings into a new list for a SearchResultsAdapter, and
 * wires up the row click and button listeners. onDestroyView removes that registration.
 * onActivityCreated then applies the night filter theme, divider and empty-image tint to views
 * made in onCreateView. refreshVisibility runs once the view is built and again on every resume.
 */
package app.search;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyviewfree.R;

import consent.ConsentManager;
import consent.ConsentRecord;

import listeners.BackButtonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import observers.SightingsListener;

public class SightingsSearchFragment extends Fragment implements SightingsListener {
    public AlertDialog dialog;
    public ListView listView;
    public View rootView;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public RelativeLayout locationInfoLayout;
    public SearchResultsAdapter adapter;
    public FirebaseAnalytics analytics;

    // Keeps only the sightings that have not ended yet
    public static ArrayList filterUpcoming(List list) {
        // Builds a new list, so the input is never modified, and the input order is kept. A null
        // input gives an empty list.
        ArrayList result = new ArrayList();
        if(list == null)
            return result;
        // Taken once so that every sighting is compared against the same instant.
        Date now = new Date();
        for(Object item : list) {
            Sighting sighting = (Sighting)item;
            // A sighting is dropped only if it ended strictly before now. One that ended ten
            // minutes ago is skipped, while one ending exactly now or later is kept, including one
            // that has already started.
            if(sighting.getEndDate().before(now))
                continue;
            result.add(sighting);
        }
        return result;
    }

    /**
     * Reads adapter, listView, emptyLayout and locationInfoLayout, so it must not run before
     * onCreateView has set them.
     */
    public final void refreshVisibility()
    {
        // Goes by what the adapter's itemList holds when called, so the list and the empty layout
        // only swap when this runs again.
        if(adapter.itemList.size() > 0)
        {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else
        {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        Context context = getContext();
        // getContext is null when the fragment is detached, and the location hint then keeps its
        // previous visibility.
        if(context != null)
        {
            // The background location hint is shown only when the permission is missing and consent was accepted
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationInfoLayout.setVisibility(View.GONE);
            else
            if(ConsentManager.consentRecord == ConsentRecord.ACCEPTED)
                locationInfoLayout.setVisibility(View.VISIBLE);
            else
                locationInfoLayout.setVisibility(View.GONE);
        }
    }

    public SightingsSearchFragment()
    {
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        SceneViewController.NightFilterMode nightfiltermode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getActivity().getApplicationContext());
        int j;
        switch(nightfiltermode)
        {
        case RED_FILTER:
            getActivity().setTheme(R.style.PreferencesTheme_Red);
            // The night modes also force a black root background, while the default mode leaves
            // the layout's own background.
            rootView.setBackgroundColor(getResources().getColor(android.R.color.black));
            j = R.color.teDarkestNightRed;
            break;

        case GREEN_FILTER:
            getActivity().setTheme(R.style.PreferencesTheme_Green);
            rootView.setBackgroundColor(getResources().getColor(android.R.color.black));
            j = R.color.teDarkestNightGreen;
            break;

        default:
            getActivity().setTheme(R.style.PreferencesTheme);
            j = R.color.teDarkDarkGrey;
            break;
        }
        listView.setDivider(new ColorDrawable(getResources().getColor(j)));
        listView.setDividerHeight(1);
        // j is reused here for the filter color itself. The empty image is tinted only in a night
        // mode, and in the default mode its drawable stays as inflated.
        j = SceneViewController.NightFilterMode.getCurrentNightFilterModeColor(getActivity(), nightfiltermode);
        if(nightfiltermode != SceneViewController.NightFilterMode.NO_FILTER)
            emptyImage.getDrawable().setColorFilter(j, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // getContext is available here because onCreate runs after onAttach.
        analytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        SightingsEngine sightingsengine = SightingsEngine.instance;
        ArrayList listeners = sightingsengine.listeners;
        // Keeps the fragment registered at most once, even if onCreateView runs again before
        // onDestroyView.
        if(!listeners.contains(this))
            listeners.add(this);
        List sightings = sightingsengine.sightings;
        // filterUpcoming copies the matching sightings into a new list at this moment, so the
        // adapter starts from that snapshot and not from the engine's live list.
        ArrayList upcoming = filterUpcoming(sightings != null ? Collections.unmodifiableList(sightings) : null);
        rootView = layoutinflater.inflate(R.layout.fragment_search_sightings, viewgroup, false);
        listView = (ListView)rootView.findViewById(R.id.sightingsListView);
        adapter = new SearchResultsAdapter(this, getActivity().getApplicationContext(), upcoming);
        listView.setAdapter(adapter);
        listView.setClickable(true);
        listView.setOnItemClickListener(new SightingClickListener(this));
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.noSightingsLayout);
        emptyImage = (ImageView)rootView.findViewById(R.id.noSightingsImageView);
        locationInfoLayout = (RelativeLayout)rootView.findViewById(R.id.backgroundLocationInfoLayout);
        ((Button)rootView.findViewById(R.id.improveSightingsButton)).setOnClickListener(new BackButtonListener(6, this));
        // Lets a long press on a row open a context menu for this list.
        registerForContextMenu(listView);
        refreshVisibility();
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the engine holds no dead view.
        SightingsEngine.instance.listeners.remove(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
         {
        // The home button pops the back stack, and other items go to the default handling.
        if(item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Dismissed on pause so a dialog opened from this fragment isn't left showing over a
        // paused screen.
        if(dialog != null)
            dialog.dismiss();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Checked again on each resume, since the background location permission or the consent
        // state can change while the fragment is hidden.
        refreshVisibility();
    }

}
