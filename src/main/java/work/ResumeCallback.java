/*
 * Completion listener for the Firebase Remote Config fetch. It holds the activity and config
 * instance it needs, plus a kind whose every value takes the same path.
 */
package work;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.t11.skyview.MainActivity;

import consent.ConsentManager;

/**
 * Hears the end of the remote config fetch that MainActivity starts on each resume (kind 0).
 * When the fetch succeeded and the active config sets the flag that onCreate reads through b(),
 * the consent state is refreshed as onCreate does for it.
 */
public final class ResumeCallback implements OnCompleteListener {

    public final MainActivity activity;
    public final FirebaseRemoteConfig service;
    public final int kind;

    public ResumeCallback(MainActivity activity, FirebaseRemoteConfig service, int kind) {
        this.activity = activity;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            default:
                // Both conditions gate the refresh. A failed or cancelled fetch does nothing, and
                // a successful one refreshes consent only when b() is true; the task's result
                // itself is never read.
                if (task.isSuccessful() && this.service.b()) {
                    ConsentManager.refreshConsentState(this.activity);
                }
                break;
        }
    }
}
