package com.t11.skyview.scene;

/**
 * An interface for various listeners who wish to be notified of changes in the orientation of the
 * reticle.
 */
public interface ReticleAttitudeListener
{
    /**
     * This callback is invoked when the reticle's attitude changes.
     * 
     * @param azimuth
     *            The reticle's azimuth.
     * @param pitch
     *            The reticle's altitude above the horizon.
     * @param roll
     *            The device's roll.
     * @param sensorAccuracy
     *            The rotation sensor's accuracy, as a SensorStatus ordinal.
     */
    void onReticleAttitudeChanged(float azimuth, float pitch, float roll, float sensorAccuracy);
}
