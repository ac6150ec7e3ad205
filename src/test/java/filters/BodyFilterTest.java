/*
 * Checks that the search adapter's filter keeps a body when its name, or any word inside it,
 * begins with the query, ignoring case. Each query goes through the adapter's Filter, the test
 * waits for the completion callback, and then it reads the names left in the adapter. The last
 * query is empty and comes after a query that matched nothing, yet it expects all three bodies, so
 * every query starts again from the full list.
 */
package filters;

import app.search.BodySearchAdapter;
import app.search.SearchTestData;

import com.t11.skyview.database.BodyContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BodyFilterTest {

    /**
     * Filter.filter publishes its result later, so the listener sets done and idleUntil waits on
     * done::get; reading getCount any sooner would give the previous result.
     */
    private static List<String> filter(BodySearchAdapter adapter, String text) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        adapter.getFilter().filter(text, count -> done.set(true));
        SearchTestData.idleUntil(done::get);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((BodyContainer) adapter.getItem(i)).getBodyName());
        }
        return names;
    }

    /** A name matches when it or one of its words starts with the text, case ignored. */
    @Test
    public void matchesNameOrWordStarts() throws Exception {
        ArrayList<BodyContainer> bodies = new ArrayList<>(Arrays.asList(new BodyContainer(1, "Mars"),
                new BodyContainer(2, "Sirius (Alpha Canis Majoris)"), new BodyContainer(3, "Saturn")));
        BodySearchAdapter adapter = new BodySearchAdapter(RuntimeEnvironment.getApplication(), bodies);
        assertEquals(Arrays.asList("Mars"), filter(adapter, "MAR"));
        assertEquals(Arrays.asList("Sirius (Alpha Canis Majoris)"), filter(adapter, "canis"));
        // "ars" occurs inside "Mars" but does not begin the name or any word in it, so nothing
        // matches.
        assertEquals(Arrays.asList(), filter(adapter, "ars"));
        assertEquals(3, filter(adapter, "").size());
    }
}
