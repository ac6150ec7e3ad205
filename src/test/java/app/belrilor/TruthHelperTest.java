package app.belrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.common.NotInitializedException;
import app.fallback.DisabledLocationStore;
import app.location3.BelriLorRepository;
import app.location3.LocationStore;

import consent.ConsentFlowRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.SessionCheckCoroutineKt;
import session.SessionLookupCoroutineKt;

/**
 * Job 2: the location store the empty gt_config gives, registered where the session steps read it.
 */
@RunWith(RobolectricTestRunner.class)
public class TruthHelperTest {

    @Before
    public void forgetStore() {
        BelriLorRepository.locationStore = null;
        TruthHelper.instance = null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object run(Function2 step) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, step);
    }

    @Test
    public void consentFlowRunsOnTheDisabledStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // init, close and lookup in the flow's order; the lookup's failure is not handled further.
        run(new ConsentFlowRunner(context));
        LocationStore store = BelriLorRepository.locationStore;
        assertTrue(store instanceof DisabledLocationStore);
        assertEquals("gt_config was not specified", ((DisabledLocationStore) store).reason);

        Object lookup = run(SessionLookupCoroutineKt.sessionLookupCoroutine(7L));
        assertEquals("Failure(java.lang.IllegalStateException: location store disabled: gt_config was not specified)",
                lookup.toString());
        run(SessionCheckCoroutineKt.getCheckCoroutine());
        // The first store stays registered.
        assertSame(store, TruthHelper.instance.getLocationStore(context));
    }

    @Test(expected = NotInitializedException.class)
    public void sessionStepBeforeTheStoreIsRegisteredFails() throws Exception {
        run(SessionCheckCoroutineKt.getCheckCoroutine());
    }
}
