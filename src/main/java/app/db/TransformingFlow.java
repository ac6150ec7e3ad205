package app.db;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import coroutine.ResumeHandle;
import suspension.SuspendState;

/**
 * Passes each upstream value through a ProbeCollector built from transform and limit.
 */
public final class TransformingFlow implements Flow {
	public final Flow upstream;
	public final ProbeSession transform;
	public final long limit;

	public TransformingFlow(Flow upstream, ProbeSession transform, long limit) {
		this.upstream = upstream;
		this.transform = transform;
		this.limit = limit;
	}

	@Override
	public final Object collect(FlowCollector flowCollector, ResumeHandle continuation) {
		Object result = this.upstream.collect(new ProbeCollector(flowCollector, this.transform, this.limit), continuation);
		// A suspension marker must go back to the caller unchanged. Any other outcome reports
		// completion as Unit.INSTANCE.
		if (result == SuspendState.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}

}
