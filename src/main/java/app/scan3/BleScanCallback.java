package app.scan3;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import app.core.TaskDispatcher;
import app.sensor.WifiLocationSource;

import java.util.List;

public final class BleScanCallback extends ScanCallback {
	public final kf.q_2 scope;
	public final WifiLocationSource owner;
	public final pf.a_2 sink;
	public final TaskDispatcher filter;
	public final long reportDelay;

	public BleScanCallback(
		long reportDelay, WifiLocationSource owner, TaskDispatcher filter, kf.q_2 scope, pf.d_2 sink) {
		this.scope = scope;
		this.owner = owner;
		this.sink = sink;
		this.filter = filter;
		this.reportDelay = reportDelay;
	}

	/**
	 * Null batches are ignored; each non-null batch launches its own BleScanCollector in scope.
	 */
	public final void onBatchScanResults(List list) {
		super.onBatchScanResults(list);
		if (list == null) {
			return;
		}
		kf.q_2 scope = this.scope;
		if_.c0_2.H(scope, new BleScanCollector(this.owner, list, scope, this.sink, this.filter, this.reportDelay, null));
	}

	public final void onScanFailed(int errorCode) {
		super.onScanFailed(errorCode);
		((kf.p_2) this.scope).q(new Throwable(String.valueOf(errorCode)));
	}

	public final void onScanResult(int callbackType, ScanResult scanResult) {
		super.onScanResult(callbackType, scanResult);
		if (scanResult == null) {
			return;
		}
		CurrentTimeProvider currentTimeProvider = (CurrentTimeProvider) this.owner.installationId;
		currentTimeProvider.getClass();
		// Receipt time is read at callback time, before ScanResultSaver is launched.
		long receivedAt = Long.valueOf(System.currentTimeMillis()).longValue();
		kf.q_2 scope = this.scope;
		if_.c0_2.H(scope, new ScanResultSaver(this.sink, scanResult, this.owner, this.filter, receivedAt, this.reportDelay, scope, null));
	}
}
