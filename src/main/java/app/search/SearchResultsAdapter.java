/*
 * Backs five different lists with one ArrayAdapter, the mode fixed by which constructor is called:
 * 0 for favorite bodies, 1 for subcategory titles, 2 for sightings, 3 for cities and 4 for
 * countries. getView switches on mode to inflate the matching row layout, reuse a holder stored in
 * the view's tag and fill the row from itemList. getCount reads itemList in modes 0 and 2 and
 * ArrayAdapter's own list otherwise, which matters because some constructors give itemList a
 * separate copy. source keeps the owning screen and is cast back only in sightings mode.
 */
package app.search;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.CityRowHolder;
import app.settings.CountryRowHolder;
import app.sightings.SightingReminderClickListener;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.database.Location;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.view.search.SearchBodySubCategoryFragmentActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCityFragmentActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCountryFragmentActivity;
import com.t11.skyviewfree.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class SearchResultsAdapter extends ArrayAdapter {
    public final LayoutInflater inflater;
    public List itemList;
    /**
     * Set to the holder used by the latest getView call, whatever its type.
     */
    public Object holder;
    /**
     * Cast to SightingsSearchFragment for its resources when drawing sighting rows; in other modes
     * it is only stored.
     */
    public final Object source;
    public final int mode;

    public SearchResultsAdapter(SearchBodySubCategoryFragmentActivity bodySubCategoryFragmentActivity, Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.mode = 1;
        this.source = bodySubCategoryFragmentActivity;
        // itemList and ArrayAdapter's list are the same object here, so rows and count come from
        // one list.
        this.itemList = arrayList;
        this.inflater = bodySubCategoryFragmentActivity.getLayoutInflater();
    }

    public SearchResultsAdapter(LocationManualSelectionCityFragmentActivity cityActivity, Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.mode = 3;
        this.source = cityActivity;
        this.itemList = arrayList;
        this.inflater = cityActivity.getLayoutInflater();
    }

    public SearchResultsAdapter(LocationManualSelectionCountryFragmentActivity countryActivity, Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.itemList = null;
        // itemList holds deep copies of the locations while ArrayAdapter keeps the original list,
        // whose size gives the row count in this mode.
        this.itemList = new ArrayList();
        this.mode = 4;
        this.source = countryActivity;
        for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
            Location location = (Location) iterator.next();
            this.itemList.add(location.deepCopy());
        }
        this.inflater = countryActivity.getLayoutInflater();
    }

    public SearchResultsAdapter(FavoritesFragment favoritesFragment, Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.itemList = null;
        // This is a shallow copy. Removing rows from itemList, as FavoritesFragment does, leaves
        // ArrayAdapter's list untouched, which is why getCount uses itemList in this mode.
        this.itemList = new ArrayList(arrayList);
        this.mode = 0;
        this.source = favoritesFragment;
        this.inflater = favoritesFragment.getActivity().getLayoutInflater();
    }

    public SearchResultsAdapter(SightingsSearchFragment sightingsSearchFragment, Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.itemList = null;
        // Also a separate copy, counted through itemList as in favorites mode.
        this.itemList = new ArrayList(arrayList);
        this.mode = 2;
        this.source = sightingsSearchFragment;
        this.inflater = sightingsSearchFragment.getActivity().getLayoutInflater();
    }

    @Override
    public final int getCount() {
        // Cases 0 and 2 fall out of the switch to the itemList size; every other mode uses
        // ArrayAdapter's count.
        switch (this.mode) {
            default: {
                return super.getCount();
            }
            case 0: 
            case 2: 
        }
        return this.itemList.size();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            // Favorites rows show the body's short display name and caption, with no horizon
            // colouring.
            case 0: {
                SearchBodyRowHolder rowHolder;
                if (view == null) {
                    // attachToRoot is false because the ListView adds the returned row itself.
                    view = this.inflater.inflate(R.layout.layout_search_body_list_row, viewGroup, false);
                    rowHolder = new SearchBodyRowHolder();
                    rowHolder.title = (TextView)view.findViewById(R.id.searchBodyListRowTextView);
                    rowHolder.subtitle = (TextView)view.findViewById(R.id.searchBodyListRowSubtitleTextView);
                    view.setTag(rowHolder);
                } else {
                    // The tag cast relies on every row of this adapter being built by the same
                    // branch, which holds because mode is fixed per instance.
                    rowHolder = (SearchBodyRowHolder)view.getTag();
                }
                this.holder = rowHolder;
                BodyInfo bodyInfo = (BodyInfo)this.itemList.get(position);
                String caption = DBAccess.bodyCaptionTextForBodyID(bodyInfo.getBodyId());
                String displayShortName = DBAccess.getBodyForBodyID(bodyInfo.getBodyId()).getDisplayShortName();
                rowHolder.title.setText(displayShortName);
                rowHolder.subtitle.setText(caption);
                return view;
            }
            case 1: {
                TitleHolder rowHolder;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.layout_search_subcategory_list_row, viewGroup, false);
                    rowHolder = new TitleHolder();
                    rowHolder.title = (TextView)view.findViewById(android.R.id.title);
                    view.setTag(rowHolder);
                } else {
                    rowHolder = (TitleHolder)view.getTag();
                }
                this.holder = rowHolder;
                // Subcategory items are plain strings.
                String title = (String)this.itemList.get(position);
                rowHolder.title.setText(title);
                return view;
            }
            case 2: {
                SightingRowHolder rowHolder;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.layout_search_sighting_body_list_row, viewGroup, false);
                    rowHolder = new SightingRowHolder();
                    rowHolder.titleView = (TextView)view.findViewById(R.id.sightingsBodyNameTextView);
                    rowHolder.subtitleView = (TextView)view.findViewById(R.id.sightingsDescriptionTextView);
                    rowHolder.timeView = (TextView)view.findViewById(R.id.sightingsTimeTextView);
                    rowHolder.bodyImage = (ImageView)view.findViewById(R.id.sightingsBodyImageView);
                    rowHolder.reminderIcon = (ImageView)view.findViewById(R.id.sightingReminderImageView);
                    rowHolder.container = (LinearLayout)view.findViewById(R.id.sightingsCalendarContainer);
                    view.setTag(rowHolder);
                } else {
                    rowHolder = (SightingRowHolder)view.getTag();
                }
                this.holder = rowHolder;
                Sighting sighting = (Sighting)this.itemList.get(position);
                BodyInfo body = sighting.getBody();
                Date date = new Date();
                Date startDate = sighting.getStartDate();
                Date endDate = sighting.getEndDate();
                String timeText;
                // The time label is chosen against the current time. Past the end gives Ended, and
                // strictly between start and end gives Now; both disable the reminder container
                // and dim its icon to half opacity. Anything else, including a current time
                // exactly equal to the start or the end, shows the start time in short format with
                // the reminder enabled.
                if (date.after(endDate)) {
                    timeText = "Ended";
                    rowHolder.container.setEnabled(false);
                    rowHolder.reminderIcon.setAlpha(0.5f);
                } else if (startDate.before(date) && endDate.after(date)) {
                    timeText = "Now";
                    rowHolder.container.setEnabled(false);
                    rowHolder.reminderIcon.setAlpha(0.5f);
                } else {
                    // DateFormat.getTimeInstance formats in the device's default locale.
                    timeText = DateFormat.getTimeInstance(DateFormat.SHORT).format(sighting.getStartDate());
                    rowHolder.container.setEnabled(true);
                    rowHolder.reminderIcon.setAlpha(1.0f);
                }
                String displayShortName = DBAccess.getBodyForBodyID(body.getBodyId()).getDisplayShortName();
                rowHolder.titleView.setText(displayShortName);
                rowHolder.timeView.setText(timeText);
                rowHolder.subtitleView.setText(DBAccess.getDescriptionForSighting(sighting));
                // Bodies whose category mask is exactly 131072 get the shared satellite drawable.
                // Body ids 25544 and 20580 are excepted and, like all other bodies, load their
                // image file.
                if (body.getCategoryMask() == 131072L && body.getBodyId() != 25544L && body.getBodyId() != 20580L) {
                    rowHolder.bodyImage.setImageDrawable(((SightingsSearchFragment)this.source).getResources().getDrawable(R.drawable.search_sighting_satellite));
                } else {
                    String imageFilename = DBAccess.getImageFilenameForBodyID(body.getBodyId());
                    // The image is set only when a non-empty filename names a file that exists.
                    if (imageFilename != null && imageFilename.length() > 0) {
                        File imageFile = new File(imageFilename);
                        if (imageFile.exists()) {
                            Uri uri = Uri.fromFile(imageFile);
                            rowHolder.bodyImage.setImageURI(uri);
                        }
                    }
                }
                // These lookups find the same reminder icon and container that the holder fields
                // already point to.
                ImageView reminderView = (ImageView)view.findViewById(R.id.sightingReminderImageView);
                LinearLayout calendarContainer = (LinearLayout)view.findViewById(R.id.sightingsCalendarContainer);
                // The container is tagged with this row's sighting, and a new
                // SightingReminderClickListener is attached on every bind, so a recycled row's
                // click acts on its current item.
                calendarContainer.setTag(sighting);
                calendarContainer.setOnClickListener(new SightingReminderClickListener(this, reminderView, body, 1));
                // The reminder icon shows on or off according to
                // SightingsEngine.instance.hasReminder for this sighting.
                if (SightingsEngine.instance.hasReminder(sighting)) {
                    rowHolder.reminderIcon.setImageDrawable(((SightingsSearchFragment)this.source).getResources().getDrawable(R.drawable.search_sighting_reminder_on));
                    return view;
                }
                rowHolder.reminderIcon.setImageDrawable(((SightingsSearchFragment)this.source).getResources().getDrawable(R.drawable.search_sighting_reminder_off));
                return view;
            }
            case 3: {
                CityRowHolder rowHolder;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.layout_search_subcategory_list_row, viewGroup, false);
                    rowHolder = new CityRowHolder();
                    rowHolder.title = (TextView)view.findViewById(android.R.id.title);
                    view.setTag(rowHolder);
                } else {
                    rowHolder = (CityRowHolder)view.getTag();
                }
                this.holder = rowHolder;
                Location location = (Location)this.itemList.get(position);
                rowHolder.title.setText(location.getName());
                return view;
            }
            // The default branch serves mode 4, country rows, which like city rows show only the
            // location name.
            default: {
                CountryRowHolder rowHolder;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.layout_search_subcategory_list_row, viewGroup, false);
                    rowHolder = new CountryRowHolder();
                    rowHolder.title = (TextView)view.findViewById(android.R.id.title);
                    view.setTag(rowHolder);
                } else {
                    rowHolder = (CountryRowHolder)view.getTag();
                }
                this.holder = rowHolder;
                Location location = (Location)this.itemList.get(position);
                rowHolder.title.setText(location.getName());
                return view;
            }
        }
    }
}
