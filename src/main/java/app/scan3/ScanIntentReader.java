package app.scan3;

import android.content.Intent;

import app.core.TaskDispatcher;
import app.crypto.ScanSettings;
import app.device.DeviceUtils;
import app.sensor.WifiLocationSource;
import app.util.CoreUtils;
import te.e_2;

import java.util.List;

public final class ScanIntentReader extends ve.f_2 implements af.q_2 {
	public Intent intent;
	public long time;
	public final WifiLocationSource owner;
	public final TaskDispatcher filter;
	public final long sinceMillis;

	public ScanIntentReader(WifiLocationSource wifiLocationSource, TaskDispatcher taskDispatcher, long sinceMillis, e_2 continuation) {
		super(3, continuation);
		this.owner = wifiLocationSource;
		this.filter = taskDispatcher;
		this.sinceMillis = sinceMillis;
	}

	/**
	 * Builds a new reader per call, so the intent and time of one call never leak into another.
	 */
	public final Object g(Object obj, Object obj2, Object obj3) {
		Intent intent = (Intent) obj;
		long longValue = ((Number) obj2).longValue();
		e_2 continuation = (e_2) obj3;
		ScanIntentReader reader = new ScanIntentReader(this.owner, this.filter, this.sinceMillis, continuation);
		reader.intent = intent;
		reader.time = longValue;
		return reader.l(pe.i_2.a);
	}

	public final Object l(Object obj) {
		List list;
		CoreUtils.throwOnFailure(obj);
		Intent intent = this.intent;
		long time = this.time;
		try {
			// Scan period and current time are read when the reader runs, not when it was built.
			long scanPeriod = ((ScanSettings) this.owner.registrationStatus).scanPeriod;
			long currentTimeMillis = System.currentTimeMillis();
			TaskDispatcher taskDispatcher = this.filter;
			long since = this.sinceMillis;
			// Throws if filter is null.
			taskDispatcher.getClass();
			list = CoreUtils.singletonOrEmpty(DeviceUtils.parseBluetoothIntent(intent, time, scanPeriod, true, Long.valueOf(since), currentTimeMillis));
		} catch (SecurityException unused) {
			list = qe.r_2.n;
		}
		return list;
	}
}
