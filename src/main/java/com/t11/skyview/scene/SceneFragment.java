package com.t11.skyview.scene;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import core.SceneControllerTask;

import com.t11.skyview.MainActivity;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sound.SoundController;
import com.t11.skyviewfree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Hosts the SceneSurfaceView and all of its associated resources and callbacks.
 */
@Keep
public class SceneFragment extends Fragment
        implements SensorEventListener, SharedPreferences.OnSharedPreferenceChangeListener, SettingsChangeListener {

    /** Provides a default tag for print logging. */
    public static final String TAG = SceneFragment.class.getSimpleName();

    /** Identifies the number of milliseconds to wait between beacon proximity notifications. */
    private static final int BEACON_SAMPLE_PERIOD_MS = 20;

    /** Provides quick access to the underlying engine. */
    private static final SceneViewController SVController = SceneViewController.getInstance();

    /**
     * Shows the camera preview underneath the scene surface. Created once and kept across
     * configuration changes because the fragment is retained.
     */
    private CameraSurfaceView cameraSurfaceView;

    /**
     * Inflated anew on every onCreateView and emptied in onDestroyView.
     */
    private RelativeLayout sceneLayout = null;

    /** Used to run ticker code for updating specialized audio output. */
    private Timer homingBeaconTimer;

    /** Holds the rear-facing camera while the AR mode has acquired it, otherwise null. */
    private Camera augmentedRealityCamera;

    /** The device's default display. */
    private Display defaultDisplay = null;

    /** Generates rotation vector change events for this SceneFragment. */
    private SensorManager sensorManager = null;

    /** When true, indicates this SceneFragment is actively listening to the rotation vector
     * sensor. */
    private boolean sensorListenerRegistered = false;

    /** A store for elements that wish to receive image capture feedback from the SceneFragment. */
    private ArrayList<PictureListener> pictureListeners =
            new ArrayList<>();

    /** When true, indicates the user has requested a picture to be taken but the file has not
     * been saved yet. */
    private boolean snapshotInProgress;

    /** Identifies the destination for the active snapshot. */
    private File snapshotFile;

    /** Renders the celestial scene. */
    private SceneSurfaceView sceneSurfaceView;

    /** Represent the rotation vector sensor for this device. */
    private Sensor rotationVectorSensor;

    /** Toasts selections while this fragment lives. */
    private SceneLogger sceneLogger;

    /**
     * Views, sensors and the display start out null. They are filled in later by onActivityCreated
     * and onCreateView.
     */
    public SceneFragment()
        {
        this.sceneSurfaceView = null;
        this.cameraSurfaceView = null;
        this.rotationVectorSensor = null;
        this.sensorManager = null;
        this.sensorListenerRegistered = false;
        this.defaultDisplay = null;
        this.augmentedRealityCamera = null;
        this.pictureListeners = new ArrayList<>();
        this.snapshotInProgress = false;
        this.snapshotFile = null;
        }


    /**
     * Instantiates the device's rear-facing camera, which supports surface rendering
     * on the SceneFragment.
     *
     * @return true if successful, otherwise false
     */
    private boolean acquireRearFacingCamera()
        {

        Parameters params;
        int width;
        int height;
        int rotation;
        List<Size> previewSizes;
        List<Size> pictureSizes;
        Size previewSize;
        Size pictureSize;

        synchronized (this)
            {

            // Releasing first keeps at most one Camera held. releaseRearFacingCamera synchronizes
            // on the same monitor and is re-entered, so this call does not deadlock.
            this.releaseRearFacingCamera();

            try
                {

                // Get the camera, configure its appearance, and adapt it to our
                // surface rendering area.
                this.augmentedRealityCamera = Camera.open();

                params = this.augmentedRealityCamera.getParameters();

                // Preview sizes are adjusted to match the expected display orientation,
                // and do not assume the form-factor is locked to portrait or landscape.
                // Aspect ratio and size calculations are performed given the current
                // rotation of the device.
                rotation = defaultDisplay.getRotation();
                // In rotations 0 and 180, widthPixels becomes the target height. For example, a
                // 1080 x 1920 screen yields width 1920 and height 1080. Other rotations use the
                // metrics as they are.
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                    {
                    height = this.getActivity().getResources().getDisplayMetrics().widthPixels;
                    width = this.getActivity().getResources().getDisplayMetrics().heightPixels;
                    }
                else
                    {
                    width = this.getActivity().getResources().getDisplayMetrics().widthPixels;
                    height = this.getActivity().getResources().getDisplayMetrics().heightPixels;
                    }

                previewSizes = params.getSupportedPreviewSizes();
                pictureSizes = params.getSupportedPictureSizes();

                previewSize = this.getOptimalPreviewSize(previewSizes, width, height);
                // Picture sizes are chosen by the same rule as preview sizes, against the screen
                // dimensions rather than a photo resolution.
                pictureSize = this.getOptimalPreviewSize(pictureSizes, width, height);

                // If no size was chosen, this throws. The catch below turns that into a false
                // return.
                params.setPreviewSize(previewSize.width, previewSize.height);
                params.setPictureSize(pictureSize.width, pictureSize.height);

                this.augmentedRealityCamera.setParameters(params);
                }
            catch (Exception cannotOpenCamera)
                {

                // Any failure ends up here and makes the caller skip the preview. This includes
                // Camera.open returning no camera, or defaultDisplay not yet being set.
                Log.e(TAG, "Could not acquire rear facing camera: " + cannotOpenCamera.getLocalizedMessage());
                return false;
                }
            }

        return true;
        }


    /**
     * @param sizes        a list of available resolutions provided by the camera
     * @param targetWidth  the width needed to fit the rendering area
     * @param targetHeight the height needed to fit the rendering area
     * @return the resolution that best supports the needed dimensions
     */
    private Size getOptimalPreviewSize(List<Size> sizes, final int targetWidth, final int targetHeight)
        {

        double targetAspectRatio;
        Size result = null;
        double maximumHeightDifference;
        double currentAspectRatio;

        // A null list gives null. An empty list also gives null, since neither loop runs.
        if (sizes == null)
            {
            return null;
            }

        maximumHeightDifference = Double.MAX_VALUE;
        // The cast comes before the division so the ratio is not truncated by integer division.
        // Width over height, as for the candidates below.
        targetAspectRatio = (double) targetWidth / targetHeight;
        for (Size preview : sizes)
            {
            currentAspectRatio = (double) preview.width / preview.height;

            // This first pass skips any size whose ratio differs from the target by more than 0.1.
            if (Math.abs(currentAspectRatio - targetAspectRatio) > 0.1)
                {
                // The aspect ratio of this implementation does not match the
                // provided aspect ratio. Since we do not want the display to look
                // distorted, this configuration does not make a good candidate.
                continue;
                }

            // Strict < keeps the first of several sizes with an equal height difference.
            if (Math.abs(preview.height - targetHeight) < maximumHeightDifference)
                {
                // This implementation is a good match since it supports the
                // appropriate ratio, and is a more desirable resolution than
                // any previous resolution.
                result = preview;
                maximumHeightDifference = Math.abs(preview.height - targetHeight);
                }
            }

        if (result == null)
            {
            // No match was found given the filters, select the most desirable
            // resolution from the list of available choices.
            maximumHeightDifference = Double.MAX_VALUE;
            for (Size preview : sizes)
                {
                // This fallback ignores aspect ratio, so any non-empty list yields some size.
                if (Math.abs(preview.height - targetHeight) < maximumHeightDifference)
                    {
                    result = preview;
                    maximumHeightDifference = Math.abs(preview.height - targetHeight);
                    }
                }
            }

        return result;
        }


    /**
     * These static accessors let other classes read and change this fragment's private state.
     */
    public static Camera getAugmentedRealityCamera(SceneFragment sceneFragment)
    {
        return sceneFragment.augmentedRealityCamera;
    }

    public static Display getDefaultDisplay(SceneFragment sceneFragment)
        {
        return sceneFragment.defaultDisplay;
        }

    /**
     * @return true if the application is configured to show the augmented reality feed from the
     * device's rear-facing camera, otherwise false
     */
    private boolean isAugmentedRealityEnabled()
        {

        boolean defaultValue;

        defaultValue = this.getResources().getBoolean(R.bool.pref_key_display_ar_camera_default);
        return PreferenceManager.getDefaultSharedPreferences(this.getActivity())
                .getBoolean(this.getString(
                        R.string.pref_key_display_ar_camera), defaultValue);
        }

    public static SceneSurfaceView getSceneSurfaceView(SceneFragment sceneFragment)
    {
        return sceneFragment.sceneSurfaceView;
    }

    /**
     * Clears the one-at-a-time guard so takePicture accepts the next request.
     */
    public static void resetSnapshotInProgress(SceneFragment sceneFragment) {

        sceneFragment.snapshotInProgress = false;
    }

    public static boolean isAugmentedRealityEnabled(SceneFragment sceneFragment)
    {
        return sceneFragment.isAugmentedRealityEnabled();
    }

    public static void notifyPictureFailed(SceneFragment sceneFragment, File photoFile)
    {
        sceneFragment.notifyPictureFailed(photoFile);
    }

    /**
     * Notifies all of the picture listeners that the system failed to take a picture.
     */
    private void notifyPictureFailed(File photoFile)
        {

        MainActivity main;

        // Every registered listener must be a MainActivity; otherwise the cast throws
        // ClassCastException.
        for (PictureListener target : this.pictureListeners)
            {
            main = (MainActivity) target;
            main.setOrientationUnlocked(true);
            main.captureInProgress = false;
            }
        }

    public static void notifyPictureTaken(SceneFragment sceneFragment, Bitmap sceneSnapshot, File photoFile)
    {
        sceneFragment.notifyPictureTaken(sceneSnapshot, photoFile);
    }

    /**
     * Notifies all of the picture listeners that the system successfully saved the picture to the
     * provided file.
     */
    private void notifyPictureTaken(Bitmap finalSnapshot, File photoFile)
        {

        MainActivity main;
        Intent shareIntent;
        CharSequence title;
        Intent mediaScannerIntent;

        // Each listener triggers its own media scan and share chooser. Two registered listeners
        // therefore open two choosers.
        for (PictureListener target : this.pictureListeners)
            {
            main = (MainActivity) target;

            // Notifies the system to scan the updated media content
            // to make it available externally.
            mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScannerIntent.setData(Uri.fromFile(photoFile));
            main.sendBroadcast(mediaScannerIntent);

            // Offers the captured picture for sharing
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile));
            shareIntent.setType("image/jpeg");

            title = main.getResources().getText(R.string.share_snapshot_title);

            main.startActivityForResult(
                    Intent.createChooser(shareIntent, title),
                    4161);
            }
        }


    /**
     * @return the shared SceneViewController
     */
    public static SceneViewController getSceneViewController()
    {
        return SVController;
    }

    /**
     * Prepares the SceneFragment for a change in configuration by freeing resources used to acquire
     * the rear-facing camera.
     */
    private synchronized void releaseRearFacingCamera()
        {

        File taskFile;

        // Nothing happens when no camera is held, so repeated calls are harmless.
        if (this.augmentedRealityCamera != null)
            {
            // Check if a snapshot is in progress when the camera is released
            // so the system can detect if the snapshot failed. This might happen
            // if surface is destroyed before the system acknowledged the snapshot
            // was taken. If this is the case, the appropriate callbacks must be
            // executed so other components that are waiting know the snapshot
            // routine failed.
            if (this.snapshotInProgress)
                {
                // The guard is cleared before listeners are notified, so takePicture can accept a
                // new request right away.
                this.snapshotInProgress = false;

                taskFile = this.snapshotFile;
                this.notifyPictureFailed(taskFile);
                }

            // The preview stops and the view drops its reference before release(). The Camera
            // object must not be used after release(), hence the null below.
            this.augmentedRealityCamera.stopPreview();
            this.cameraSurfaceView.setCamera(null);
            this.augmentedRealityCamera.release();
            this.augmentedRealityCamera = null;
            }
        }


    /**
     * Enables the augmented reality mode, which acquires and displays the rear-facing camera
     * while maintaining the celestial scene's resources in the background.
     */
    private void startAugmentedRealityMode()
        {

        // While an accessory mode is active, the camera is not opened; the AR preference is
        // switched off instead. commit() writes synchronously. If the stored value changes, this
        // fragment's preference listener receives it and takes the stop path.
        if (SVController.getAccessoryMode() != SceneViewController.AccessoryMode.NONE)
            {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit();

            editor.putBoolean(this.getString(R.string.pref_key_display_ar_camera), false);

            editor.commit();
            }
        else
            {
            // Attempts to start the preview. If successful,
            // show the camera feed and hide the sky sphere.
            if (this.acquireRearFacingCamera())
                {
                // The camera is handed to its view and the view is shown before startPreview is
                // called.
                this.cameraSurfaceView.setCamera(this.augmentedRealityCamera);
                this.cameraSurfaceView.setVisibility(View.VISIBLE);
                this.augmentedRealityCamera.startPreview();

                // The sky sphere is hidden only after the camera opened. A failed acquisition
                // therefore leaves the scene as it was.
                SVController.setSkySphereVisible(false);
                }
            }
        }


    /**
     * Disables the augmented reality mode and returns the celestial scene to maximum visibility.
     */
    private void stopAugmentedRealityMode()
        {

        // Also valid when AR was never started, because releaseRearFacingCamera does nothing
        // without a camera.
        SVController.setSkySphereVisible(true);
        this.cameraSurfaceView.setCamera(null);
        this.cameraSurfaceView.setVisibility(View.INVISIBLE);
        this.releaseRearFacingCamera();
        }


    /**
     * Allows objects that are interested in receiving callback feedback when a picture is taken to
     * register themselves for future callbacks. The caller must keep a reference to the provided
     * object until it no longer wishes to receive feedback from this class and must remove itself
     * with the #removePictureListener() method.
     *
     * @param target the object to receive future callbacks
     */
    public void addPictureListener(PictureListener target)
        {

        // Null targets and targets already registered are ignored, so each listener gets at most
        // one callback per event.
        if (target != null && !this.pictureListeners.contains(target))
            {
            this.pictureListeners.add(target);
            }

        for (PictureListener t : this.pictureListeners)
            {
            t.toString();
            }
        }



    /**
     * @param target the object to look for
     * @return true if the object is registered as a picture listener, otherwise false
     */
    public boolean containsPictureListener(Object target)
        {

        return this.pictureListeners.contains(target);
        }


    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
        {

        // ViewModel factories receive no extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
        }



    /**
     * @return the SceneSurfaceView that controls the celestial simulation
     */
    public SceneSurfaceView getSceneSurfaceView()
        {

        return this.sceneSurfaceView;
        }


    @Override
    public void onAccuracyChanged(final Sensor source, final int accuracy)
        {

        // Only the accuracy value is forwarded; which sensor changed is not passed on.
        SVController.sensorAccuracyChanged(accuracy);
        }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
        {

        SensorManager sensorService;
        Sensor defaultSensor;

        super.onActivityCreated(savedInstanceState);

        // Receive notifications when the preferences change
        PreferenceManager.getDefaultSharedPreferences(this.getActivity())
                .registerOnSharedPreferenceChangeListener(this);

        // Registered here and removed again in onDestroy. Until then both the preferences and the
        // controller keep a reference to this fragment.
        SVController.addSettingsListener(this);

        sensorService =
                (SensorManager) this.getActivity().getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = sensorService;

        // getDefaultSensor returns null when the device has no rotation vector sensor.
        defaultSensor = sensorService.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        this.rotationVectorSensor = defaultSensor;

        // acquireRearFacingCamera reads this value. It stays null until this method has run.
        this.defaultDisplay = this.getActivity().getWindow().getWindowManager().getDefaultDisplay();
        }


    @Override
    public void onCreate(final Bundle savedInstanceState)
        {

        super.onCreate(savedInstanceState);

        // The retained instance keeps its surfaces, camera and sensor fields across configuration
        // changes. The create-if-missing logic in onCreateView and the isFinishing check in
        // onDestroy depend on this.
        this.setRetainInstance(true);

        // Toasts the names of selected and targeted bodies. Removed again in onDestroy.
        this.sceneLogger = new SceneLogger(this.getActivity().getApplicationContext());
        SVController.addSelectionListener(this.sceneLogger);
        }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
        {

        // Prepare the layout for display
        this.sceneLayout =
                (RelativeLayout) inflater.inflate(R.layout.layout_scene, container, false);

        // The surfaces are kept by the retained fragment, so they are only
        // created when missing.
        if (this.cameraSurfaceView == null)
            {
            this.cameraSurfaceView = new CameraSurfaceView(this.getActivity());
            this.cameraSurfaceView.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.cameraSurfaceView.setZOrderMediaOverlay(false);
            }

        if (this.sceneSurfaceView == null)
            {
            this.sceneSurfaceView = new SceneSurfaceView(this.getActivity());
            // Asks GLSurfaceView to keep the EGL context while paused. The device may still lose
            // it.
            this.sceneSurfaceView.setPreserveEGLContextOnPause(true);
            this.sceneSurfaceView.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The scene surface is a media overlay and the camera surface is not, so the sky draws
            // on top of the camera preview.
            this.sceneSurfaceView.setZOrderMediaOverlay(true);
            this.sceneSurfaceView.setAccessibilityDelegate(
                    new SceneAccessibilityDelegate(this.sceneSurfaceView));
            this.sceneSurfaceView.setFocusable(true);
            }

        // Attach the views to the layout and expose the facilities
        // needed to render elements visually.
        this.sceneLayout.addView(this.cameraSurfaceView);
        this.sceneLayout.addView(this.sceneSurfaceView);

        return this.sceneLayout;
        }


    @Override
    public void onDestroy()
        {

        super.onDestroy();

        PreferenceManager.getDefaultSharedPreferences(this.getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);

        SVController.removeSettingsListener(this);
        SVController.removeSelectionListener(this.sceneLogger);

        // On a configuration change the camera stays with the retained instance. It is only
        // released here when the activity is finishing.
        if (this.getActivity().isFinishing())
            {
            // The activity is finishing, so the camera is no longer needed.
            this.releaseRearFacingCamera();
            }
        }


    @Override
    public void onDestroyView()
        {

        super.onDestroyView();

        // The retained surface views must leave the old layout before onCreateView adds them to a
        // new one, because addView throws if a child still has a parent.
        if (this.sceneLayout != null)
            {
            // Remove the provided layout and effectively remove this view from the screen
            this.sceneLayout.removeAllViews();
            }
        }


    @Override
    public void onPause()
        {

        super.onPause();

        // Pause the OpenGL surface before any of the hardware is released.
        this.sceneSurfaceView.onPause();

        // Disable the augmented reality mode since its data are bound to the pause / resume routines
        this.stopAugmentedRealityMode();

        // Stop listening for rotation changes while paused
        this.sensorManager.unregisterListener(this);

        // Kept in step with the register and unregister calls.
        this.sensorListenerRegistered = false;

        // Stop the homing beacon.
        this.homingBeaconTimer.cancel();
        // A cancelled Timer cannot schedule again, so onResume creates a new one.
        this.homingBeaconTimer = null;
        }


    @Override
    public void onResume()
        {

        Intent intent;
        Sighting sighting;

        super.onResume();

        intent = this.getActivity().getIntent();
        // A Sighting carried by the activity's intent selects its body on every resume, not only
        // the first one.
        sighting = Sighting.unpack(intent);

        if (sighting != null) {
            SVController.selectBody(sighting.getBody());
        }

        // Start our listener and prepare for rotation events
        this.sensorManager.registerListener(
                this,
                this.rotationVectorSensor,
                SensorManager.SENSOR_DELAY_GAME,
                this.sceneSurfaceView.getHandler());

        // Set after registration and cleared in onPause. Events arrive through the scene view's
        // Handler; getHandler() is null before the view is attached, and events then arrive on the
        // main thread.
        this.sensorListenerRegistered = true;

        if (this.isAugmentedRealityEnabled())
            {
            this.startAugmentedRealityMode();
            }

        // Start the homing beacon
        this.homingBeaconTimer = new Timer();
        // Runs at once and then every 20 ms, about 50 times per second. With a fixed rate, late
        // runs are followed by catch-up runs.
        this.homingBeaconTimer.scheduleAtFixedRate(
                new BeaconProximitySoundTask(this),
                0,
                SceneFragment.BEACON_SAMPLE_PERIOD_MS);

        // The GL surface resumes last, mirroring onPause, where it is paused first.
        this.sceneSurfaceView.onResume();
        }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onSensorChanged(final SensorEvent sensorEvent)
        {

        // The event is passed to the controller's queueRunnable rather than processed inside this
        // callback.
        SVController.queueRunnable(new SceneControllerTask(4, this, sensorEvent));
        }


    /**
     * Responds to changes in engine configurations by updating shared resources.
     */
    @Override
    public void onSettingsChangedDuringSideEffect()
        {

        SVController.commitLayerSettingsToDefaultSharedPreferences(this.getActivity());
        }


    /**
     * Responds to changes made by the user to the preferences file by enforcing the newest changes
     * within the engine.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                          final String key)
        {

        Resources resources;

        resources = this.getResources();
        // The AR key opens or releases the camera right here on the calling thread. All other keys
        // go to the controller's queue.
        if (key.equals(this.getString(R.string.pref_key_display_ar_camera)))
            {
            if (sharedPreferences.getBoolean(key,
                    resources.getBoolean(R.bool.pref_key_display_ar_camera_default)))
                {
                this.startAugmentedRealityMode();
                }
            else
                {
                this.stopAugmentedRealityMode();
                }
            }
        else
            {
            SVController.queueRunnable(new PreferenceChangeHandler(this, key, resources, sharedPreferences));
            }
        }


    /**
     * Unregisters the object from the list of listeners that receive callback feedback when a
     * picture is taken.
     *
     * @param target the object to remove from the list of picture listeners
     */
    public void removePictureListener(final PictureListener target)
        {

        // Null is ignored, and removing a target that is not registered has no effect.
        if (target != null)
            {
            this.pictureListeners.remove(target);
            }

        for (PictureListener t : this.pictureListeners)
            {
            t.toString();
            }
        }



    /**
     * Requests the SceneSurfaceView to capture the scene and store it to the provided file in JPEG
     * format, then notifies all of the listeners on this object that the action completed with the
     * appropriate callbacks.
     *
     * @param destination the snapshot save location for the generated image file
     */
    public void takePicture(final File destination)
        {

        SoundController controller;

        PhotoCaptureCallback callback;

        if (destination == null)
            {
            // Throws before any state changes, so the snapshot guard stays clear.
            throw new NullPointerException("The provided picture file was null.");
            }

        // Requests made while one is pending are dropped without notice. The guard is cleared
        // through resetSnapshotInProgress or when the camera is released.
        if (!this.snapshotInProgress)
            {
            // Only one snapshot is processed at a time.
            this.snapshotInProgress = true;

            this.snapshotFile = destination;

            controller = SoundController.instance;

            if (controller.isEnabled()) {
                // Plays at full volume on both sides, priority 1, no loop, normal rate.
                controller.soundPool.play(controller.shutterId, 1f, 1f, 1, 0, 1f);
            }

            callback = new PhotoCaptureCallback(this, destination);

            // In augmented reality mode the picture comes from the camera,
            // otherwise from the rendered scene.
            if (this.isAugmentedRealityEnabled() && this.augmentedRealityCamera != null)
                {
                this.augmentedRealityCamera.takePicture(null, null, callback);
                }
            else
                {
                // This path is also taken when AR is enabled but no camera is held, for example
                // after acquisition failed.
                this.sceneSurfaceView.requestSnapshot(callback);
                }
            }
        }
    }
