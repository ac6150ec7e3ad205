/*
 * Supplies the tutorial pager's fragments. Positions below the activity's image count build an
 * ImagePage, which keeps only its index and reads its content from the activity when its view is
 * made. Later positions build a location page that gets a TutorialPageEntry pointing back at this
 * adapter. The count comes from pageCount rather than from the lists, so pageCount and the
 * activity's lists must agree.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.t11.skyview.view.settings.TutorialActivity;
import com.t11.skyviewfree.R;

/**
 * The tutorial's pages: one image page per image of the activity, then the location page, which
 * finishes the tutorial once an origin is chosen.
 */
public final class TutorialPageHost extends FragmentPagerAdapter {
    public final TutorialActivity tutorialActivity;

    public TutorialPageHost(TutorialActivity tutorialActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public final int getCount() {
        // FragmentPagerAdapter asks getItem only for positions it has no fragment for, so this
        // count decides how many pages can exist.
        return tutorialActivity.pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        // With four images, positions 0 to 3 are image pages and position 4 is the location page.
        if (position < tutorialActivity.images.size()) {
            ImagePage page = new ImagePage();
            Bundle arguments = new Bundle();
            // Only the index goes into the arguments, which survive the fragment being re-created.
            // The content is looked up again in onCreateView.
            arguments.putInt(ImagePage.KEY_PAGE, position);
            page.setArguments(arguments);
            return page;
        }
        LocationTutorialFragment locationPage = new LocationTutorialFragment();
        // imageLabels is indexed by pager position here as well, so it needs an entry just past
        // the last image for the location page.
        locationPage.contentDescription = (String) tutorialActivity.imageLabels.get(position);
        // A new entry is added each time getItem builds this page, pointing back at this adapter.
        locationPage.pageEntries.add(new TutorialPageEntry(this));
        return locationPage;
    }

    /**
     * Title, image and subtitle of one page, read from the activity's lists, and a button to the
     * next page.
     */
    public static class ImagePage extends Fragment {
        /**
         * The class is public and static with an implicit no-argument constructor, which the
         * fragment manager needs in order to re-create the page. Its index travels under this key.
         */
        public static final String KEY_PAGE = "tutorial_page";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The host is cast to TutorialActivity, so this page works only inside that activity.
            final TutorialActivity activity = (TutorialActivity) getActivity();
            // Arguments are always set by getItem before the page is shown, so the index is
            // present.
            final int page = getArguments().getInt(KEY_PAGE);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            TextView title = new TextView(activity);
            title.setText((String) activity.titles.get(page));
            title.setTextSize(24f);
            title.setGravity(Gravity.CENTER);
            layout.addView(title);
            ImageView image = new ImageView(activity);
            image.setImageDrawable((Drawable) activity.images.get(page));
            image.setContentDescription((String) activity.imageLabels.get(page));
            layout.addView(image);
            TextView subtitle = new TextView(activity);
            subtitle.setText((String) activity.subtitles.get(page));
            subtitle.setGravity(Gravity.CENTER);
            layout.addView(subtitle);
            Button next = new Button(activity);
            next.setText(R.string.tutorial_next);
            // titles, images, imageLabels, subtitles and buttonActions are all read at this same
            // index, so each needs at least as many entries as there are images.
            next.setContentDescription((String) activity.buttonActions.get(page));
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From the last image page, page + 1 is the location page.
                    activity.pager.setCurrentItem(page + 1);
                }
            });
            layout.addView(next);
            return layout;
        }
    }
}
