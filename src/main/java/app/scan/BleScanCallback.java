/*
 * Receives Android BLE scan callbacks and turns each into a coroutine launched in the shared
 * ProducerScope. Batch results go to BleScanCollector, and single results go to ScanResultSaver
 * together with a receipt timestamp. A scan failure closes the scope instead. Every coroutine
 * launched here gets the same owner, Mutex, TaskDispatcher and reportDelay fixed at construction.
 */
package app.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import app.core.TaskDispatcher;
import app.sensor.WifiLocationSource;

import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.sync.Mutex;

public final class BleScanCallback extends ScanCallback {
	public final ProducerScope scope;
	public final WifiLocationSource owner;
	public final Mutex sink;
	public final TaskDispatcher filter;
	/**
	 * Not used by this class itself; it is passed unchanged to each launched coroutine.
	 */
	public final long reportDelay;

	public BleScanCallback(
		long reportDelay, WifiLocationSource owner, TaskDispatcher filter, ProducerScope scope, Mutex sink) {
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
		// The same scope is both the launch receiver and an argument to the coroutine, so the work
		// it starts can feed the same producer.
		ProducerScope scope = this.scope;
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BleScanCollector(this.owner, list, scope, this.sink, this.filter, this.reportDelay, null));
	}

	public final void onScanFailed(int errorCode) {
		// The channel is closed with a Throwable whose message is the decimal error code, for
		// example "2", so consumers end with that throwable as the cause.
		super.onScanFailed(errorCode);
		((ProducerScope) this.scope).close(new Throwable(String.valueOf(errorCode)));
	}

	public final void onScanResult(int callbackType, ScanResult scanResult) {
		super.onScanResult(callbackType, scanResult);
		if (scanResult == null) {
			return;
		}
		// The cast and getClass throw if installationId is null or not a CurrentTimeProvider; the
		// provider is never invoked here.
		CurrentTimeProvider currentTimeProvider = (CurrentTimeProvider) this.owner.installationId;
		currentTimeProvider.getClass();
		// Receipt time is read at callback time, before ScanResultSaver is launched.
		long receivedAt = Long.valueOf(System.currentTimeMillis()).longValue();
		ProducerScope scope = this.scope;
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScanResultSaver(this.sink, scanResult, this.owner, this.filter, receivedAt, this.reportDelay, scope, null));
	}
}
