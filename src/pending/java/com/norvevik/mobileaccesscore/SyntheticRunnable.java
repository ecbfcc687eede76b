/*
 * Lets many small tasks share one Runnable type by holding a receiver object and an integer that
 * selects what run() does with it. Each constructor fixes the id from the receiver's type, and
 * run() casts the receiver back to that type inside its case. In this package, the tasks restart a
 * beacon scan, switch the service to the foreground, create a detector callback, mark a timer
 * started, restart the log file thread, forward a state change and run a background task. Other
 * cases act on library objects: progress bar, database invalidation, query logging, in-app
 * messages, foreground listeners and streams.
 */
package com.norvevik.mobileaccesscore;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.InvalidationTracker;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.launchdarkly.sdk.android.Foreground;
import com.launchdarkly.sdk.android.LDConfig;

import java.util.Arrays;
import java.util.Collections;

import java9.util.stream.BaseStream;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.pendo.io.views.listener.FloatingListenerButton;

public final class SyntheticRunnable implements Runnable {
    // selects which body run() executes for the wrapped receiver
    public final int lambdaId;
    /**
     * Its runtime type must match the case chosen by lambdaId, or the cast in run() throws
     * ClassCastException.
     */
    public final Object receiver;

    @Override
    public final void run() {
        // Ids 0 to 13 have their own case; any other id, including 15 from the
        // FloatingListenerButton constructor, runs the default branch.
        switch (lambdaId) {
            // Does the same as BeaconScanner.restartRunnable: scheduleScan re-arms the 600000 ms
            // restart timer.
            case 0:
                {
                    BeaconScanner scanner = (BeaconScanner) receiver;
                    OpenpathLogging.v("restarting scan");
                    scanner.scheduleScan();
                    return;
                }
            case 1:
                ContentLoadingProgressBar.$r8$lambda$ovrYLeWrClCHhOWg8t_Ay80kDrs((ContentLoadingProgressBar) receiver);
                return;
            case 2:
                {
                    InvalidationTracker tracker = (InvalidationTracker) receiver;
                    // Takes the tracker lock, then the observed-table lock. It clears
                    // mInitialized, resets every trigger state to false and flags a sync.
                    synchronized (tracker) {
                        tracker.mInitialized = false;
                        InvalidationTracker.ObservedTableTracker mObservedTableTracker = tracker.mObservedTableTracker;
                        synchronized (mObservedTableTracker) {
                            Arrays.fill(mObservedTableTracker.mTriggerStates, false);
                            mObservedTableTracker.mNeedsSync = true;
                        }
                        return;
                    }
                }
            // Reports the start of a deferred transaction to the query callback, with no bind
            // arguments.
            case 3:
                ((QueryInterceptorDatabase) receiver).mQueryCallback
                        .onQuery("BEGIN DEFERRED TRANSACTION", Collections.emptyList());
                return;
            case 4:
                {
                    QueryInterceptorStatement statement = (QueryInterceptorStatement) receiver;
                    statement.mQueryCallback.onQuery(statement.mSqlStatement, statement.mBindArgsCache);
                    return;
                }
            case 5:
                {
                    IInAppMessage message = (IInAppMessage) receiver;
                    BrazeLogger.d(BackgroundInAppMessagePreparer.TAG, "Displaying in-app message.");
                    BrazeInAppMessageManager.getInstance().displayInAppMessage(message, false);
                    return;
                }
            case 6:
                {
                    Foreground foreground = (Foreground) receiver;
                    LDConfig.LOG.d("went foreground");
                    // Each listener runs in its own try, so one that throws is logged and the rest
                    // are still notified.
                    for (Foreground.Listener listener : foreground.listeners) {
                        try {
                            listener.onBecameForeground();
                        } catch (Exception e) {
                            LDConfig.LOG.e(e, "Listener threw exception!");
                        }
                    }
                    return;
                }
            case 7:
                {
                    OpenpathForegroundService service = (OpenpathForegroundService) receiver;
                    service.prepareForeground();
                    OpenpathLogging.d("foreground");
                    // inForeground is set before the following calls so they see the foreground
                    // state. The event carries "foreground": true. A JSONException is only logged,
                    // so the last two calls still run.
                    service.inForeground = true;
                    service.applyForegroundState();
                    service.refreshServices();
                    service.updateState();
                    service.onModeChanged(ModeController.Mode.FOREGROUND);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("foreground", service.inForeground);
                        service.sendEvent("foregroundStatus", object);
                    } catch (JSONException e) {
                        OpenpathLogging.e("json error", e);
                    }
                    service.resumeForegroundTasks();
                    service.completeForegroundSwitch();
                    return;
                }
            case 8:
                {
                    // Replaces the controller's callback with a new one bound to the same
                    // controller.
                    DetectorController controller = (DetectorController) receiver;
                    controller.callback = new DetectorCallback(controller);
                    return;
                }
            case 9:
                {
                    ElapsedTimer timer = (ElapsedTimer) receiver;
                    // Only a timer that is not yet active is marked active and gets a start
                    // time.
                    if (!timer.locationUpdatesActive) {
                        timer.locationUpdatesActive = true;
                        timer.locationUpdatesStartTime = System.currentTimeMillis();
                    }
                    return;
                }
            case 10:
                {
                    LogFileThread thread = (LogFileThread) receiver;
                    OpenpathLogging logging = thread.logger;
                    // Assigns logThread before starting it, so the logger holds a reference to the
                    // running thread; this matches the restart posted by LogFileThread.
                    logging.logThread = new Thread(logging.logFileRunnable);
                    thread.logger.logThread.start();
                    return;
                }
            case 11:
                ((BluetoothStatus) receiver).stateListener.onStateChanged();
                return;
            case 12:
                ((BackgroundTask) receiver).target.runTask();
                return;
            case 13:
                ((BaseStream) receiver).close();
                return;
            default:
                FloatingListenerButton.$r8$lambda$b3ScQD_hA02R85PvHDkblN6DS_A((FloatingListenerButton) receiver);
                return;
        }
    }

    public SyntheticRunnable(ContentLoadingProgressBar bar) {
        lambdaId = 1;
        receiver = bar;
    }

    public SyntheticRunnable(InvalidationTracker tracker) {
        lambdaId = 2;
        receiver = tracker;
    }

    public SyntheticRunnable(QueryInterceptorDatabase database) {
        lambdaId = 3;
        receiver = database;
    }

    public SyntheticRunnable(QueryInterceptorStatement statement) {
        lambdaId = 4;
        receiver = statement;
    }

    public SyntheticRunnable(IInAppMessage message) {
        lambdaId = 5;
        receiver = message;
    }

    public SyntheticRunnable(Foreground foreground) {
        lambdaId = 6;
        receiver = foreground;
    }

    public SyntheticRunnable(OpenpathForegroundService service) {
        lambdaId = 7;
        receiver = service;
    }

    /**
     * Uses id 0 (the beacon scan restart) even though it is declared after higher ids.
     */
    public SyntheticRunnable(BeaconScanner scanner) {
        lambdaId = 0;
        receiver = scanner;
    }

    public SyntheticRunnable(DetectorController controller) {
        lambdaId = 8;
        receiver = controller;
    }

    public SyntheticRunnable(ElapsedTimer timer) {
        lambdaId = 9;
        receiver = timer;
    }

    public SyntheticRunnable(LogFileThread thread) {
        lambdaId = 10;
        receiver = thread;
    }

    public SyntheticRunnable(BluetoothStatus status) {
        lambdaId = 11;
        receiver = status;
    }

    public SyntheticRunnable(BackgroundTask task) {
        lambdaId = 12;
        receiver = task;
    }

    public SyntheticRunnable(BaseStream stream) {
        lambdaId = 13;
        receiver = stream;
    }

    public SyntheticRunnable(FloatingListenerButton button) {
        lambdaId = 15;
        receiver = button;
    }
}
