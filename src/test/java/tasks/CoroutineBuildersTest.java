/*
 * Checks the state-check coroutine in two ways. Launched as a job, it runs to completion and
 * refreshes the stored status, which turns SyncManager.isFresh from false to true. Run through
 * async, it returns a status code. The first assertion needs a context with no stored status at
 * the start, and the async run then uses that same context.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.device.DeviceUtils;
import app.result.ContextStateCheckKt;
import app.sync.SyncManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The consent state check as ConsentManager.refreshConsentState starts it: launched through
 * CoroutineBuilders.launch on the IO pool with start kind 1, and through CoroutineBuilders.async
 * for its status.
 */
@RunWith(RobolectricTestRunner.class)
public class CoroutineBuildersTest {

    @Test
    public void launchedStateCheckRunsToCompletion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SyncManager.isFresh(context));

        // The IO dispatcher goes through DeviceUtils.createContextWrapper before launch, and
        // EmptyCoroutineContext adds nothing to it.
        Job job = CoroutineBuilders.launch(DeviceUtils.createContextWrapper(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, 1,
                ContextStateCheckKt.stateCheckCoroutine(context));
        // Kind 1 is CoroutineStart.DEFAULT: the job is started at once, not left new as a lazy one.
        assertTrue(job.isActive() || job.isCompleted());
        // runBlocking holds the test thread inside join until the job on the IO pool ends, so the
        // assertions below see the job's final state.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> job.join((Continuation) cont));
        assertTrue(job.isCompleted());
        assertFalse(job.isCancelled());
        // The block's refresh stored the status and its time.
        assertTrue(SyncManager.isFresh(context));

        // await inside runBlocking gives the block's result as an Object, so the assertEquals
        // below passes only if that result is an Integer equal to 7.
        Deferred status = CoroutineBuilders.async(GlobalScope.INSTANCE, ContextStateCheckKt.stateCheckCoroutine(context));
        Object code = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> status.await((Continuation) cont));
        // No consent stored: on hold for consent.
        assertEquals(7, code);
    }
}
