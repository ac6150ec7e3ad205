/*
 * One-argument function built with an owner and a kind. It takes a BroadcastReceiver, does nothing
 * with it beyond the cast, and returns Unit whatever the kind is.
 */
package app.scan;

import android.content.BroadcastReceiver;

import app.sensor.WifiLocationSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReceiverLambda extends Lambda implements Function1 {
	public final int kind;
	public final WifiLocationSource owner;

	public ReceiverLambda(WifiLocationSource owner, int kind) {
		super(1);
		this.kind = kind;
		this.owner = owner;
	}

	public final Object invoke(Object obj) {
		// A non-null argument that is not a BroadcastReceiver fails here with ClassCastException;
		// a null argument passes the cast.
		BroadcastReceiver broadcastReceiver = (BroadcastReceiver) obj;
		Unit unit = Unit.INSTANCE;
		WifiLocationSource wifiLocationSource = this.owner;
		// Both kinds do the same thing: throw if owner is null, otherwise return Unit.INSTANCE.
		switch (kind) {
			case 0:
				wifiLocationSource.getClass();
				return unit;
			default:
				wifiLocationSource.getClass();
				return unit;
		}
	}
}
