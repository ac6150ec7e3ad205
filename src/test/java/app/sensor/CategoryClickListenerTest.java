/*
 * Checks that every sub-category name in the category resources maps to a six-part query that
 * DBAccess.getBodyArray can run against the test database. It walks the six categories in the
 * typed array and resolves each one to a string array of names. For each name it asks
 * CategoryClickListener.subCategoryQuery with that name and its index, then runs the result. The
 * Planets count is kept to check the query's result, and a name given with the wrong index must
 * give null.
 */
package app.sensor;

import android.content.res.Resources;
import android.content.res.TypedArray;

import app.search.SearchTestData;

import com.t11.skyview.database.DBAccess;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CategoryClickListenerTest {

    /** Every sub-category of every category maps to a query that the body database runs. */
    @Test
    public void everySubCategoryHasARunningQuery() {
        SearchTestData.bodies(RuntimeEnvironment.getApplication());
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Each item of this typed array is the resource id of a further string array, which
        // getResourceId reads below.
        TypedArray categories = resources.obtainTypedArray(R.array.search_category_subcategories);
        assertEquals(6, categories.length());
        int planets = 0;
        for (int i = 0; i < categories.length(); i++) {
            String[] names = resources.getStringArray(categories.getResourceId(i, 0));
            for (int j = 0; j < names.length; j++) {
                String[] query = CategoryClickListener.subCategoryQuery(resources, names[j], j);
                assertNotNull(names[j], query);
                assertEquals(names[j], 6, query.length);
                // The sixth part is text, so it is parsed into the boolean that getBodyArray takes
                // as its last argument.
                int count = DBAccess.getBodyArray(query[0], query[1], query[2], query[3], query[4], Boolean.parseBoolean(query[5])).size();
                if (names[j].equals("Planets")) {
                    planets = count;
                }
            }
        }
        categories.recycle();
        // Of the test bodies only Mars and Saturn are captioned as planets, and the Planets query
        // is expected to find exactly those two.
        assertEquals(2, planets);
        // The index is part of the lookup: Planets given at index 0 is not a matching pair and
        // must give null.
        assertNull(CategoryClickListener.subCategoryQuery(resources, "Planets", 0));
    }
}
