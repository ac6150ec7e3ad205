package app.scan3;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.device.DeviceUtils;
import app.sensor.WifiLocationSource;
import app.util.CoreUtils;
import te.e_2;

import java.util.List;

public final class WifiScanResultsFetcher extends ve.f_2 implements af.l_2 {
	public final WifiLocationSource owner;

	public WifiScanResultsFetcher(WifiLocationSource wifiLocationSource, e_2 continuation) {
		super(1, continuation);
		this.owner = wifiLocationSource;
	}

	public final Object i(Object obj) {
		return new WifiScanResultsFetcher(this.owner, (e_2) obj).l(pe.i_2.a);
	}

	public final Object l(Object obj) {
		List list;
		Object scanResults;
		CoreUtils.throwOnFailure(obj);
		// Without both fine location and Wi-Fi state permissions, the WifiManager is never queried
		// and qe.r_2.n is returned.
		if (!DeviceUtils.hasPermission((Context) this.owner.token, "android.permission.ACCESS_FINE_LOCATION") || !DeviceUtils.hasPermission((Context) this.owner.token, "android.permission.ACCESS_WIFI_STATE")) {
			list = qe.r_2.n;
		} else {
			try {
				WifiManager wifiManager = CoreUtils.getWifiManager((Context) this.owner.token);
				scanResults = wifiManager != null ? wifiManager.getScanResults() : null;
			} catch (Throwable th) {
				scanResults = new pe.e_2(th);
			}
			// A thrown error, a missing WifiManager and a null result list all end as qe.r_2.n.
			list = (List) (!(scanResults instanceof pe.e_2) ? scanResults : null);
			if (list == null) {
				list = qe.r_2.n;
			}
		}
		return list;
	}
}
