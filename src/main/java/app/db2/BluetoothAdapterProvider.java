package app.db2;

import android.bluetooth.BluetoothAdapter;

import app.runtime.ErrorReporter;

import functions.Provider;
import lambdas.BaseLambda;
import outcome.ErrorWrapper;
import outcome.Outcome;

public final class BluetoothAdapterProvider extends BaseLambda implements Provider {
    public static final BluetoothAdapterProvider instance = new BluetoothAdapterProvider(0);

    public BluetoothAdapterProvider(int i) {
        super(i);
    }

    @Override // functions.Provider
    public final Object invoke() {
        // Any Throwable from getDefaultAdapter is reported quietly and turned into null. Callers
        // therefore see null both when there is no adapter and when the lookup failed.
        Object defaultAdapter;
        try {
            defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable th) {
            defaultAdapter = new ErrorWrapper(th);
        }
        Throwable error = Outcome.errorOf(defaultAdapter);
        if (error != null) {
            ErrorReporter.reportQuietly(error);
        }
        return (BluetoothAdapter) (defaultAdapter instanceof ErrorWrapper ? null : defaultAdapter);
    }
}
