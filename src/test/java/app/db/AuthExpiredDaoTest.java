/*
 * Checks AuthExpiredDao against an in-memory Room build of the term database. Main-thread queries
 * are allowed so the test can call the DAO directly. Three rows are inserted, two sharing the
 * article "orion", and the lookup must return only one of that pair.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.dorrolix.sv.db.TermDb;
import com.dorrolix.sv.db.TermDb_Impl;

import app.belrilor.TruthHelper;
import app.prefetch.AuthExpiredEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The auth_expired table's lookup by article and auth_failed value. */
@RunWith(RobolectricTestRunner.class)
public class AuthExpiredDaoTest {

    @Test
    public void articleListingGivesTheNewestEntryOfThatArticleAndValue() {
        TermDb_Impl db = (TermDb_Impl) Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TermDb.class)
                .allowMainThreadQueries().build();
        AuthExpiredDao dao = new AuthExpiredDao(db);
        // The two orion rows differ in accountsRetrieval (5 and 7) and in rank; the assertions
        // below show which one the lookup keeps.
        dao.insertOrIgnore(new AuthExpiredEntry(0, 0, "orion", 1, 5, null, false, TruthHelper.rankOf(1)));
        dao.insertOrIgnore(new AuthExpiredEntry(0, 0, "orion", 1, 7, null, false, TruthHelper.rankOf(2)));
        dao.insertOrIgnore(new AuthExpiredEntry(0, 0, "lyra", 1, 9, null, false, TruthHelper.rankOf(1)));

        List<?> found = dao.listByArticleAndAuthFailed(1, "orion");
        assertEquals(1, found.size());
        // 5 belongs to the first orion row, inserted with rankOf(1); the row with 7 and rankOf(2)
        // is left out.
        assertEquals(5, ((AuthExpiredEntry) found.get(0)).accountsRetrieval);
        // A name with no rows gives an empty list, not null.
        assertEquals(0, dao.listByArticleAndAuthFailed(1, "vega").size());
        db.close();
    }
}
