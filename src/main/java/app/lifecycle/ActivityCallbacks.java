/*
 * Turns every activity lifecycle event into a call to LifecycleManager.notifyStateChanged,
 * ignoring which activity it was and any Bundle. LifecycleRegistrar adds and removes this object
 * through the manager's lifecycleCallbacks field. The manager then re-checks whether the app is in
 * the foreground or background. Because the pre and post callbacks forward too, a single activity
 * transition can trigger several checks.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Each manager creates exactly one of these in its lifecycleCallbacks field, so this
     * back-reference always points to the manager that owns it.
     */
    public final LifecycleManager manager;

    public ActivityCallbacks(LifecycleManager manager) {
        this.manager = manager;
    }

    /**
     * The seven classic callbacks and the twelve pre/post ones all do the same thing, so adding a
     * new callback only needs one more forwarding line.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        manager.notifyStateChanged();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        manager.notifyStateChanged();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        manager.notifyStateChanged();
    }

    /**
     * The pre and post variants are default methods of ActivityLifecycleCallbacks that the
     * platform calls from Android 10 onward; on older releases they are never invoked.
     */
    @Override
    public void onActivityPostResumed(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPostPaused(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPostStopped(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle bundle) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPostSaveInstanceState(Activity activity, Bundle bundle) {
        manager.notifyStateChanged();
    }

    /**
     * If these pre callbacks run before the platform has updated process importance,
     * detectAppState can still report the previous state. A later post callback corrects this.
     */
    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPreResumed(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        manager.notifyStateChanged();
    }

    @Override
    public void onActivityPreSaveInstanceState(Activity activity, Bundle bundle) {
        manager.notifyStateChanged();
    }

}
