package com.syvovio.infosec.safebox.scanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

/**
 * Turns the torch on or off from the ambient light sensor, but only when the preferences select
 * FrontLightMode.AUTO.
 */
final class LightSensorListener implements SensorEventListener {

	private final Context context;	
	private com.syvovio.infosec.safebox.scanner.camera.CameraManager cameraManager;	
	
	private Sensor lightSensor;
	
	LightSensorListener(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing unless a sensor was registered; it then unregisters and drops the camera
	 * reference, so late events cannot reach a closed camera.
	 */
	void stopListening() {
		if (lightSensor != null) {
			SensorManager sensorManager =
					(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.unregisterListener(this);
			cameraManager = null;			
			lightSensor = null;
		}
	}

	/**
	 * The camera manager is stored even when AUTO mode is off, but no sensor events arrive in that
	 * case.
	 */
	void startListening(com.syvovio.infosec.safebox.scanner.camera.CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (com.syvovio.infosec.safebox.scanner.camera.FrontLightMode.parse(prefs) ==
				com.syvovio.infosec.safebox.scanner.camera.FrontLightMode.AUTO) {
			
			
			SensorManager sensorManager = (SensorManager) context.getSystemService(Context.
											  SENSOR_SERVICE);
			lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
			// On a device without a light sensor, lightSensor stays null and stopListening later
			// has nothing to undo.
			if (lightSensor != null) {
				sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float ambientLightLux = event.values[0];
		// Events after stopListening see a null camera manager and are ignored.
		if (cameraManager != null) {
			// There are two thresholds: for example, 30 lux turns the torch on, 600 lux turns it
			// off, and 100 lux leaves it as it was, so readings near one cut-off do not keep
			// switching it.
			if (ambientLightLux <= 45.0f) {
				cameraManager.setTorch(true);
			} else if (ambientLightLux >= 450.0f) {
				cameraManager.setTorch(false);
			}
		}
	}

}
