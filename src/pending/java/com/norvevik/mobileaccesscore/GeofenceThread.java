/*
 * Loops while owner.threadRunning is true, sleeping 180000 ms and then posting checkGeofences onto
 * the owner's handler so the check runs on the handler's thread. An interrupt while still running
 * logs, posts one extra check and continues, because catching InterruptedException clears the
 * interrupt flag.
 */
package com.norvevik.mobileaccesscore;

public class GeofenceThread implements Runnable {
	public final GeofenceManager owner;

	public GeofenceThread(GeofenceManager gm) {
		owner = gm;
	}

	@Override
	public void run() {
		OpenpathLogging.v("geofence thread started");
		while(owner.threadRunning && !Thread.interrupted()) {
			try {
				Thread.sleep(3 * 60 * 1000);
				owner.handler.post(() -> owner.checkGeofences());
			} catch (InterruptedException e) {
				if(owner.threadRunning) {
					OpenpathLogging.e("geofence thread was interrupted", e);
					owner.handler.post(() -> {owner.checkGeofences();});
				}
			}
		}
		OpenpathLogging.v("geofence thread stopped");
	}
}
