/*
 * Describes a link from sourceId to targetId as a LinkSpec. Each side opens as a flow only when
 * StoreUtils.isValid accepts its id; otherwise that side is the empty flow. The target side is a
 * delayed timer flow for targetId driven by a CancelCheckCoroutine, and the source side wraps the
 * monitor's totalLinkCount in a GuardedSourceFlow. Both of these receive this instance.
 */
package app.db;

import app.device.DeviceUtils;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import app.location.IndexedFlowCollector;
import app.network.coroutines.NetworkStateMonitor;
import app.retry.LinkSpec;
import store.StoreUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedLinkSource implements LinkSpec {
	public final long sourceId;

	public final long targetId;

	public final NetworkStateMonitor repository;
	/**
	 * Starts false. The coroutine and the guarded flow built below both receive this instance, so
	 * they can reach this flag.
	 */
	public final AtomicBoolean started = new AtomicBoolean();

	public GuardedLinkSource(long sourceId, long targetId, NetworkStateMonitor connectivityRepository) {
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
		// If targetId is invalid, the empty flow is returned, which completes at once without
		// emitting anything.
		if (StoreUtils.isValid(id)) {
			return DeviceUtils.delayedTimerFlow(id, new CancelCheckCoroutine(this, null));
		}
		return FlowKt.emptyFlow();
	}

	@Override
	public final Flow openSource() {
		if (StoreUtils.isValid(this.sourceId)) {
			// An invalid sourceId yields the empty flow, and no GuardedSourceFlow is built.
			return new GuardedSourceFlow(new IndexedFlowCollector(this.repository.totalLinkCount, 11), this, 1);
		}
		return FlowKt.emptyFlow();
	}

}
