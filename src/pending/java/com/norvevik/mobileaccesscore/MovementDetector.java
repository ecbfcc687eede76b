/*
 * Runs sessions on the linear-acceleration sensor that end by themselves after 300000 ms.
 * startDetecting first stops any running session, then registers sensorListener, starts a fresh
 * failsafe thread and schedules timeoutRunnable, which calls stopDetecting. All changes to
 * detecting and started happen under lock, and stopDetecting undoes each step startDetecting took.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import sdk.pendo.io.q7.a$$ExternalSyntheticLambda1;

public class MovementDetector {
	public interface MovementListener {
	}

	public final Object lock = new Object();
	public HandlerThread handlerThread;
	public Handler handler;
	public ElapsedTimer tracker;
	public Thread failsafeThread;
	public boolean detecting = false;
	public boolean failsafeActive = false;
	public boolean sensorActive = false;
	public boolean started = false;
	public long movementTime = 0;
	/**
	 * Ends the session when the scheduled timeout fires.
	 */
	public Runnable timeoutRunnable = () -> stopDetecting();
	public MovementListener listener;
	public SensorManager sensorManager;
	public Sensor sensor;

	public MovementDetector(Context context, MovementListener listener) {
		this.listener = listener;
		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		if(sensorManager != null) {
			// Stays null on devices without this sensor; startDetecting then only logs that
			// detection is unsupported.
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
		}
		tracker = ElapsedTimer.instance;
	}

	/**
	 * Stopping first means a repeat call restarts the timeout and the failsafe thread instead of
	 * stacking them. The sampling period 100000 µs is 0.1 s. started becomes true even without a
	 * sensor, while detecting stays false.
	 */
	public void startDetecting() {
		stopDetecting();
		synchronized (lock) {
			if(!detecting) {
				OpenpathLogging.d("start detecting movement");

				if(sensor != null) {
					tracker.handler.post(new ElapsedTimer$$ExternalSyntheticLambda1(tracker, 0));
					// sampling period in microseconds
					sensorManager.registerListener(sensorListener, sensor, 100000);
					startFailsafe();
					scheduleTimeout();
					detecting = true;
				}
				else {
					OpenpathLogging.d("movement detection not supported");
				}

				started = true;
			}
		}
	}

	/**
	 * Acts only when a session is running, so it is a no-op if the sensor was missing or the
	 * session already ended.
	 */
	public void stopDetecting() {
		synchronized (lock) {
			if(detecting) {
				OpenpathLogging.d("stop detecting movement");
				tracker.handler.post(new a$$ExternalSyntheticLambda1(tracker));
				sensorManager.unregisterListener(sensorListener);
				if(failsafeActive) {
					OpenpathLogging.v("movement failsafe thread stopped");
					failsafeActive = false;
					failsafeThread.interrupt();
				}
				handler.removeCallbacks(timeoutRunnable);
				started = false;
				detecting = false;
			}
		}
	}

	public final void scheduleTimeout() {
		// 5 minutes
		handler.removeCallbacks(timeoutRunnable);
		handler.postDelayed(timeoutRunnable, 5 * 60 * 1000);
	}

	/**
	 * Any running failsafe thread is interrupted before the new one starts, so failsafeThread
	 * always names the latest one.
	 */
	public final void startFailsafe() {
		if(failsafeActive) {
			OpenpathLogging.v("movement failsafe thread stopped");
			failsafeActive = false;
			failsafeThread.interrupt();
		}
		OpenpathLogging.v("movement failsafe thread started");
		failsafeActive = true;
		failsafeThread = new Thread(failsafeRunnable);
		failsafeThread.start();
	}

	public Runnable failsafeRunnable = new a$$ExternalSyntheticLambda1(this);

	public SensorEventListener sensorListener = new MovementSensorListener(this);
}
