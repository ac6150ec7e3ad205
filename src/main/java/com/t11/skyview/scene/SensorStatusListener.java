package com.t11.skyview.scene;

/**
 * Callback to allow SkyView users to listen for sensor status updates that might occur.
 */
public interface SensorStatusListener
{
	
	/**
	 * Used as a callback to notify status updates that have occurred.
	 * 
	 * @param status the new status for the sensor.
	 */
	void onSensorStatusChanged(SceneViewController.SensorStatus status);
}
