/*
 * Keeps one process-wide scene state that the GL surface, the sensor callbacks and the touch
 * handlers all write into and that registered listeners read back. Sensor readings flow through
 * setAttitude into the rotation matrix. The reticle's direction is derived from that matrix, sent
 * to reticle listeners at throttled intervals, and matched against bodies through the native
 * finder. Touches flow through press, move and release, either into scrubbing along the selected
 * body's sampled track or into selecting the body under a tap. Every position lookup passes the
 * current scene date and origin to the native library, so freezing the date or moving the origin
 * changes every later result.
 */
package com.t11.skyview.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.sound.SoundController;
import com.t11.skyviewfree.R;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one link between the app and the sky engine (the native library "skyengine"): it holds the
 * scene's settings, date and origin, turns the rotation sensor and touches into the reticle's
 * direction, the targeted body, selections and scrubbing along a body's track, and tells the
 * registered listeners. Positions of bodies come from the engine.
 * <p>
 * Directions are altitude and azimuth in radians (azimuth from north through east); the world
 * frame is east, north, up.
 */
public final class SceneViewController {

    static {
        // System.loadLibrary throws UnsatisfiedLinkError when the library cannot be found, so
        // class initialisation, and with it the singleton below, fails before any native method
        // can be reached.
        System.loadLibrary("skyengine");
    }

    /** A body within this angle of the reticle (or of a tap) is targeted (or picked). */
    public static final double TARGET_ANGLE = Math.toRadians(5);

    /** A touch on the selected body's track within this angle grabs the scrubber. */
    public static final double TRACK_ANGLE = Math.toRadians(3);

    /** The track reaches this far before and after the scene date, in samples of TRACK_STEP_MS. */
    public static final long TRACK_SPAN_MS = 12L * 60 * 60 * 1000;
    /**
     * With 12 hours on each side in 5-minute steps, trackTimeAt samples 24 * 60 / 5 + 1 = 289
     * positions per call, both ends included.
     */
    public static final long TRACK_STEP_MS = 5L * 60 * 1000;

    /** Vertical field of view of the scene. */
    public static final double FIELD_OF_VIEW = Math.toRadians(60);

    /** A touch that moves less than this many pixels is a tap. */
    public static final float TAP_SLOP = 10f;

    /**
     * Built eagerly during class initialisation; every caller shares this one object's state
     * through getInstance.
     */
    private static final SceneViewController instance = new SceneViewController();

    /** Night filter of the screens; stored as its ordinal ("0", "1", "2") in pref_key_display_night_mode. */
    public enum NightFilterMode {
        /**
         * Order matters because the preference stores the ordinal, so reordering or inserting
         * constants would remap values already saved.
         */
        NO_FILTER, RED_FILTER, GREEN_FILTER;

        public static NightFilterMode readDefaultSharedPreferences(Context context) {
            // Read as a string preference, falling back to the default resource string when the
            // key is unset.
            String value = PreferenceManager.getDefaultSharedPreferences(context).getString(
                    context.getString(R.string.pref_key_display_night_mode),
                    context.getString(R.string.pref_key_display_night_mode_default));
            // Compares the stored text with each ordinal written as decimal text; a value such as
            // "3" or any non-numeric text matches nothing and falls through to NO_FILTER.
            for (NightFilterMode mode : values()) {
                if (String.valueOf(mode.ordinal()).equals(value)) {
                    return mode;
                }
            }
            return NO_FILTER;
        }

        /** @return the colour images are multiplied with under the mode (white for none) */
        public static int getCurrentNightFilterModeColor(Context context, NightFilterMode mode) {
            switch (mode) {
                case RED_FILTER:
                    return context.getResources().getColor(R.color.teNightRed);
                case GREEN_FILTER:
                    return context.getResources().getColor(R.color.teNightGreen);
                default:
                    return Color.WHITE;
            }
        }
    }

    /** The accessory the scene is used with; bit 0 of pref_key_accessory_activated_bitmask is the telescope. */
    public enum AccessoryMode {
        NONE, TELESCOPE;

