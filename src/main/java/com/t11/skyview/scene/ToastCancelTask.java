/*
 * Cancels a SceneLogger's toast when run; the switch sends every kind, 17 or not, to the same
 * branch, which casts target to SceneLogger and cancels its toast only when one is showing.
 */
package com.t11.skyview.scene;

import android.widget.Toast;

/**
 * Shared Runnable. Kind 17 cancels the toast a SceneLogger is showing, if any.
 */
public final class ToastCancelTask implements Runnable {

    public final int kind;
    public final Object target;

    public ToastCancelTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17:
            default: {
                Toast toast = SceneLogger.getToast((SceneLogger) this.target);
                if (toast != null) {
                    toast.cancel();
                }
                break;
            }
        }
    }
}
