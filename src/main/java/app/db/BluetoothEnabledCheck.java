/*
 * Answers whether Bluetooth is on by reading the adapter held in
 * BluetoothDeviceHelper.contextProvider; a missing adapter counts as disabled, so the result is
 * false rather than an error.
 */
package app.db;

import android.bluetooth.BluetoothAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BluetoothEnabledCheck extends Lambda implements Function0 {
    public static final BluetoothEnabledCheck instance = new BluetoothEnabledCheck(0);

    public BluetoothEnabledCheck(int i) {
        super(i);
    }

    @Override // Function0
    public final Object invoke() {
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) BluetoothDeviceHelper.contextProvider.get();
        return Boolean.valueOf(bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }
}