        public static AccessoryMode readDefaultSharedPreferences(Context context) {
            int bitmask = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                    context.getString(R.string.pref_key_accessory_activated_bitmask), 0);
            // Only bit 0 is tested: a bitmask of 1 or 3 gives TELESCOPE, 0 or 2 gives NONE, and an
            // unset preference reads as 0.
            return (bitmask & 1) != 0 ? TELESCOPE : NONE;
        }
    }

    /** Accuracy of the rotation sensor, as SensorManager.SENSOR_STATUS_* reports it. */
    public enum SensorStatus {
        /**
         * Reticle listeners receive the ordinal, not the constant, so UNRELIABLE arrives as 0 and
         * ACCURACY_HIGH as 3; reordering would change what they see.
         */
        UNRELIABLE, ACCURACY_LOW, ACCURACY_MEDIUM, ACCURACY_HIGH
    }

    /** A place on Earth in degrees (north and east positive). */
    public static final class Location {
        /**
         * Kept in degrees; every native call converts them to radians with Math.toRadians at the
         * moment of the call.
         */
        public final double latitude;
        public final double longitude;

        public Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "Location(" + this.latitude + ", " + this.longitude + ")";
        }
    }

    private SceneSurfaceView surface;
    private Handler handler;
    /**
     * Work waiting to run with the engine; a concurrent queue because any thread may add while the
     * GL thread or the main thread drains it.
     */
    private final ConcurrentLinkedQueue<Runnable> runnables = new ConcurrentLinkedQueue<>();

    /**
     * Copy-on-write lists let listeners add or remove themselves during a notification loop
     * without ConcurrentModificationException; each notification iterates a snapshot.
     */
    private final List<SettingsChangeListener> settingsListeners = new CopyOnWriteArrayList<>();
    private final List<BodySelectionListener> selectionListeners = new CopyOnWriteArrayList<>();
    private final List<ReticleAttitudeListener> reticleListeners = new CopyOnWriteArrayList<>();
    private final List<ScrubberListener> scrubberListeners = new CopyOnWriteArrayList<>();
    private final List<SensorStatusListener> sensorStatusListeners = new CopyOnWriteArrayList<>();

    /**
     * Set by selectBody and cleared by clearSelection; scrubbing and getAngleToSelectedBody both
     * read it.
     */
    private BodyInfo selectedBody;
    /**
     * The last body updateTarget found within TARGET_ANGLE of the reticle, or null when none is.
     */
    private BodyInfo targetedBody;
    /**
     * While non-null, getSceneDate returns copies of this instead of the current time.
     */
    private Date frozenDate;
    /**
     * Used as the origin until setSceneOrigin replaces it.
     */
    private Location sceneOrigin = new Location(35.1994, -106.755025);
    /**
     * Set by loadScene; until it is true, onDrawFrame clears nothing.
     */
    private boolean sceneLoaded;

    private boolean horizonVisible;
    private boolean compassVisible;
    private boolean constellationArtGroupVisible;
    private boolean constellationLinesGroupVisible;
    /**
     * Visible by default. findBody passes it to the native finder so hidden satellites cannot be
     * targeted or tapped, and selectBody can turn it back on as a side effect.
     */
    private boolean satelliteGroupVisible = true;
    private boolean displayTracksEnabled;
    /**
     * Becomes the alpha of the clear colour in onDrawFrame.
     */
    private boolean skySphereVisible = true;
    /**
     * Both are on a 0..100 scale; with the default 60, magnitudeLimit gives -1.5 + 8 * 0.6 = 3.3.
     */
    private int normalizedPlanetSize = 50;
    private int normalizedVisualMagnitude = 60;
    private NightFilterMode nightFilterMode = NightFilterMode.NO_FILTER;
    private AccessoryMode accessoryMode = AccessoryMode.NONE;

    private boolean reticleEnabled;
    private boolean scrubberEnabled;
    private boolean selectBodiesEnabled;
    private boolean targetBodiesEnabled;
    /**
     * Periods in seconds; at the default 0, every sensor event passes the throttle checks in
     * setAttitude.
     */
    private float reticleAttitudePeriod;
    private float reticleBodyIntersectionsPeriod;
    private float reticleTrackIntersectionsPeriod;
    private float searchPointerPeriod;
    /**
     * Millisecond times of the last reticle and target updates; starting at 0, the first sensor
     * event always passes the throttle.
     */
    private long lastAttitudeUpdate;
    private long lastTargetUpdate;

    /** Device axes in the world frame, row-major (world = matrix * device); starts facing north. */
    private final float[] rotation = {1, 0, 0, 0, 0, -1, 0, 1, 0};
    /**
     * Filled by SensorManager.getOrientation as azimuth, pitch and roll; only roll (index 2) is
     * passed on to reticle listeners.
     */
    private final float[] orientation = new float[3];
    /**
     * Starts at ACCURACY_HIGH, so a first report of high accuracy is not announced, while a first
     * report of any other status is.
     */
    private SensorStatus sensorStatus = SensorStatus.ACCURACY_HIGH;
    /**
     * Zero until onSurfaceChanged; directionAt falls back to the reticle's direction while either
     * is zero.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Where the current touch went down, kept so mouseMoveEvent can measure drift against
     * TAP_SLOP.
     */
    private float pressX;
    private float pressY;
    /**
     * Set once the touch strays beyond TAP_SLOP since the press; a moved touch never selects on
     * release.
     */
    private boolean touchMoved;
    /**
     * True from a press that lands on the selected body's track until the release.
     */
    private boolean scrubbing;

    /**
     * Private, so getInstance's object is the only one.
     */
    private SceneViewController() {
    }

    public static SceneViewController getInstance() {
        return instance;
    }

    // ---------------------------------------------------------------- engine (stubs/skyengine.c)

    private static native int nativeInitialize(String resourceDir);

    private static native int nativeReloadSatellites();

    private static native int[] nativeBodyIds();

    private static native boolean nativeHorizontal(int bodyId, long timeMillis, double latitude, double longitude,
                                                   double[] out);

    /**
     * Returns 0 when no body lies within maxAngle; findBody treats 0 as "nothing found".
     */
    private static native int nativeFindBody(double altitude, double azimuth, long timeMillis, double latitude,
                                             double longitude, double maxAngle, double magnitudeLimit,
                                             boolean satellites);

    /**
     * Returns a flat array, five values per pass as getPasses describes.
     */
    private static native double[] nativePasses(int bodyId, long fromMillis, long toMillis, double latitude,
                                                double longitude, double minAltitude);

    // ---------------------------------------------------------------- scene lifecycle

    /**
     * Gives the engine its resources, the files the install step copied to the files folder's
     * scene/; does not build the scene.
     */
    public synchronized void initializeSceneResources(Context context) {
        // Only passes the directory path; the returned status is ignored, so a failed
        // initialisation goes unnoticed here.
        nativeInitialize(new File(context.getFilesDir(), "scene").getPath());
    }

    /** Builds the scene from the engine's catalogue. */
    public synchronized void loadScene() {
        // The scene counts as loaded only when the engine reports at least one body id; an empty
        // catalogue leaves it unloaded, so frames stay undrawn.
        this.sceneLoaded = nativeBodyIds().length > 0;
    }

    /** Rereads the satellites' orbits (e.g. after a data update). */
    public synchronized void reloadSatellites() {
        nativeReloadSatellites();
    }

    public void setSurface(SceneSurfaceView surface) {
        this.surface = surface;
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        // Sets the viewport to the new size, so drawing covers the whole resized surface.
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Runs the queued work and draws the empty sky of the stand-in engine: black, or see-through
     * while the sky sphere is hidden over the camera preview. Nothing is drawn before loadScene.
     */
    public void onDrawFrame() {
        // Drains the queue first so that queued changes take effect before this frame is cleared.
        runQueuedRunnables();
        if (this.sceneLoaded) {
            // Alpha follows skySphereVisible: 1 gives an opaque black clear, and 0 gives a fully
            // transparent one.
            GLES20.glClearColor(0f, 0f, 0f, this.skySphereVisible ? 1f : 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }

    /**
     * Runs the runnable with the engine: at the next frame, or on the main thread when that comes
     * first (the stand-in engine needs no GL thread).
     */
    public void queueRunnable(Runnable runnable) {
        // The runnable is enqueued before the drain is posted, so whichever drain runs first, the
        // frame or the main-thread post, finds it.
        this.runnables.add(runnable);
        // Creates the main-thread handler lazily under the lock, so concurrent first calls cannot
        // create two handlers.
        synchronized (this) {
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
        }
        // Every call posts a drain. Drains that come after the queue is already empty do nothing,
        // and poll removes each runnable atomically, so each runs once.
        this.handler.post(this::runQueuedRunnables);
    }

    private void runQueuedRunnables() {
        // Polls until the queue is empty, so runnables enqueued while this loop runs are executed
        // in the same pass.
        for (Runnable r = this.runnables.poll(); r != null; r = this.runnables.poll()) {
            r.run();
        }
    }

    // ---------------------------------------------------------------- listeners

    public void addSettingsListener(SettingsChangeListener listener) {
        // Skips a listener already registered, so a repeated add never causes double notification;
        // the same pattern holds for every add method below.
        if (!this.settingsListeners.contains(listener)) this.settingsListeners.add(listener);
    }

    public void removeSettingsListener(SettingsChangeListener listener) {
        this.settingsListeners.remove(listener);
    }

    public void addSelectionListener(BodySelectionListener listener) {
        if (!this.selectionListeners.contains(listener)) this.selectionListeners.add(listener);
    }

    public void removeSelectionListener(BodySelectionListener listener) {
        this.selectionListeners.remove(listener);
    }

    public void addReticleAttitudeListener(ReticleAttitudeListener listener) {
        if (!this.reticleListeners.contains(listener)) this.reticleListeners.add(listener);
    }

    public void removeReticleAttitudeListener(ReticleAttitudeListener listener) {
        this.reticleListeners.remove(listener);
    }

    public void addScrubberListener(ScrubberListener listener) {
        if (!this.scrubberListeners.contains(listener)) this.scrubberListeners.add(listener);
    }

    public void removeScrubberListener(ScrubberListener listener) {
        this.scrubberListeners.remove(listener);
    }

    public void addSensorStatusListener(SensorStatusListener listener) {
        if (!this.sensorStatusListeners.contains(listener)) this.sensorStatusListeners.add(listener);
    }

    public void removeSensorStatusListener(SensorStatusListener listener) {
        this.sensorStatusListeners.remove(listener);
    }

    // ---------------------------------------------------------------- positions

    /** @return {altitude, azimuth, magnitude} of the body at the time from the origin, or null if the engine lacks it */
    private double[] horizontal(int bodyId, long timeMillis) {
        // The native call fills out with altitude, azimuth and magnitude, and returns false when
        // it does not know the body.
        double[] out = new double[3];
        // Reads the origin once, so latitude and longitude come from the same Location even if
        // setSceneOrigin runs in between.
        Location origin = this.sceneOrigin;
        return nativeHorizontal(bodyId, timeMillis, Math.toRadians(origin.latitude), Math.toRadians(origin.longitude), out)
                ? out : null;
    }

    private static double separation(double alt1, double az1, double alt2, double az2) {
        // Spherical law of cosines. For example, two points on the horizon at azimuths 0 and pi/2
        // give c = 0 + 1 * 1 * cos(-pi/2) = 0, and acos(0) = pi/2.
        double c = Math.sin(alt1) * Math.sin(alt2) + Math.cos(alt1) * Math.cos(alt2) * Math.cos(az1 - az2);
        // Clamped because rounding can push c slightly past ±1, where acos would return NaN.
        return Math.acos(Math.max(-1, Math.min(1, c)));
    }

    /** @return whether the body stands above the horizon at the scene date */
    public boolean isBodyAboveHorizon(int bodyId) {
        // An unknown body (null position) counts as not above the horizon, and so does altitude
        // exactly 0.
        double[] position = horizontal(bodyId, getSceneDate().getTime());
        return position != null && position[0] > 0;
    }

    /**
     * @return the body's passes above minAltitude at the scene origin between the two times, five
     * values each: start and end (Unix milliseconds), highest altitude, azimuth at start and at end
     */
    public double[] getPasses(int bodyId, long fromMillis, long toMillis, double minAltitude) {
        // Reads the origin once, so both coordinates passed to the native call come from the same
        // Location.
        Location origin = this.sceneOrigin;
        return nativePasses(bodyId, fromMillis, toMillis, Math.toRadians(origin.latitude),
                Math.toRadians(origin.longitude), minAltitude);
    }

    /** Stars fainter than this are left out; the setting's 0..100 spans magnitude -1.5 to 6.5. */
    private double magnitudeLimit() {
        // 0 maps to -1.5, 100 to 6.5 and the default 60 to 3.3. Values outside 0..100 are not
        // clamped and extend the line.
        return -1.5 + 8.0 * this.normalizedVisualMagnitude / 100.0;
    }

    /** @return the database's body nearest the direction within maxAngle, or null */
    private BodyInfo findBody(double[] direction, double maxAngle) {
        Location origin = this.sceneOrigin;
        // The native finder gets the direction, the scene time, the origin in radians, the search
        // radius, the magnitude cut-off and whether satellites may match.
        int id = nativeFindBody(direction[0], direction[1], getSceneDate().getTime(), Math.toRadians(origin.latitude),
                Math.toRadians(origin.longitude), maxAngle, magnitudeLimit(), this.satelliteGroupVisible);
        // A nonzero id is resolved to a BodyInfo through the database lookup.
        return id != 0 ? DBAccess.getBodyForBodyID(id) : null;
    }

    /** @return {altitude, azimuth} of the world vector (east, north, up) */
    private static double[] direction(double east, double north, double up) {
        // Divides by the length so asin sees the unit up component; a zero vector gives 0/0, which
        // is NaN, for both angles.
        double length = Math.sqrt(east * east + north * north + up * up);
        // For example, (0, 1, 0) gives altitude 0 and azimuth atan2(0, 1) = 0 (north); (1, 0, 0)
        // gives azimuth pi/2 (east).
        return new double[]{Math.asin(up / length), Math.atan2(east, north)};
    }

    /** @return the direction the reticle (the screen's centre, the back camera's axis) points at */
    private synchronized double[] reticleDirection() {
        // Elements 2, 5 and 8 form the matrix's third column, the device z axis in world terms,
        // and are negated because the reticle looks along device -z. With the initial matrix this
        // is (0, 1, 0): altitude 0, azimuth 0.
        return direction(-this.rotation[2], -this.rotation[5], -this.rotation[8]);
    }

    /** @return the direction seen at the surface point (pixels, origin at the bottom left) */
    private synchronized double[] directionAt(float x, float y) {
        if (this.surfaceWidth == 0 || this.surfaceHeight == 0) {
            return reticleDirection();
        }
        // f is the focal length in pixels, half the height over tan(30°); a 1000-pixel-high
        // surface gives f = 500 / 0.577 ≈ 866.
        double f = this.surfaceHeight / 2.0 / Math.tan(FIELD_OF_VIEW / 2);
        // dx and dy are pixel offsets from the surface centre, along the device's x and y axes.
        double dx = x - this.surfaceWidth / 2.0;
        double dy = y - this.surfaceHeight / 2.0;
        float[] m = this.rotation;
        // Computes rotation * (dx, dy, -f) one world component at a time; the centre pixel (dx =
        // dy = 0) gives the same direction as reticleDirection.
        return direction(-m[2] * f + m[0] * dx + m[1] * dy, -m[5] * f + m[3] * dx + m[4] * dy,
                -m[8] * f + m[6] * dx + m[7] * dy);
    }

    // ---------------------------------------------------------------- input

    /** Takes the rotation vector sensor's reading as the device's attitude. */
    public void sensorChanged(SensorEvent event) {
        // A fresh array per event, so the shared rotation matrix is written only inside
        // setAttitude's lock.
        float[] matrix = new float[9];
        // Converts the rotation vector into a row-major 3x3 rotation matrix, because the target
        // array has 9 elements.
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        // Throttling uses wall-clock time, not the event's own timestamp.
        setAttitude(matrix, System.currentTimeMillis());
    }

    /**
     * Sets the device's attitude (row-major rotation matrix, device to east-north-up) and updates
     * the reticle's listeners and the target as often as their periods allow.
     */
    public void setAttitude(float[] matrix, long timeMillis) {
        synchronized (this) {
            // Copies under the lock that reticleDirection and directionAt also hold, so neither
            // ever reads a half-written matrix.
            System.arraycopy(matrix, 0, this.rotation, 0, 9);
            SensorManager.getOrientation(this.rotation, this.orientation);
        }
        // The period is in seconds and the times in milliseconds, hence * 1000. A period of 0.5
        // allows one update per 500 ms, and 0 allows every event.
        if (this.reticleEnabled && timeMillis - this.lastAttitudeUpdate >= this.reticleAttitudePeriod * 1000) {
            this.lastAttitudeUpdate = timeMillis;
            double[] reticle = reticleDirection();
            for (ReticleAttitudeListener listener : this.reticleListeners) {
                // Arguments go out as azimuth, altitude, roll and status ordinal, the reverse of
                // the internal {altitude, azimuth} order.
                listener.onReticleAttitudeChanged((float) reticle[1], (float) reticle[0], this.orientation[2],
                        this.sensorStatus.ordinal());
            }
        }
        // Targeting is throttled separately from reticle updates, by its own period and timestamp.
        if (this.targetBodiesEnabled && timeMillis - this.lastTargetUpdate >= this.reticleBodyIntersectionsPeriod * 1000) {
            this.lastTargetUpdate = timeMillis;
            updateTarget();
        }
    }

    private void updateTarget() {
        BodyInfo body = findBody(reticleDirection(), TARGET_ANGLE);
        BodyInfo previous = this.targetedBody;
        // Returns early when nothing changed: both values are null, or both are bodies with the
        // same id. Comparing ids means a new BodyInfo for the same body is not a change.
        if (body == null ? previous == null : previous != null && previous.getBodyId() == body.getBodyId()) {
            return;
        }
        this.targetedBody = body;
        // Listeners hear only changes: onBodyTargeted for a new body, including a direct switch
        // between two bodies, and onTargetCleared when the reticle leaves all bodies.
        for (BodySelectionListener listener : this.selectionListeners) {
            if (body != null) {
                listener.onBodyTargeted(body);
            } else {
                listener.onTargetCleared();
            }
        }
    }

    public void sensorAccuracyChanged(int accuracy) {
        SensorStatus status;
        // Any accuracy code other than low, medium or high, the platform's unreliable code among
        // them, maps to UNRELIABLE.
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                status = SensorStatus.ACCURACY_LOW;
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                status = SensorStatus.ACCURACY_MEDIUM;
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                status = SensorStatus.ACCURACY_HIGH;
                break;
            default:
                status = SensorStatus.UNRELIABLE;
        }
        // Only a real change is stored and announced; a repeated status notifies no one.
        if (status != this.sensorStatus) {
            this.sensorStatus = status;
            for (SensorStatusListener listener : this.sensorStatusListeners) {
                listener.onSensorStatusChanged(status);
            }
        }
    }

    /** A touch went down: on the selected body's track (while tracks show) it grabs the scrubber. */
    public void mouseButtonPressEvent(float x, float y, int button) {
        // Records the press point and resets the moved flag, so every new touch starts out as a
        // possible tap.
        this.pressX = x;
        this.pressY = y;
        this.touchMoved = false;
        BodyInfo body = this.selectedBody;
        // Scrubbing needs three things at once: the scrubber enabled, tracks displayed and a body
        // selected.
        if (this.scrubberEnabled && this.displayTracksEnabled && body != null) {
            // trackTimeAt returns 0 when the touch is more than TRACK_ANGLE from every track
            // sample; scrubbing then stays off and the touch may still end as a tap.
            long time = trackTimeAt(body, directionAt(x, y));
            if (time != 0) {
                this.scrubbing = true;
                for (ScrubberListener listener : this.scrubberListeners) {
                    listener.onScrubberEnteredTrack(body, time);
                }
            }
        }
    }

    public void mouseMoveEvent(float x, float y) {
        // A distance exactly at TAP_SLOP still counts as a tap, for example a move of (6, 8),
        // which is 10 pixels. Once set, the flag stays set even if the touch returns.
        if (Math.hypot(x - this.pressX, y - this.pressY) > TAP_SLOP) {
            this.touchMoved = true;
        }
        BodyInfo body = this.selectedBody;
        // Moves off the track are dropped, so listeners keep the last on-track time until the
        // touch returns to the track.
        if (this.scrubbing && body != null) {
            long time = trackTimeAt(body, directionAt(x, y));
            if (time != 0) {
                for (ScrubberListener listener : this.scrubberListeners) {
                    listener.onScrubberMoved(body, time);
                }
            }
        }
    }

    /** A touch went up: it lets go of the scrubber, or a tap picks the body there (or clears). */
    public void mouseButtonReleaseEvent(float x, float y, int button) {
        // Releasing a scrub never selects, even when the touch did not move.
        if (this.scrubbing) {
            this.scrubbing = false;
            // If the selection was cleared mid-scrub, no exit event is sent, though scrubbing
            // still ends.
            BodyInfo body = this.selectedBody;
            if (body != null) {
                for (ScrubberListener listener : this.scrubberListeners) {
                    listener.onScrubberExitedTrack(body);
                }
            }
        } else if (!this.touchMoved && this.selectBodiesEnabled) {
            // Taps use the same TARGET_ANGLE radius as reticle targeting.
            BodyInfo body = findBody(directionAt(x, y), TARGET_ANGLE);
            if (body != null) {
                selectBody(body);
            } else {
                // A tap on empty sky clears any selection.
                clearSelection();
            }
        }
    }

    /** @return the time of the body's track point nearest the direction within TRACK_ANGLE, or 0 */
    private long trackTimeAt(BodyInfo body, double[] direction) {
        // The track is centred on the scene date, so a frozen date scrubs around that moment
        // rather than now.
        long now = getSceneDate().getTime();
        long best = 0;
        // Starting at TRACK_ANGLE means samples farther than 3° never win; because the test is <=,
        // a later equally near sample replaces an earlier one.
        double bestAngle = TRACK_ANGLE;
        for (long t = now - TRACK_SPAN_MS; t <= now + TRACK_SPAN_MS; t += TRACK_STEP_MS) {
            double[] position = horizontal(body.getBodyId(), t);
            if (position == null) {
                // A single missing sample abandons the whole search, and 0 is returned.
                return 0;
            }
            double angle = separation(direction[0], direction[1], position[0], position[1]);
            if (angle <= bestAngle) {
                bestAngle = angle;
                best = t;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- selection

    /**
     * Selects the body. A satellite selected while satellites are hidden shows them again, and the
     * settings listeners hear of that side effect.
     */
    public void selectBody(BodyInfo body) {
        // A null body is ignored, and no listener hears of it.
        if (body == null) {
            return;
        }
        // There is no equality check, so selecting the same body again notifies listeners again.
        this.selectedBody = body;
        SoundController sound = SoundController.instance;
        // Plays the selection sound only when the pool exists and sound is enabled: both volumes
        // 1, priority 1, no loop, normal rate.
        if (sound.soundPool != null && sound.isEnabled()) {
            sound.soundPool.play(sound.selectBodyId, 1f, 1f, 1, 0, 1f);
        }
        // A body counts as an Earth satellite when its category bitmask has that bit set.
        if ((body.getCategoryMask() & BodyInfo.Category_Satellite_Earth) != 0 && !this.satelliteGroupVisible) {
            this.satelliteGroupVisible = true;
            for (SettingsChangeListener listener : this.settingsListeners) {
                // Settings listeners hear of the side effect before the selection listeners run,
                // so the visibility is already updated when onBodySelected fires.
                listener.onSettingsChangedDuringSideEffect();
            }
        }
        for (BodySelectionListener listener : this.selectionListeners) {
            listener.onBodySelected(body);
        }
    }

    public void clearSelection() {
        // Does nothing when nothing is selected, so listeners never get a redundant clear.
        if (this.selectedBody == null) {
            return;
        }
        this.selectedBody = null;
        for (BodySelectionListener listener : this.selectionListeners) {
            listener.onSelectionCleared();
        }
    }

    public boolean containsSelection() {
        return this.selectedBody != null;
    }

    public BodyInfo getSelectedBody() {
        return this.selectedBody;
    }

    public BodyInfo getTargetedBody() {
        return this.targetedBody;
    }

    /** @return the angle (radians) between the reticle and the selected body; pi when unknown */
    public float getAngleToSelectedBody() {
        BodyInfo body = this.selectedBody;
        // With no selection, or a body the engine does not know, the angle is pi, the largest
        // possible separation.
        double[] position = body != null ? horizontal(body.getBodyId(), getSceneDate().getTime()) : null;
        if (position == null) {
            return (float) Math.PI;
        }
        double[] reticle = reticleDirection();
        return (float) separation(reticle[0], reticle[1], position[0], position[1]);
    }

    // ---------------------------------------------------------------- scene date and origin

    /** @return the frozen date, or now */
    public Date getSceneDate() {
        Date frozen = this.frozenDate;
        // Returns a new Date each call, so callers cannot change the frozen date; unfrozen, the
        // result is the time of the call.
        return frozen != null ? new Date(frozen.getTime()) : new Date();
    }

    public void freezeSceneDate(Date date) {
        // Keeps its own copy, so later changes to the caller's Date do not move the scene; a null
        // date throws NullPointerException.
        this.frozenDate = new Date(date.getTime());
    }

    public void unfreezeSceneDate() {
        this.frozenDate = null;
    }

    public boolean isSceneDateFrozen() {
        return this.frozenDate != null;
    }

    /** The sightings are worked out again for the new origin. */
    public void setSceneOrigin(Location origin) {
        this.sceneOrigin = origin;
        // The origin is stored before the sightings are recalculated, so that work sees the new
        // origin.
        SightingsEngine.instance.recalculate();
    }

    // ---------------------------------------------------------------- settings

    public void setReticleEnabled(boolean enabled) {
        this.reticleEnabled = enabled;
    }

    public void setScrubberEnabled(boolean enabled) {
        this.scrubberEnabled = enabled;
    }

    public void setSelectBodiesEnabled(boolean enabled) {
        this.selectBodiesEnabled = enabled;
    }

    public void setTargetBodiesEnabled(boolean enabled) {
        this.targetBodiesEnabled = enabled;
    }

    public boolean isTargetBodiesEnabled() {
        return this.targetBodiesEnabled;
    }

    /** Periods in seconds between updates of the reticle's listeners, of the target and so on. */
    public void setUpdateReticleAttitudePeriod(float seconds) {
        // Read by setAttitude as seconds times 1000; 0 removes the throttle.
        this.reticleAttitudePeriod = seconds;
    }

    public void setUpdateReticleBodyIntersectionsPeriod(float seconds) {
        // Throttles how often setAttitude reruns targeting; 0 lets it run on every event.
        this.reticleBodyIntersectionsPeriod = seconds;
    }

    public void setUpdateReticleTrackIntersectionsPeriod(float seconds) {
        this.reticleTrackIntersectionsPeriod = seconds;
    }

    public void setUpdateSearchPointerPeriod(float seconds) {
        this.searchPointerPeriod = seconds;
    }

    public void setHorizonVisible(boolean visible) {
        this.horizonVisible = visible;
    }

    public void setCompassVisible(boolean visible) {
        this.compassVisible = visible;
    }

    public void setConstellationArtGroupVisible(boolean visible) {
        this.constellationArtGroupVisible = visible;
    }

    public void setConstellationLinesGroupVisible(boolean visible) {
        this.constellationLinesGroupVisible = visible;
    }

    public void setSatelliteGroupVisible(boolean visible) {
        // Unlike selectBody's side effect, this direct change notifies no listener.
        this.satelliteGroupVisible = visible;
    }

    public void setDisplayTracksEnabled(boolean enabled) {
        this.displayTracksEnabled = enabled;
    }

    public void setSkySphereVisible(boolean visible) {
        this.skySphereVisible = visible;
    }

    public void setNormalizedPlanetSize(int size) {
        this.normalizedPlanetSize = size;
    }

    public void setNormalizedVisualMagnitude(int magnitude) {
        // Feeds magnitudeLimit, and with it every later targeting and tap search; the value is not
        // clamped.
        this.normalizedVisualMagnitude = magnitude;
    }

    public void setNightFilterMode(NightFilterMode mode) {
        this.nightFilterMode = mode;
    }

    public void setAccessoryMode(AccessoryMode mode) {
        this.accessoryMode = mode;
    }

    public AccessoryMode getAccessoryMode() {
        return this.accessoryMode;
    }

    /** Writes the layer settings (which may have changed as side effects) to the default preferences. */
    public void commitLayerSettingsToDefaultSharedPreferences(Context context) {
        // Only layer settings are written; night filter, accessory mode and sky sphere are left
        // out.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.pref_key_display_horizon_line), this.horizonVisible);
        editor.putBoolean(context.getString(R.string.pref_key_display_compass), this.compassVisible);
        editor.putBoolean(context.getString(R.string.pref_key_display_constellation_art), this.constellationArtGroupVisible);
        editor.putBoolean(context.getString(R.string.pref_key_display_constellation_lines), this.constellationLinesGroupVisible);
        editor.putBoolean(context.getString(R.string.pref_key_display_satellites), this.satelliteGroupVisible);
        editor.putBoolean(context.getString(R.string.pref_key_display_object_trajectories), this.displayTracksEnabled);
        editor.putInt(context.getString(R.string.pref_key_display_planet_size), this.normalizedPlanetSize);
        editor.putInt(context.getString(R.string.pref_key_display_visible_star_magnitude), this.normalizedVisualMagnitude);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
