/*
 * Owns one coroutine scope for background work, and launch starts blocks in it; uncaught errors
 * from those blocks reach RootDetectionHandler, which reads this tracker's status.
 */
package app.location;

import app.device.DeviceUtils;
import app.util.CoreUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class LocationTracker {
    public final CoroutineDispatcher dispatcher;
    public final o4.o_2 status;
    public volatile nf.e_2 stateFlow;

    public LocationTracker() {
        CoroutineDispatcher io = Dispatchers.getIO();
        o4.o_2 handler = new o4.o_2(26);
        this.dispatcher = io;
        this.status = handler;
        // SupervisorJob keeps one failed child from cancelling its siblings; work runs on the IO
        // dispatcher, and RootDetectionHandler is the scope's exception handler.
        this.stateFlow = DeviceUtils.createContextWrapper(CoreUtils.plusContext(SupervisorKt.SupervisorJob(null), this.dispatcher).plus(new RootDetectionHandler(this)));
    }

    /** Starts the given block in the tracker's scope. */
    public static Job launch(LocationTracker tracker, Function2 block) {
        // Reads the volatile field at call time, so a replaced scope is picked up; the block
        // starts immediately with no extra context.
        return BuildersKt.launch(tracker.stateFlow, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
