package app.lifecycle;

import af.l_2;

import android.app.Application;

import bf.h_2;

/**
 * Registers or unregisters the manager's shared callbacks on the Application passed to i,
 * depending on label.
 */
public final class LifecycleRegistrar extends h_2 implements l_2 {

    public final LifecycleManager manager;

    public LifecycleRegistrar(LifecycleManager manager, int label) {
        super(1);
        this.label = label;
        this.manager = manager;
    }

    // 0 registers the activity callbacks, any other value unregisters them
    public final int label;

    @Override
    public final Object i(Object obj) {

        pe.i_2 unit = pe.i_2.a;

        switch (this.label) {
            case 0:
                ((Application) obj).registerActivityLifecycleCallbacks(this.manager.lifecycleCallbacks);
                return (unit);
            default:
                ((Application) obj).unregisterActivityLifecycleCallbacks(this.manager.lifecycleCallbacks);
                return (unit);
        }
    }
}
