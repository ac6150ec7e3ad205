/*
 * Runs the consent, lookup, warm-up and init coroutines with runBlocking and checks which store
 * each leaves in the static BelriLorRepository.locationStore. The order matters: the consent flow
 * must register a store first, and every later step reads that store and does not replace it.
 * Without that first step the warm-up throws NotInitializedException.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.belrilor.TruthHelper;
import app.common.NotInitializedException;
import app.fallback.DisabledLocationStore;
import app.location.BelriLorRepository;
import app.location.LocationStore;

import consent.ConsentFlowRunner;
import consent.ConsentWarmupTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionCoroutinesTest {

    /**
     * Both fields are static and live across tests, so they are cleared first; otherwise a store
     * left by one test could let the warm-up in the other succeed.
     */
    @Before
    public void forgetStore() {
        BelriLorRepository.locationStore = null;
        TruthHelper.instance = null;
    }

    /**
     * Each coroutine object is passed to runBlocking as a Function2 of scope and continuation, and
     * its result is returned; raw types let blocks of different result types share this helper.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object run(Function2 task) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, task);
    }

    // MainActivity's ConsentFlowRunner (start, close, lookup) ends on the disabled store the
    // empty gt_config gives; the warm-up check and a second start then use the same store.
    @Test
    public void sessionRunsOnTheDisabledStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        run(new ConsentFlowRunner(context));
        LocationStore store = BelriLorRepository.locationStore;
        assertTrue(store instanceof DisabledLocationStore);

        Object lookup = run(SessionLookupCoroutineKt.sessionLookupCoroutine(null));
        // The check compares the printed Kotlin Result, so the exception class and its message
        // must match exactly.
        assertEquals("Failure(java.lang.IllegalStateException: location store disabled: gt_config was not specified)",
                lookup.toString());

        run(new ConsentWarmupTask());
        run(new SessionInitCoroutine(context));
        assertSame(store, BelriLorRepository.locationStore);
    }

    // The first-run branch runs the warm-up check before any start has registered a store.
    @Test(expected = NotInitializedException.class)
    public void warmupBeforeStartFails() throws Exception {
        run(new ConsentWarmupTask());
    }
}
