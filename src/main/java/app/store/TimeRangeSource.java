/*
 * Serves a fixed start and end time plus a clock as a RangeSource. rangeFlow builds a timed flow
 * only when the end time passes StoreUtils.isValid. Otherwise it returns the shared empty flow,
 * which emptyFlow always returns.
 */
package app.store;

import com.google.android.gms.internal.measurement.l3_2;

import app.device.DeviceUtils;

import flow.EmptyDataFlow;
import flow.DataFlow;

import retry.RangeSource;

import checks.StoreUtils;

public final class TimeRangeSource implements RangeSource {
    public final long startTime;
    public final long endTime;
    public final l3_2 clock;

    public TimeRangeSource(long startTime, long endTime, l3_2 clock) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.clock = clock;
    }

    @Override
    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public final long getEndTime() {
        return this.endTime;
    }

    @Override
    public final DataFlow rangeFlow() {
        long end = this.endTime;
        if (StoreUtils.isValid(end)) {
            // The continuation gets a null completion and reads clock.i() through this source when
            // run.
            FetchContinuation continuation = new FetchContinuation(this, null);
            return DeviceUtils.timedFlow(end, continuation);
        }
        return EmptyDataFlow.INSTANCE;
    }

    @Override
    public final DataFlow emptyFlow() {
        return EmptyDataFlow.INSTANCE;
    }
}
