package app.location3;

import app.device.DeviceUtils;
import app.util.CoreUtils;

public final class LocationTracker {
    public final if_.y_2 dispatcher;
    public final o4.o_2 status;
    public volatile nf.e_2 stateFlow;

    public LocationTracker() {
        of.c_2 io = if_.l0_2.b;
        o4.o_2 handler = new o4.o_2(26);
        this.dispatcher = io;
        this.status = handler;
        // Scope joins a new job, the dispatcher and RootDetectionHandler, so uncaught errors in
        // launched blocks pass the root check.
        this.stateFlow = DeviceUtils.createContextWrapper(CoreUtils.plusContext(new if_.v1_2(null), this.dispatcher).a0(new RootDetectionHandler(this)));
    }

    /** Starts the given block in the tracker's scope. */
    public static if_.u1_2 launch(LocationTracker tracker, af.p_2 block) {
        return if_.c0_2.G(tracker.stateFlow, te.k_2.n, 1, block);
    }
}
