/*
 * Tracks which stored reader locations the device is near and turns changes in "inside any fence"
 * into enter and exit actions on the foreground service. refreshFences reads "latitude,longitude"
 * strings from the SharedPreferences file "geofences-" + storageKey into fences, keyed by integer
 * reader id. It then calls checkGeofences, which compares lastLocation with each center: a fence
 * is entered within 8047 m and left only beyond 9656 m. Entering starts movement detection and,
 * when not in the foreground, applies BACKGROUND_IN_GEOFENCE. Leaving stops detection, resets the
 * activity tracker and applies BACKGROUND.
 */
package com.norvevik.mobileaccesscore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class GeofenceManager {
    public Context context;
    public ElapsedTimer tracker;
    public Handler handler;
    public Location lastLocation = null;
    public GeofenceListener listener;
    public ModeController.Settings modeSettings;
    public Thread geofenceThread;
    public boolean threadRunning;
    /**
     * Keyed by reader id parsed from the preference keys; each entry keeps its own inside state
     * across refreshes.
     */
    public HashMap<Integer, Fence> fences;
    /**
     * A GeofenceThread over this manager, which posts checkGeofences every 180000 ms while
     * threadRunning is true.
     */
    public Runnable refreshRunnable = new GeofenceThread(this);
    public boolean started = false;
    public String storageKey;

    public static abstract class GeofenceListener {
    }

    /**
     * One reader's center and whether the device currently counts as inside it; a new fence starts
     * outside.
     */
    public class Fence {
        public Location center;
        public boolean inside = false;

        public Fence(Location location) {
            System.currentTimeMillis();
            this.center = location;
        }
    }

    public GeofenceManager(Context context2, Handler handler2, GeofenceListener geofenceListener) {
        this.handler = handler2;
        this.context = context2;
        this.listener = geofenceListener;
        this.tracker = ElapsedTimer.instance;
        this.fences = new HashMap<>();
    }

    /**
     * Does nothing without fine location permission or after a first successful start. Otherwise
     * it posts a task on the tracker's handler that marks location updates active and records
     * their start time only if they were not already active.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (!this.hasLocationPermission() || this.started) {
            return;
        }
        OpenpathLogging.v("starting location updates");
        ElapsedTimer tracker = this.tracker;
        tracker.handler.post(new SyntheticRunnable(tracker));
        this.started = true;
    }

    @SuppressLint("MissingPermission")
    public final void checkGeofences() {
        // Counted before the permission check, so denied calls are counted too.
        this.tracker.geofenceCheckCount++;
        if (!this.hasLocationPermission()) {
            return;
        }
        // age of the last known location, 0 if unknown
        long locationAge = this.lastLocation != null && System.currentTimeMillis() > this.lastLocation.getTime()
                ? System.currentTimeMillis() - this.lastLocation.getTime() : 0L;
        // Taken before the loop so that the comparison after it sees only a transition. A location
        // with a timestamp in the future gets age 0, as if fresh.
        boolean insideAnyFence = this.isInsideAnyFence();
        for (Integer reader : this.fences.keySet()) {
            Fence fence = this.fences.get(reader);
            // A missing location, or one at least 180000 ms old, can only mark fences inside and
            // never clears one, so stale data leans toward staying in the geofence.
            if (this.lastLocation == null || locationAge >= 180000L) {
                if (fence.inside != false) continue;
                OpenpathLogging.v("location is to old, to be safe entering geofence for reader " + reader);
                fence.inside = true;
                System.currentTimeMillis();
                continue;
            }
            float distance = this.lastLocation.distanceTo(fence.center);
            // The gap between 8047 m and 9656 m keeps the state steady near the edge. For example,
            // at 9000 m an outside fence stays outside and an inside fence stays inside.
            if (distance <= 8047.0f && !fence.inside) {
                OpenpathLogging.v("entered geofence for reader " + reader);
                fence.inside = true;
                System.currentTimeMillis();
                continue;
            }
            // Skips fences still within 9656 m or already outside; only an inside fence farther
            // than 9656 m is left.
            if (distance <= 9656.0f || !fence.inside) continue;
            OpenpathLogging.v("exited geofence for reader " + reader);
            fence.inside = false;
            System.currentTimeMillis();
        }
        boolean insideAnyFence2 = this.isInsideAnyFence();
        if (insideAnyFence2 && !insideAnyFence) {
            // The listener must be a ForegroundGeofenceListener, or this cast throws
            // ClassCastException.
            ForegroundGeofenceListener geofenceListener = (ForegroundGeofenceListener) this.listener;
            OpenpathLogging.d("geofence enter");
            geofenceListener.service.recordEvent("entered geofence");
            OpenpathForegroundService service = geofenceListener.service;
            // inGeofence is set and detection started before updateState, so the state update sees
            // the new geofence status. The mode is applied only in the background and only when a
            // modeHandler is present, which must be a ModeController.
            service.inGeofence = true;
            service.movementDetector.startDetecting();
            service.updateState();
            service.onGeofenceEntered();
            service.refreshServices();
            if (!service.inForeground) {
                ModeController.Mode mode = ModeController.Mode.BACKGROUND_IN_GEOFENCE;
                ModeHandler modeHandler = service.modeHandler;
                if (modeHandler != null) {
                    ((ModeController) modeHandler).applyMode(service, mode);
                    service.applyChanges();
                }
            }
        } else if (!insideAnyFence2 && insideAnyFence) {
            ForegroundGeofenceListener geofenceListener = (ForegroundGeofenceListener) this.listener;
            OpenpathLogging.d("geofence exit");
            geofenceListener.service.recordEvent("exited geofence");
            OpenpathForegroundService service = geofenceListener.service;
            // Mirrors the enter path: detection is stopped and the activity tracker reset before
            // updateState.
            service.inGeofence = false;
            service.movementDetector.stopDetecting();
            service.activityTracker.reset();
            service.updateState();
            if (!service.inForeground) {
                ModeController.Mode mode = ModeController.Mode.BACKGROUND;
                ModeHandler modeHandler = service.modeHandler;
                if (modeHandler != null) {
                    ((ModeController) modeHandler).applyMode(service, mode);
                    service.applyChanges();
                }
            }
        }
    }

    /**
     * Clears only the stored file for readerId; fences already in memory keep their centers and
     * states until the process rebuilds them.
     */
    public void clearStoredGeofences(String readerId) {
        this.tracker.recordGeofenceChange();
        this.context.getSharedPreferences("geofences-" + readerId, 0).edit().clear().apply();
    }

    /**
     * Existing fences get the new center in place and keep their inside flag, and new keys are
     * added. Keys no longer stored stay in fences. A key that is not an integer, or a value
     * without a comma or a number, throws out of this method before checkGeofences runs.
     */
    public final void refreshFences() {
        OpenpathLogging.v("refreshing geofences");
        this.tracker.recordGeofenceChange();
        Map<String, ?> stored = this.context.getSharedPreferences("geofences-" + this.storageKey, 0).getAll();
        for (String readerKey : stored.keySet()) {
            // stored value is "latitude,longitude"
            String[] coordinates = ((String) stored.get(readerKey)).split(",");
            float latitude = Float.parseFloat(coordinates[0]);
            float longitude = Float.parseFloat(coordinates[1]);
            OpenpathLogging.v("refreshed geofence for reader " + readerKey);
            Location center = new Location("");
            center.setLatitude(latitude);
            center.setLongitude(longitude);
            if (this.fences.containsKey(Integer.parseInt(readerKey))) {
                this.fences.get(Integer.parseInt(readerKey)).center = center;
                continue;
            }
            this.fences.put(Integer.parseInt(readerKey), new Fence(center));
        }
        this.checkGeofences();
    }

    /**
     * Returns false when there are no fences.
     */
    public final boolean isInsideAnyFence() {
        for (Fence fence : this.fences.values()) {
            if (!fence.inside) continue;
            return true;
        }
        return false;
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
