/*
 * One Runnable class whose kind picks what run does. Kind 3 casts payload, not target, to
 * SceneViewController. Kind 4 casts payload to SensorEvent and passes it to the controller that
 * SceneFragment returns. Any other kind does nothing.
 */
package core;

import android.hardware.SensorEvent;

import com.t11.skyview.scene.SceneFragment;
import com.t11.skyview.scene.SceneViewController;

/**
 * Shared Runnable. Kind 3 clears the selection of the SceneViewController it holds (MainActivity's
 * back key while a body is selected). Kind 4 hands a rotation vector SensorEvent to the engine; the
 * SceneFragment queues it on the controller.
 */
public final class SceneControllerTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public SceneControllerTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A payload of the wrong type for its kind throws ClassCastException here when run.
        switch (this.kind) {
            case 3:
                ((SceneViewController) this.payload).clearSelection();
                break;

            case 4:
                SceneFragment.getSceneViewController().sensorChanged((SensorEvent) this.payload);
                break;
        }
    }
}
