package app.scan3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sensor.WifiLocationSource;
import app.util.CoreUtils;

public final class ScanReceiver extends BroadcastReceiver {
	public final String action;
	public final WifiLocationSource owner;
	public final kf.q_2 scope;
	public final pf.a_2 sink;
	public final af.q_2 handler;

	public ScanReceiver(
		String action, WifiLocationSource owner, kf.q_2 scope, pf.d_2 sink, af.q_2 handler) {
		this.action = action;
		this.owner = owner;
		this.scope = scope;
		this.sink = sink;
		this.handler = handler;
	}

	public final void onReceive(Context context, Intent intent) {
		// Ignores a null context, a null intent (its action counts as null) and any action other
		// than the one this receiver was built for.
		if (context != null && CoreUtils.equalsSafe(intent != null ? intent.getAction() : null, this.action)) {
			// getClass throws if owner.installationId is null; the time itself comes straight from
			// System.currentTimeMillis.
			CurrentTimeProvider currentTimeProvider = (CurrentTimeProvider) this.owner.installationId;
			currentTimeProvider.getClass();
			// Receipt time is read here, before the work is handed to scope.
			long receivedAt = Long.valueOf(System.currentTimeMillis()).longValue();
			kf.q_2 scope = this.scope;
			if_.c0_2.H(scope, new ScanResultSender(this.sink, scope, this.handler, intent, receivedAt, null));
		}
	}
}
