/*
 * Suspending fetcher of the latest Wi-Fi scan results for a WifiLocationSource's context. invoke
 * builds a fresh instance for the given continuation and runs invokeSuspend at once. That method
 * checks two permissions, asks WifiManager for getScanResults, and reduces every failure path to
 * an empty list, so callers always receive a non-null List.
 */
package app.scan;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.device.DeviceUtils;
import app.sensor.WifiLocationSource;
import app.util.CoreUtils;
import kotlin.coroutines.Continuation;

import java.util.List;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class WifiScanResultsFetcher extends SuspendLambda implements Function1<Object, Object> {
	public final WifiLocationSource owner;

	public WifiScanResultsFetcher(WifiLocationSource wifiLocationSource, Continuation continuation) {
		super(1, continuation);
		this.owner = wifiLocationSource;
	}

	public final Object invoke(Object obj) {
		return new WifiScanResultsFetcher(this.owner, (Continuation) obj).invokeSuspend(Unit.INSTANCE);
	}

	public final Object invokeSuspend(Object obj) {
		List list;
		Object scanResults;
		CoreUtils.throwOnFailure(obj);
		// Without both fine location and Wi-Fi state permissions, the WifiManager is never queried
		// and CollectionsKt.emptyList() is returned.
		if (!DeviceUtils.hasPermission((Context) this.owner.token, "android.permission.ACCESS_FINE_LOCATION") || !DeviceUtils.hasPermission((Context) this.owner.token, "android.permission.ACCESS_WIFI_STATE")) {
			list = CollectionsKt.emptyList();
		} else {
			try {
				WifiManager wifiManager = CoreUtils.getWifiManager((Context) this.owner.token);
				// getScanResults is reached only when getWifiManager gives a non-null manager;
				// otherwise scanResults is null.
				scanResults = wifiManager != null ? wifiManager.getScanResults() : null;
			} catch (Throwable th) {
				// A throwable is held as Result.Failure so that the check below can tell it apart
				// from a real list.
				scanResults = new Result.Failure(th);
			}
			// A thrown error, a missing WifiManager and a null result list all end as CollectionsKt.emptyList().
			list = (List) (!(scanResults instanceof Result.Failure) ? scanResults : null);
			if (list == null) {
				list = CollectionsKt.emptyList();
			}
		}
		return list;
	}
}
