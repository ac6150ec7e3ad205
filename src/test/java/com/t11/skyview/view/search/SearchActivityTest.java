/*
 * Tests search from the name box and from the category lists, against test bodies loaded by
 * SearchTestData. Opening the box shows it with a dimmer behind it. Typed text filters the box's
 * adapter, which the tests wait for with idleUntil. A pick selects the body on the shared scene
 * controller and brings MainActivity back with clear-top and single-top flags. Categories lead
 * through intents carrying key_title, from categories to subcategories to a body list, where a
 * body's text colour shows whether it is above the horizon.
 */
package com.t11.skyview.view.search;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import app.search.SearchCategoryFragment;
import app.search.SearchTestData;

import com.t11.skyview.MainActivity;
import com.t11.skyview.database.BodyContainer;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.SearchClearableAutoCompleteTextView;
import com.t11.skyviewfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

import static app.search.SearchTestData.MARS;
import static app.search.SearchTestData.MOON;
import static app.search.SearchTestData.SUN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        SearchTestData.bodies(RuntimeEnvironment.getApplication());
        // The selection lives on the shared controller, so it is cleared so that one test's pick
        // does not carry into the next.
        SceneViewController.getInstance().clearSelection();
    }

    /**
     * Idling after setup runs the work the activity posts while starting, so its views and pager
     * are ready.
     */
    private static SearchActivity start() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a new row view from the adapter with no view to reuse, to pass to performItemClick or
     * to read the row's text.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void assertOpensMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two; any other flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    @Test
    public void searchByNameListsMatchesAndSelectsThePick() throws Exception {
        SearchActivity activity = start();
        SearchClearableAutoCompleteTextView box = activity.findViewById(R.id.searchBox);
        View icon = activity.findViewById(R.id.searchIcon);
        icon.performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.VISIBLE, activity.searchDimmer.getVisibility());

        // The adapter is read once and reused, since the same adapter is filtered for each text
        // typed.
        ListAdapter adapter = box.getAdapter();
        box.setText("xyz");
        // "xyz" matches nothing. "mar" matches only Mars.
        SearchTestData.idleUntil(() -> adapter.getCount() == 0);
        assertEquals(0, adapter.getCount());
        box.setText("mar");
        SearchTestData.idleUntil(() -> adapter.getCount() == 1);
        assertEquals(1, adapter.getCount());
        assertEquals("Mars", ((BodyContainer) adapter.getItem(0)).getBodyName());

        // The drop-down list hands the pick to the box's item listener.
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(adapter);
        box.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertEquals(MARS, SceneViewController.getInstance().getSelectedBody().getBodyId());
        assertEquals(View.GONE, box.getVisibility());
        assertOpensMain(shadowOf(activity).getNextStartedActivity());

        // The clear X and a tap on the dimmer close the box.
        icon.performClick();
        // The clear listener is called directly, which hides the box and shows the search icon
        // again.
        box.onClearListener.onClear();
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        long now = SystemClock.uptimeMillis();
        // A single touch down on the dimmer closes the box and hides the dimmer.
        activity.searchDimmer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.GONE, activity.searchDimmer.getVisibility());
    }

    @Test
    public void aSearchLeftOpenLeavesTheNextSearchWhole() throws Exception {
        SearchActivity first = start();
        SearchClearableAutoCompleteTextView box = first.findViewById(R.id.searchBox);
        first.findViewById(R.id.searchIcon).performClick();
        box.setText("mar");
        SearchTestData.idleUntil(() -> box.getAdapter().getCount() == 1);
        // The first search is left with a filter result and then backed out of. The second
        // activity's box must still find exactly one match for "sat".
        first.onBackPressed();
        SearchActivity second = start();
        SearchClearableAutoCompleteTextView box2 = second.findViewById(R.id.searchBox);
        second.findViewById(R.id.searchIcon).performClick();
        box2.setText("sat");
        SearchTestData.idleUntil(() -> box2.getAdapter().getCount() == 1);
        assertEquals(1, box2.getAdapter().getCount());
    }

    @Test
    public void categoryToSubCategoryToBodyList() {
        SearchActivity activity = start();
        // The first page of the pager holds six categories, and row 0 leads to "Solar System".
        SearchCategoryFragment categories = (SearchCategoryFragment) activity.pagerAdapter.instantiateItem(activity.searchPager, 0);
        assertEquals(6, categories.listView.getAdapter().getCount());
        categories.listView.performItemClick(row(categories.listView, 0), 0, 0);
        Intent subIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchBodySubCategoryFragmentActivity.class.getName(), subIntent.getComponent().getClassName());
        assertEquals("Solar System", subIntent.getStringExtra("key_title"));

        SearchBodySubCategoryFragmentActivity sub = Robolectric.buildActivity(SearchBodySubCategoryFragmentActivity.class, subIntent).setup().get();
        assertEquals(Arrays.asList("Sun and Moon", "Planets", "Dwarf Planets", "Moons of Planets", "Asteroids and Comets"), sub.categoryNames);
        sub.categoryListView.performItemClick(row(sub.categoryListView, 0), 0, 0);
        Intent listIntent = shadowOf(sub).getNextStartedActivity();
        assertEquals(SearchBodyListFragmentActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals("Sun and Moon", listIntent.getStringExtra("key_title"));

        // Local noon at the default origin on a full-moon day: the Sun is up, the Moon is down.
        SceneViewController scene = SceneViewController.getInstance();
        scene.initializeSceneResources(RuntimeEnvironment.getApplication());
        // The Sun above and the Moon below the horizon at this frozen date are asserted first,
        // because the row colours below depend on them. The date is unfrozen before the row is
        // clicked, so later tests do not inherit it.
        scene.freezeSceneDate(new Date(1706209200000L));
        assertTrue(DBAccess.isBodyAboveHorizon(SUN));
        assertTrue(!DBAccess.isBodyAboveHorizon(MOON));
        SearchBodyListFragmentActivity list = Robolectric.buildActivity(SearchBodyListFragmentActivity.class, listIntent).setup().get();
        ListView bodies = list.bodyListView;
        // The Moon comes first and the Sun second. Above the horizon a row uses the normal text
        // colour, and below it the subdued one.
        assertEquals(2, bodies.getAdapter().getCount());
        TextView moon = row(bodies, 0).findViewById(R.id.searchBodyListRowTextView);
        TextView sun = row(bodies, 1).findViewById(R.id.searchBodyListRowTextView);
        assertEquals("Moon", moon.getText().toString());
        assertEquals("Sun", sun.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.search_body_row_text), sun.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.search_body_row_subdued_text), moon.getCurrentTextColor());
        scene.unfreezeSceneDate();

        // Clicking row 1, the Sun, selects it on the shared controller and returns to
        // MainActivity.
        bodies.performItemClick(row(bodies, 1), 1, 1);
        assertEquals(SUN, scene.getSelectedBody().getBodyId());
        assertOpensMain(shadowOf(list).getNextStartedActivity());
    }
}
