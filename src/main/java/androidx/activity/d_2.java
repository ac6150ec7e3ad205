package androidx.activity;

import android.widget.Toast;

import com.t11.skyview.scene.SceneLogger;

/**
 * Shared Runnable (an app class kept under this package name). Kind 17 cancels the toast a
 * SceneLogger is showing, if any.
 */
public final class d_2 implements Runnable {

    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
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
