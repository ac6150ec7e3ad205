package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.belrilor.TruthHelper;
import app.common.NotInitializedException;
import app.fallback.DisabledLocationStore;
import app.location3.BelriLorRepository;
import app.location3.LocationStore;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionCoroutinesTest {

    @Before
    public void forgetStore() {
        BelriLorRepository.locationStore = null;
        TruthHelper.instance = null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object run(Function2 step) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, step);
    }

    // Job 2: the session steps, in ConsentFlowRunner's order, run on the store the empty gt_config gives.
    @Test
    public void sessionStepsRunOnTheDisabledStore() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        run(new SessionInitCoroutine(context));
        LocationStore store = BelriLorRepository.locationStore;
        assertTrue(store instanceof DisabledLocationStore);

        run(SessionCloseCoroutineKt.getCloseCoroutine());
        Object lookup = run(SessionLookupCoroutineKt.sessionLookupCoroutine(null));
        assertEquals("Failure(java.lang.IllegalStateException: location store disabled: gt_config was not specified)", lookup.toString());
        run(SessionCheckCoroutineKt.getCheckCoroutine());

        // A second start keeps the registered store.
        run(new SessionInitCoroutine(context));
        assertSame(store, BelriLorRepository.locationStore);
    }

    @Test(expected = NotInitializedException.class)
    public void stepBeforeStartFails() throws Exception {
        run(SessionCheckCoroutineKt.getCheckCoroutine());
    }
}
