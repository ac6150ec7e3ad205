/*
 * Builds the app's main screen in a Robolectric test the way a launch would, and makes device
 * rotations for the scene's sensor input. start() writes the preferences first, registers a
 * rotation-vector sensor, sets up MainActivity with the given intent, then drains the main looper
 * so the scene fragment is attached before it is looked up. It leaves the controller and the
 * sensor in static fields for the test to drive. facing() builds a device rotation matrix from a
 * sky direction, and rotationVector() turns such a matrix into the four sensor values.
 */
package com.t11.skyview.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.t11.skyview.MainActivity;
import com.t11.skyviewfree.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/** Starts the main screen as the app does, with the tutorial seen, up to its scene fragment. */
final class SceneTestSupport {

    /**
     * The one controller instance that the activity, its fragment and the tests all share, so
     * state set through it stays from one test to the next.
     */
    static final SceneViewController svc = SceneViewController.getInstance();
    /** Latitude of the scene origin the start-up chain falls back to; Polaris stands about this high. */
    static final double LATITUDE = 35.1994;

    /**
     * Set by start() and read by tests afterwards; it is null until start() has run.
     */
    static ActivityController<MainActivity> controller;
    static Sensor rotationSensor;

    private SceneTestSupport() {
    }

    /** The application of the running test (each test has its own). */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Both preferences are committed before the activity is built, so its start-up reads them. The
     * returned fragment is null if no fragment with SceneFragment.TAG is attached once the looper
     * has idled.
     */
    static SceneFragment start(Intent intent) {
        Application app = app();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_tutorial_was_seen), true)
                .putBoolean(app.getString(R.string.pref_key_sounds), true).commit();
        // The sensor is added to the shadow SensorManager before the activity is built, so any
        // lookup during start-up finds a rotation-vector sensor.
        rotationSensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(rotationSensor);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return (SceneFragment) controller.get().getSupportFragmentManager().findFragmentByTag(SceneFragment.TAG);
    }

    static void idle() {
        // Runs every task posted to the main looper up to now, including fragment transactions and
        // other work posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row-major rotation matrix of a device whose back camera faces the direction (degrees). */
    static float[] facing(double altitudeDeg, double azimuthDeg) {
        // f is the forward direction in east, north, up coordinates, with azimuth measured from
        // north toward east. For altitude 0 and azimuth 0, f = (0,1,0), which points north.
        double alt = Math.toRadians(altitudeDeg), az = Math.toRadians(azimuthDeg);
        double[] f = {Math.sin(az) * Math.cos(alt), Math.cos(az) * Math.cos(alt), Math.sin(alt)};
        // r is the horizontal right-hand direction, perpendicular to f. It depends only on
        // azimuth, so it stays defined when the altitude is ±90. u = r × f is the screen's up; for
        // the north example, u = (0,0,1).
        double[] r = {Math.cos(az), -Math.sin(az), 0};
        double[] u = {r[1] * f[2] - r[2] * f[1], r[2] * f[0] - r[0] * f[2], r[0] * f[1] - r[1] * f[0]};
        float[] m = new float[9];
        // Columns 0, 1 and 2 of the row-major matrix are the device's x (right), y (up) and z
        // axes. z is set to -f because the back camera looks along the device's -z.
        for (int i = 0; i < 3; i++) {
            m[i * 3] = (float) r[i];
            m[i * 3 + 1] = (float) u[i];
            m[i * 3 + 2] = (float) -f[i];
        }
        return m;
    }

    /** The rotation vector sensor's values (x, y, z, w) for the matrix. */
    static float[] rotationVector(float[] m) {
        // Quaternion from the matrix trace, w = √(1+trace)/2, with the max() keeping rounding from
        // giving a negative root. For facing(0,0) the rows are (1,0,0), (0,0,-1), (0,1,0), so w ≈
        // 0.7071 and x = (1+1)/(4w) ≈ 0.7071, with y = z = 0. That is a 90° turn about x.
        double w = Math.sqrt(Math.max(0, 1 + m[0] + m[4] + m[8])) / 2;
        return new float[]{(float) ((m[7] - m[5]) / (4 * w)), (float) ((m[2] - m[6]) / (4 * w)),
                (float) ((m[3] - m[1]) / (4 * w)), (float) w};
    }
}
