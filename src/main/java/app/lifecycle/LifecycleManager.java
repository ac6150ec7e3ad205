/*
 * Tracks whether the app is in the foreground or background. stateFlow is seeded with
 * detectAppState at construction. After that, every activity event delivered by ActivityCallbacks
 * calls notifyStateChanged, which launches a StateChangeTask. The two registrars attach or detach
 * those callbacks on an Application. The callbacks set holds the SourceHolders that
 * CollectorAdapter feeds with each new state.
 */
package app.lifecycle;

import android.app.ActivityManager;
import android.content.Context;

import app.config.LocationProviders;
import app.init.ScopeHolder;

import appstate.AppState;
import appstate.Background;
import appstate.Foreground;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class LifecycleManager {

    public final Context context;

    public final MutableStateFlow stateFlow;

    public final CopyOnWriteArraySet callbacks = new CopyOnWriteArraySet();

    public final Mutex scope;

    /**
     * Field initializers run before the constructor body, so the callbacks and both registrars
     * already exist when the constructor runs.
     */
    public final ActivityCallbacks lifecycleCallbacks = new ActivityCallbacks(this);

    public final LifecycleRegistrar foregroundRegistrar = new LifecycleRegistrar(this, 0);

    public final LifecycleRegistrar backgroundRegistrar = new LifecycleRegistrar(this, 1);

    public LifecycleManager(Context context) {
        this.context = context;
        // context must be assigned first, because detectAppState reads it. Moving the assignment
        // below this line would cause a NullPointerException.
        this.stateFlow = StateFlowKt.MutableStateFlow(detectAppState());
        this.scope = MutexKt.Mutex(false);
    }

    public final AppState detectAppState() {
        Object systemService = context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager am = null;

        if (systemService instanceof ActivityManager) {
            am = (ActivityManager) systemService;
        }
        if (am != null) {
            // This can return null or an empty list; both cases fall through to Background.
            List processes = am.getRunningAppProcesses();
            if (processes != null && !processes.isEmpty()) {
                Iterator it = processes.iterator();
                // Any entry at foreground importance is enough. For example, a list with
                // importances 400 and 100 returns Foreground at the second entry.
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) it.next();
                    // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    if (info.importance == 100) {
                        return Foreground.INSTANCE;
                    }
                }
                return Background.INSTANCE;
            }
            return Background.INSTANCE;
        }
        return Background.INSTANCE;
    }

    public final void notifyStateChanged() {
        // Each call launches a separate task; nothing here merges rapid repeated calls.
        ScopeHolder.launchIn(LocationProviders.getLocationSource(), null, new StateChangeTask(this, null), 3);
    }

}
