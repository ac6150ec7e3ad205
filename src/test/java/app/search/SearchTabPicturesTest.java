/*
 * Checks that the favourites and sightings tabs of the search screen fill their lists from the
 * real asset folders, with native graphics so row pictures are actually decoded. It copies the
 * data and image asset folders, opens DBAccess on them and plants one future ISS sighting in the
 * shared SightingsEngine. It then switches the action-bar navigation to tab 1 and then tab 2.
 * After each switch it idles the main looper so the pager can attach that page's fragment before
 * the fragment is looked up by its pager tag.
 */
package app.search;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.view.search.SearchActivity;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;

import consent.InitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The Favourites and Sightings tabs in the start command's graphics mode, with the shipped pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTabPicturesTest {

    @Test
    public void favouritesAndSightingsListTheirRowsWithPictures() {
        Context context = RuntimeEnvironment.getApplication();
        // Both asset folders are copied before DBAccess.init, so the installed body database and
        // the row pictures are present when the screen first reads them.
        for (String folder : new String[]{"dataFiles", "imageFiles"}) {
            InitFragment.copyAssetDirectory(context, folder);
        }
        DBAccess.getInstance().init(context);
        BodyInfo iss = DBAccess.getBodyForBodyID(SearchTestData.ISS);
        // The sighting starts an hour ahead (3,600,000 ms) and lasts ten minutes (600,000 ms), so
        // it is upcoming and should produce exactly one sightings row.
        long later = System.currentTimeMillis() + 3_600_000L;
        SightingsEngine.instance.sightings = new ArrayList<>(Collections.singletonList(
                new Sighting(iss, later, later + 600_000L, 0.5, 1, 2)));

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.getActionBar().setSelectedNavigationItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the fragment pager's naming of "android:switcher:" plus pager id plus
        // position, so position 1 finds the favourites page.
        FavoritesFragment favourites = (FavoritesFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.searchPager + ":1");
        // getChildCount counts rows that have been laid out, so the installed database is expected
        // to give three favourite rows on screen.
        assertEquals(3, favourites.listView.getChildCount());

        activity.getActionBar().setSelectedNavigationItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        SightingsSearchFragment sightings = (SightingsSearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.searchPager + ":2");
        assertEquals(1, sightings.listView.getChildCount());
        // The picture check looks at the drawable actually set on the first row's image view,
        // which is only non-null when the image file could be loaded.
        assertNotNull(((ImageView) sightings.listView.getChildAt(0).findViewById(R.id.sightingsBodyImageView)).getDrawable());
    }
}
