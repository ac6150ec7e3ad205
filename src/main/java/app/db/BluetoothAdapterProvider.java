/*
 * Returns the device's default Bluetooth adapter as a no-argument function; if the platform call
 * throws, the throwable is wrapped as a Result.Failure so it can be reported quietly, and null is
 * returned instead of the adapter.
 */
package app.db;

import android.bluetooth.BluetoothAdapter;

import app.runtime.ErrorReporter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Result;
import outcome.Outcome;

public final class BluetoothAdapterProvider extends Lambda implements Function0 {
    public static final BluetoothAdapterProvider instance = new BluetoothAdapterProvider(0);

    public BluetoothAdapterProvider(int i) {
        super(i);
    }

    @Override // Function0
    public final Object invoke() {
        Object defaultAdapter;
        try {
            defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable th) {
            defaultAdapter = new Result.Failure(th);
        }
        Throwable error = Outcome.errorOf(defaultAdapter);
        if (error != null) {
            ErrorReporter.reportQuietly(error);
        }
        // A failure holder is not a BluetoothAdapter, so the cast would fail without this check.
        return (BluetoothAdapter) (defaultAdapter instanceof Result.Failure ? null : defaultAdapter);
    }
}
