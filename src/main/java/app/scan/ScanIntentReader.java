/*
 * Suspending three-argument function that turns a Bluetooth broadcast Intent and its receipt time
 * into a list. invoke copies the owner, filter and since time into a fresh instance, stores the
 * intent and time in it and runs invokeSuspend at once. invokeSuspend reads the owner's current
 * scan period and the clock, parses the intent with DeviceUtils.parseBluetoothIntent and wraps the
 * result with CoreUtils.singletonOrEmpty. A SecurityException during this gives an empty list.
 */
package app.scan;

import android.content.Intent;

import app.core.TaskDispatcher;
import app.crypto.ScanSettings;
import app.device.DeviceUtils;
import app.sensor.WifiLocationSource;
import app.util.CoreUtils;
import kotlin.coroutines.Continuation;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ScanIntentReader extends SuspendLambda implements Function3<Object, Object, Object, Object> {
	public Intent intent;
	public long time;
	public final WifiLocationSource owner;
	public final TaskDispatcher filter;
	public final long sinceMillis;

	public ScanIntentReader(WifiLocationSource wifiLocationSource, TaskDispatcher taskDispatcher, long sinceMillis, Continuation continuation) {
		super(3, continuation);
		this.owner = wifiLocationSource;
		this.filter = taskDispatcher;
		this.sinceMillis = sinceMillis;
	}

	/**
	 * Builds a new reader per call, so the intent and time of one call never leak into another.
	 */
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		Intent intent = (Intent) obj;
		// The second argument must be a Number; its long value is the time handed to the parser.
		long longValue = ((Number) obj2).longValue();
		Continuation continuation = (Continuation) obj3;
		ScanIntentReader reader = new ScanIntentReader(this.owner, this.filter, this.sinceMillis, continuation);
		reader.intent = intent;
		reader.time = longValue;
		return reader.invokeSuspend(Unit.INSTANCE);
	}

	public final Object invokeSuspend(Object obj) {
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
			// Besides the intent and its time, the parser gets the scan period, the fixed flag
			// true, the boxed since time and the clock reading. Only SecurityException is caught,
			// so any other failure reaches the caller.
			list = CoreUtils.singletonOrEmpty(DeviceUtils.parseBluetoothIntent(intent, time, scanPeriod, true, Long.valueOf(since), currentTimeMillis));
		} catch (SecurityException unused) {
			list = CollectionsKt.emptyList();
		}
		return list;
	}
}
