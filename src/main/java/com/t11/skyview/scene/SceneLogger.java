/*
 * Turns the scene controller's selection and targeting callbacks into short on-screen toasts that
 * show a body's short name. A selection takes precedence over a target: a target is only announced
 * while nothing is selected, clearing the selection falls back to announcing the target, and
 * clearing the target cancels the toast only when no selection remains. All toast work is posted
 * through a Handler bound to the constructing thread. The current Toast is kept in a field that
 * the static accessors can read and replace.
 */
package com.t11.skyview.scene;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.t11.skyview.database.DBAccess;

import java.text.DateFormat;
import java.util.Date;

/**
 * Provides a simplified means of attaching activity logging code to the SVC.
 */
@Keep
public class SceneLogger implements ReticleAttitudeListener,
        BodySelectionListener,
        ScrubberListener,
        SensorStatusListener
    {

    /** Stores information about the current context. */
    private Context context;

    /** Provide handler-based access to the underlying thread. */
    private Handler handler;

    /** The prepared message for the user */
    private Toast toast;

    public SceneLogger(final Context context)
        {

        this.context = context;

        // A Handler built without arguments binds to the Looper of the calling thread, so
        // construction must happen on a thread that has one. Posted toast tasks then run on that
        // thread, whichever thread delivers the listener callback.
        this.handler = new Handler();

        // No toast exists until one is shown, so callers of getToast must handle null.
        this.toast = null;
        }


    public static Toast getToast(SceneLogger sceneLogger) {
        return sceneLogger.toast;
    }

    public static void setToast(SceneLogger sceneLogger, Toast toast) {
        sceneLogger.toast = toast;
    }

    public static Context getContext(SceneLogger sceneLogger) {
        return sceneLogger.context;
    }

    private void cancelToast() {

        handler.post(new ToastCancelTask(17, this));
    }

    private void showSelectedToast() {

        SceneViewController controller;
        String bodyDisplayName;

        controller = SceneViewController.getInstance();

        if (controller.containsSelection()) {
            // The name is looked up again from the database by id. The short name cuts the display
            // name at its first '(', so "Sirius (Alpha CMa)" becomes "Sirius " with the trailing
            // space kept.
            bodyDisplayName = DBAccess.getBodyForBodyID(controller.getSelectedBody().getBodyId()).getDisplayShortName();

            handler.post(new ToastMessageTask(this, bodyDisplayName, 0));
        }

    }

    private void showTargetToast() {

        SceneViewController controller;
        String bodyDisplayName;

        controller = SceneViewController.getInstance();

        // Skipped while a selection exists, so the selection's name stays on screen.
        if (!controller.containsSelection() && controller.getTargetedBody() != null) {
            bodyDisplayName = DBAccess.getBodyForBodyID(controller.getTargetedBody().getBodyId()).getDisplayShortName();

            handler.post(new ToastMessageTask(this, bodyDisplayName, 1));
        }
    }

    @Override
    public void onBodySelected(final BodyInfo body)
        {

        Date currentDate;
        String dateText;
        String bodyText;

        bodyText = body.toString();

        currentDate = SceneViewController.getInstance().getSceneDate();
        dateText = DateFormat.getDateTimeInstance().format(currentDate);

        // The toast reflects the controller's current selection, not the body argument.
        this.showSelectedToast();
        }


    @Override
    public void onBodyTargeted(final BodyInfo body)
        {

        Date currentDate;
        String dateText;
        String bodyText;

        bodyText = body.toString();

        currentDate = SceneViewController.getInstance().getSceneDate();
        dateText = DateFormat.getDateTimeInstance().format(currentDate);

        this.showTargetToast();
        }


    @Override
    public void onReticleAttitudeChanged(final float azimuth, final float pitch, final float roll, final float sensorAccuracy)
        {
        }

    @Override
    public void onScrubberEnteredTrack(BodyInfo bodyInfo, long timeMillis) {

        Date javaDate;
        String dateText;
        String bodyText;

        bodyText = bodyInfo.toString();

        javaDate = new Date(timeMillis);
        dateText = DateFormat.getDateTimeInstance().format(javaDate);
    }

    @Override
    public void onScrubberExitedTrack(BodyInfo bodyInfo) {

        String bodyText = bodyInfo.toString();
    }

    @Override
    public void onScrubberMoved(BodyInfo bodyInfo, long timeMillis) {

        Date javaDate;
        String dateText;
        String bodyText;

        bodyText = bodyInfo.toString();
        javaDate = new Date(timeMillis);
        dateText = DateFormat.getDateTimeInstance().format(javaDate);
    }

    @Override
    public void onSelectionCleared()
        {

        // Falls back to announcing the targeted body, if there is one.
        this.showTargetToast();
        }


    @Override
    public void onSensorStatusChanged(final SceneViewController.SensorStatus status)
        {

        status.name();
        }


    @Override
    public void onTargetCleared()
        {

        SceneViewController controller;

        controller = SceneViewController.getInstance();

        if (!controller.containsSelection())
            {
            // Cancelling only without a selection keeps the selected body's toast visible.
            this.cancelToast();
            }
        }
    }
