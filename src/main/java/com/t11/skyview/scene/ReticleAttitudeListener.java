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
     * @param w
     *            Part of the reticle's current attitude.
     * @param x
     *            Part of the reticle's current attitude.
     * @param y
     *            Part of the reticle's current attitude.
     * @param z
     *            Part of the reticle's current attitude.
     */
    void onReticleAttitudeChanged(float w, float x, float y, float z);
}
