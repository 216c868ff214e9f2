package com.lorrarix.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

/**
 * Shake detector: listens to the accelerometer while started and tells the listener once per shake. How hard
 * a shake must be comes from the "sensor" setting (0-5, SettingFragment), read at each start.
 */
public class BottleHelper implements SensorEventListener {
	/** shakes closer together than this count as one */
	private static final long SHAKE_INTERVAL = 1000L;

	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	private final SharedPreferences prefs;
	private final ChannelListener listener;
	private boolean registered;
	private float threshold;
	private long lastShake;

	/**
	 * accelerometer is null when there is no sensor service or no accelerometer. start then
	 * registers nothing, and no shake is ever reported.
	 */
	public BottleHelper(Context context, ChannelListener listener) {
		this.listener = listener;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	/**
	 * Re-reads the setting on every call, so a changed level applies at the next start or resume.
	 * With no stored value, level 3 gives 2.25 g ≈ 22.1 m/s².
	 */
	public void start() {
		// level 0 reacts to a light shake (1.5 g), level 5 needs a hard one (2.75 g)
		threshold = SensorManager.GRAVITY_EARTH * (1.5f + 0.25f * prefs.getInt("sensor", 3));
		// registerListener can return false. registered then stays false, so stop does nothing and
		// the next start tries again.
		if (!registered && accelerometer != null) {
			registered = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (registered) {
			sensorManager.unregisterListener(this);
			registered = false;
		}
	}

	public void pause() {
		stop();
	}

	public void resume() {
		start();
	}

	public void release() {
		stop();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Squared magnitudes avoid a square root. The vector includes gravity, so a phone at rest
		// reads about 1 g, below the lowest threshold of 1.5 g.
		if (x * x + y * y + z * z < threshold * threshold) {
			return;
		}
		long now = System.currentTimeMillis();
		// Counts from the last reported shake, not the last strong reading, so continuous shaking
		// reports at most once per second.
		if (now - lastShake < SHAKE_INTERVAL) {
			return;
		}
		lastShake = now;
		listener.loadChannelScreenshots();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
