package app.db2;

import android.bluetooth.BluetoothAdapter;

import functions.Provider;
import lambdas.BaseLambda;

public final class BluetoothEnabledCheck extends BaseLambda implements Provider {
    public static final BluetoothEnabledCheck instance = new BluetoothEnabledCheck(0);

    public BluetoothEnabledCheck(int i) {
        super(i);
    }

    @Override // functions.Provider
    public final Object invoke() {
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) BluetoothDeviceHelper.contextProvider.get();
        // A null adapter counts as disabled, so this returns false rather than throwing.
        return Boolean.valueOf(bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }
}
