/*
 * Describes a link from sourceId to targetId as a LinkSpec. Each side becomes a flow only when
 * StoreUtils.isValid accepts its id, and otherwise the empty flow. The target side is a delayed
 * timer flow for targetId driven by a RecordCreateLambda. The source side wraps the monitor's
 * totalLinkCount in two IndexedFlowCollector layers.
 */
package app.db;

import app.device.DeviceUtils;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import app.location.IndexedFlowCollector;
import app.network.coroutines.NetworkStateMonitor;
import app.retry.LinkSpec;
import store.StoreUtils;

public final class LinkSource implements LinkSpec {
	public final long sourceId;

	public final long targetId;

	public final NetworkStateMonitor repository;

	public LinkSource(long sourceId, long targetId, NetworkStateMonitor connectivityRepository) {
		this.sourceId = sourceId;
		this.targetId = targetId;
		this.repository = connectivityRepository;
	}

	@Override
	public final long getSourceId() {
		return this.sourceId;
	}

	@Override
	public final long getTargetId() {
		return this.targetId;
	}

	@Override
	public final Flow openFlow() {
		long id = this.targetId;
		if (StoreUtils.isValid(id)) {
			return DeviceUtils.delayedTimerFlow(id, new RecordCreateLambda(this, null));
		}
		return FlowKt.emptyFlow();
	}

	@Override
	public final Flow openSource() {
		if (StoreUtils.isValid(this.sourceId)) {
			// The inner layer takes 9 and the outer layer takes 1 as their second arguments.
			// GuardedLinkSource uses 11 with a GuardedSourceFlow instead.
			return new IndexedFlowCollector(new IndexedFlowCollector(this.repository.totalLinkCount, 9), 1);
		}
		return FlowKt.emptyFlow();
	}

}
