package app.db2;

import app.flow3.DataCollector;
import app.flow3.DataFlow;
import base.Done;
import coroutine.ResumeHandle;
import suspension.SuspendState;

/**
 * Passes each upstream value through a ProbeCollector built from transform and limit.
 */
public final class TransformingFlow implements DataFlow {
	public final DataFlow upstream;
	public final ProbeSession transform;
	public final long limit;

	public TransformingFlow(DataFlow findAnyFlow, ProbeSession changesFlow, long j) {
		this.upstream = findAnyFlow;
		this.transform = changesFlow;
		this.limit = j;
	}

	@Override
	public final Object collect(DataCollector flowCollector, ResumeHandle continuation) {
		Object result = this.upstream.collect(new ProbeCollector(flowCollector, this.transform, this.limit), continuation);
		// A suspension marker must go back to the caller unchanged. Any other outcome reports
		// completion as Done.INSTANCE.
		if (result == SuspendState.COROUTINE_SUSPENDED) {
			return result;
		}
		return Done.INSTANCE;
	}

}
