/*
 * Broadcast receiver that reacts only to intents carrying its configured action. It records the
 * receipt time and launches a coroutine in the given producer scope. That coroutine runs
 * ScanResultSender with the shared mutex, the handler, the intent and the timestamp. Broadcasts
 * without a context or with another action are dropped.
 */
package app.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sensor.WifiLocationSource;
import app.util.CoreUtils;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.sync.Mutex;

public final class ScanReceiver extends BroadcastReceiver {
	public final String action;
	public final WifiLocationSource owner;
	public final ProducerScope scope;
	public final Mutex sink;
	public final Function3 handler;

	public ScanReceiver(
		String action, WifiLocationSource owner, ProducerScope scope, Mutex sink, Function3 handler) {
		this.action = action;
		this.owner = owner;
		this.scope = scope;
		this.sink = sink;
		this.handler = handler;
	}

	public final void onReceive(Context context, Intent intent) {
		if (context != null && CoreUtils.equalsSafe(intent != null ? intent.getAction() : null, this.action)) {
			CurrentTimeProvider currentTimeProvider = (CurrentTimeProvider) this.owner.installationId;
			// Throws NullPointerException if the owner's field is null, before any time is read.
			currentTimeProvider.getClass();
			long receivedAt = Long.valueOf(System.currentTimeMillis()).longValue();
			ProducerScope scope = this.scope;
			// Launch returns immediately, so onReceive stays short. Each matching broadcast gets
			// its own coroutine, and they all share one mutex.
			BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScanResultSender(this.sink, scope, this.handler, intent, receivedAt, null));
		}
	}
}
