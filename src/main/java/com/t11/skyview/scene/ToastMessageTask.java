/*
 * Replaces whatever toast the logger is showing with a new one carrying the message. Any previous
 * toast stored on the logger is cancelled first, then a new long toast is built from the logger's
 * context, stored back on the logger and shown.
 */
package com.t11.skyview.scene;

import android.widget.Toast;

public final class ToastMessageTask implements Runnable {
    /**
     * Only selects the switch branch; both branches show Toast.LENGTH_LONG, so 0 and any other
     * value behave the same.
     */
    public final int duration;

    public final SceneLogger logger;

    public final CharSequence message;

    public ToastMessageTask(SceneLogger sceneLogger, String message, int duration)
    {
        this.duration = duration;
        this.logger = sceneLogger;
        this.message = message;
    }

    @Override
    public final void run()
    {

        switch (this.duration) {
            case 0: {
                // Cancel existing message
                Toast toast = SceneLogger.getToast(this.logger);
                // Null on the first message, when the logger holds no toast yet.
                if(toast != null)
                    toast.cancel();

                // Generate ToastMessage
                toast = Toast.makeText(SceneLogger.getContext(this.logger), this.message, Toast.LENGTH_LONG);
                // Stored before showing so the next task can cancel this toast.
                SceneLogger.setToast(this.logger, toast);
                toast.show();
                break;
            }

            default: {
                // Cancel existing message
                Toast toast = SceneLogger.getToast(this.logger);
                if(toast != null)
                    toast.cancel();

                // Generate ToastMessage
                toast = Toast.makeText(SceneLogger.getContext(this.logger), this.message, Toast.LENGTH_LONG);
                SceneLogger.setToast(this.logger, toast);
                toast.show();

                break;
            }
        }
    }
}
