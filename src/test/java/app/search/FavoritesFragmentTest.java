/*
 * Drives the search screen's favourites page end to end under Robolectric. Bodies are seeded, the
 * fragment is found by its pager tag, and rows are rendered through the adapter. A click selects a
 * body and opens the main screen, and context-menu deletes shrink the list until the empty layout
 * shows and the favourites group in the database is empty.
 */
package app.search;

import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.t11.skyview.MainActivity;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.search.SearchActivity;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    /**
     * Renders the row with no convertView, so each call inflates a fresh row; the text is trimmed
     * before it is compared.
     */
    private static String title(FavoritesFragment fragment, int position) {
        View row = fragment.adapter.getView(position, null, fragment.listView);
        return ((TextView) row.findViewById(R.id.searchBodyListRowTextView)).getText().toString().trim();
    }

    /** The long-press menu's delete item for the row at position. */
    private static RoboMenuItem delete(FavoritesFragment fragment, int position) {
        // The menu info carries only the position and id, with a null target view, so the
        // fragment's handler gets the row from those alone.
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
        // Overrides RoboMenuItem's getMenuInfo to return this info, as a real long press would
        // supply it.
        return new RoboMenuItem(R.id.delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }

    @Test
    public void listsFavouritesByNameSelectsAndDeletes() {
        SearchTestData.bodies(RuntimeEnvironment.getApplication());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FavoritesFragment fragment = (FavoritesFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.searchPager + ":1");
        // Three favourites are listed, sorted by name: ISS, Moon, Saturn.
        assertEquals(3, fragment.adapter.getCount());
        assertEquals("ISS", title(fragment, 0));
        assertEquals("Moon", title(fragment, 1));
        assertEquals("Saturn", title(fragment, 2));

        // Clicking position 1, Moon, must select the Moon body in the shared SceneViewController
        // and start MainActivity.
        fragment.listView.performItemClick(null, 1, 1);
        assertEquals(SearchTestData.MOON, SceneViewController.getInstance().getSelectedBody().getBodyId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The context menu's choice reaches the fragment through the activity.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, delete(fragment, 1)));
        // Deleting position 1 removes Moon, so Saturn moves up to position 1 and the list stays
        // visible.
        assertEquals(2, fragment.adapter.getCount());
        assertEquals("Saturn", title(fragment, 1));
        assertEquals(View.VISIBLE, fragment.listView.getVisibility());
        // Two deletes at position 0 remove ISS and then Saturn; with nothing left, the list hides
        // and the empty layout shows.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, delete(fragment, 0));
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, delete(fragment, 0));
        assertEquals(View.GONE, fragment.listView.getVisibility());
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
        // Querying the favourites group shows that the deletes reached the database, not only the
        // adapter.
        assertTrue(DBAccess.getBodyArray("", DBAccess.filterClause("Group_Favorites", "Body_ID"), "", "", "", false).isEmpty());
    }
}
