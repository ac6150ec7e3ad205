/*
 * Zero-argument action that starts a radio scan for a WifiLocationSource, picked by the kind fixed
 * at construction, and always returns Unit. Kind 0 starts Bluetooth discovery only when BLUETOOTH
 * is among the enabled scan types and the lazily obtained adapter exists and is enabled; failures
 * there are reported quietly. Any other kind starts a Wi-Fi scan only when the change-state
 * permission is granted and WIFI is enabled.
 */
package app.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import app.crypto.ScanSettings;
import app.db.BluetoothDeviceHelper;
import app.device.DeviceUtils;
import app.runtime.ErrorReporter;
import app.sensor.WifiLocationSource;
import outcome.Outcome;
import app.util.CoreUtils;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DiscoveryStarter extends Lambda implements Function0 {
	public final int kind;
	public final WifiLocationSource owner;

	public DiscoveryStarter(WifiLocationSource owner, int kind) {
		super(0);
		this.kind = kind;
		this.owner = owner;
	}

	public final Object invoke() {
		Object result;
		Unit unit = Unit.INSTANCE;
		int kind= this.kind;
		WifiLocationSource owner1 = this.owner;
		// Kind 0 starts Bluetooth discovery; any other kind starts a Wi-Fi scan.
		switch (kind) {
			case 0:
				// When BLUETOOTH is not enabled nothing is attempted, nothing is reported, and
				// Unit is returned.
				if (((ScanSettings) owner1.registrationStatus).enabledTypes.contains(ScanType.BLUETOOTH)) {
					try {
						Lazy adapterLazy = BluetoothDeviceHelper.contextProvider;
						BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapterLazy.getValue();
						if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
							// The adapter is fetched again and checked for null once more before
							// discovery starts.
							BluetoothAdapter bluetoothAdapter2 = (BluetoothAdapter) adapterLazy.getValue();
							if (bluetoothAdapter2 != null) {
								bluetoothAdapter2.startDiscovery();
							}
						}
						result = unit;
					} catch (Throwable th) {
						// The throwable is kept in a Result.Failure so that Outcome.errorOf below
						// can pass it to ErrorReporter; on success result stays Unit.
						result = new Result.Failure(th);
					}
					Throwable error = Outcome.errorOf(result);
					if (error != null) {
						ErrorReporter.reportQuietly(error);
					}
				}
				return unit;
			default:
				try {
					// Scans only with CHANGE_WIFI_STATE granted and WIFI enabled in settings; any
					// throwable here is dropped without a report.
					if (DeviceUtils.hasPermission((Context) owner1.token, "android.permission.CHANGE_WIFI_STATE") && ((ScanSettings) owner1.registrationStatus).enabledTypes.contains(ScanType.WIFI)) {
						// If no WifiManager is returned, no scan starts and the call still ends
						// with Unit.
						WifiManager wifiManager = CoreUtils.getWifiManager((Context) owner1.token);
						if (wifiManager != null) {
							wifiManager.startScan();
						}
					}
				} catch (Throwable unused) {
				}
				return unit;
		}
	}
}
