/*
 * Wraps an IBinder together with its interface descriptor string so it can be passed where an
 * IInterface is expected; asBinder hands back the wrapped binder.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements IInterface {
    public final IBinder binder;

    public final String descriptor;

    public BinderProxy(final IBinder binder, final String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
