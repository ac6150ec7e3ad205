/*
 * A one-argument function that takes an Application and registers the manager's ActivityCallbacks
 * when label is 0, or unregisters them otherwise. Both directions use the same lifecycleCallbacks
 * instance, so unregistering removes exactly what registering added.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function1;

import android.app.Application;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LifecycleRegistrar extends Lambda implements Function1 {

    public final LifecycleManager manager;

    public LifecycleRegistrar(LifecycleManager manager, int label) {
        // Arity 1 matches Function1's single Application argument.
        super(1);
        this.label = label;
        this.manager = manager;
    }

    // 0 registers the activity callbacks, any other value unregisters them
    public final int label;

    @Override
    public final Object invoke(Object obj) {

        Unit unit = Unit.INSTANCE;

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
