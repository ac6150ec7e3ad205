package app.scan3;

import android.content.BroadcastReceiver;

import app.sensor.WifiLocationSource;

public final class ReceiverLambda extends bf.h_2 implements af.l_2 {
	public final int kind;
	public final WifiLocationSource owner;

	public ReceiverLambda(WifiLocationSource owner, int kind) {
		super(1);
		this.kind = kind;
		this.owner = owner;
	}

	public final Object i(Object obj) {
		BroadcastReceiver broadcastReceiver = (BroadcastReceiver) obj;
		pe.i_2 unit = pe.i_2.a;
		WifiLocationSource wifiLocationSource = this.owner;
		// Both kinds do the same thing: throw if owner is null, otherwise return pe.i_2.a.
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
