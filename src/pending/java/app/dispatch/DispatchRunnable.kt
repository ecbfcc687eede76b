/*
 * Wraps a deferred action for one of twenty target types in a single Runnable. Each constructor
 * stores the target with a numeric code, and run() switches on that code, casts the target back
 * and either calls a static helper on its type or does the work inline. The inline branches start
 * a delayed BLE connection, end an in-app web view's page-load wait, move a service to background
 * with MQTT unsubscribes, and retry an MQTT connection with growing delay. Both fields are fixed
 * at construction, so an instance can be posted and run more than once.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.QueryInterceptorDatabase

import app.dispatch.b2
import app.dispatch.k1

import com.telmetia.core.operations.BlePeripheral
import com.telmetia.logging.AlLog
import com.appboy.Appboy
import com.appboy.ui.AppboyFeedFragment
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.utils.InAppMessageWebViewClient
import com.google.firebase.installations.FirebaseInstallations
import com.brilatix.orderahead.modules.parent.view.OrderAheadParentFragment
import com.launchdarkly.sdk.android.Throttler
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.OpenpathLogging
import com.norvevik.mobileaccesscore.Q
import com.norvevik.mobileaccesscore.la
import com.norvevik.mobileaccesscore.ta
import com.norvevik.mobileaccesscore.w
import com.norvevik.mobileaccesscore.ya

import io.reactivex.rxjava3.android.MainThreadDisposable

import java.util.Collections

import org.eclipse.paho.client.mqttv3.MqttException
import org.json.JSONException
import org.json.JSONObject

import sdk.pendo.io.actions.GuideTapOnManager
import sdk.pendo.io.b_2

// Runs one of several deferred actions; the constructor used picks the action and its target.
class DispatchRunnable : Runnable {

    /**
     * Each constructor assigns a distinct value from 0 to 19, and it must match the type kept in
     * target, or the cast in run() throws ClassCastException.
     */
    private val classId: Int
    /**
     * Held as Any so one field serves every constructor; only run() casts it back, with classId
     * choosing the type.
     */
    private val target: Any

    constructor(group: ViewGroup) { classId = 18; target = group }

    constructor(bar: ContentLoadingProgressBar) { classId = 1; target = bar }

    constructor(database: QueryInterceptorDatabase) { classId = 2; target = database }

    constructor(b: b2) { classId = 0; target = b }

    constructor(k: k1) { classId = 3; target = k }

    constructor(peripheral: BlePeripheral) { classId = 4; target = peripheral }

    constructor(appboy: Appboy) { classId = 5; target = appboy }

    constructor(fragment: AppboyFeedFragment) { classId = 6; target = fragment }

    constructor(client: InAppMessageWebViewClient) { classId = 7; target = client }

    constructor(installations: FirebaseInstallations) { classId = 8; target = installations }

    constructor(fragment: OrderAheadParentFragment) { classId = 10; target = fragment }

    constructor(throttler: Throttler) { classId = 11; target = throttler }

    constructor(service: OpenpathForegroundService) { classId = 12; target = service }

    constructor(q: Q) { classId = 13; target = q }

    constructor(t: ta) { classId = 14; target = t }

    constructor(w1: w) { classId = 15; target = w1 }

    constructor(connection: ya) { classId = 16; target = connection }

    constructor(disposable: MainThreadDisposable) { classId = 17; target = disposable }

    constructor(function: Function0<*>) { classId = 9; target = function }

    constructor(b: b_2) { classId = 19; target = b }

    override fun run() {
        when (classId) {
            0 -> b2.`$r8$lambda$pa_szqiFeGYWdtc_XkGiifDjsxA`(target as b2)
            1 -> ContentLoadingProgressBar.`$r8$lambda$Ije3417V0uZgdBrD9pbxQ2_AHiI`(target as ContentLoadingProgressBar)
            2 -> (target as QueryInterceptorDatabase).mQueryCallback
                .onQuery("TRANSACTION SUCCESSFUL", Collections.emptyList())
            3 -> k1.`$r8$lambda$g7h2meMXDKknbjhfxgz8f2CVmlc`(target as k1)
            4 -> {
                val peripheral = target as BlePeripheral
                // The wait grows linearly with the attempt counter: a counter of 3 gives 18000 ms,
                // and a counter of 0 queues the retry runnable with no delay.
                val delay = peripheral.mConnectionAttemptCounter * 6000
                AlLog.d("connecting with time %d", delay)
                // The retry runnable is posted before connectGatt is called, so it is already
                // scheduled when the connection starts.
                BlePeripheral.sPeripheralHandler.postDelayed(peripheral.mCeaseConnectionAttemptAndRetryRunnable, delay.toLong())
                // State and current action are set before connecting, so they already hold when
                // the new connection starts reporting.
                peripheral.mBleState = BlePeripheral.BleState.WAITING_CONNECT
                peripheral.currentAction = null
                val gatt = peripheral.device
                    .connectGatt(peripheral.mContext, false, peripheral.mGattCallback, 2)
                peripheral.mGatt = gatt
                try {
                    // Clears the cached GATT services through the hidden refresh method
                    val method = gatt.javaClass.getMethod("refresh")
                    if (method != null) {
                        method.invoke(peripheral.mGatt) as Boolean
                    }
                } catch (e: Exception) {
                    // A failed reflective lookup or call is only logged; the connection started
                    // above and mGatt stay as they are.
                    AlLog.e(e)
                }
            }
            5 -> Appboy.`$r8$lambda$mDHYKXXVHyH7ed3v9eY0DPlcdmE`(target as Appboy)
            6 -> AppboyFeedFragment.`$r8$lambda$Dk5w_2VThc8ESDEswtfOBOjj_j0`(target as AppboyFeedFragment)
            7 -> {
                val client = target as InAppMessageWebViewClient
                if (client.mWebViewClientStateListener != null) {
                    // compareAndSet flips the flag once, so the listener gets onPageFinished at
                    // most once across this timeout and any other path that sets the same flag
                    // first.
                    if (client.mHasCalledPageFinishedOnListener.compareAndSet(false, true)) {
                        BrazeLogger.v(
                            InAppMessageWebViewClient.TAG,
                            "Page may not have finished loading, but max wait time has expired. Calling onPageFinished on listener."
                        )
                        client.mWebViewClientStateListener!!.onPageFinished()
                    }
                }
            }
            8 -> (target as FirebaseInstallations).doRegistrationOrRefresh(false)
            9 -> {
                // Posting to the main looper makes the function run on the main thread, whatever
                // thread runs this runnable.
                Handler(Looper.getMainLooper()).post(D1DispatchRunnable(target as Function0<*>))
            }
            10 -> (target as OrderAheadParentFragment).showActivityProgress(true)
            11 -> {
                val throttler = target as Throttler
                // Holding the throttler's monitor keeps the task from overlapping other code
                // synchronized on the same throttler.
                synchronized(throttler) {
                    throttler.taskRunnable.run()
                }
            }
            12 -> {
                val service = target as OpenpathForegroundService
                OpenpathLogging.d("background")
                // Cleared before the status object is built, so the foreground value sent below is
                // false.
                service.La = false
                for (topic in service.Da_2) {
                    val connection = service.y
                    OpenpathLogging.v("unsubscribe " + topic)
                    // A topic is unsubscribed only while connection.e() returns true; an
                    // MqttException is logged and the loop goes on to the next topic.
                    if (connection.e()) {
                        try {
                            connection.p.unsubscribe(topic)
                        } catch (e: MqttException) {
                            OpenpathLogging.e("unsubscribe error", e)
                        }
                    }
                }
                service.c()
                service.a(la.a_2.BACKGROUND)
                try {
                    // A JSONException from put is logged and the status is then not sent.
                    val status = JSONObject()
                    status.put("foreground", service.La)
                    service.a("foregroundStatus", status)
                } catch (e: JSONException) {
                    OpenpathLogging.e("json error", e)
                }
            }
            13 -> (target as Q).m()
            14 -> (target as ta).a.j()
            15 -> (target as w).i.g()
            16 -> {
                val connection = target as ya
                OpenpathLogging.v("mqtt reconnect " + connection.c.m() + " " + connection.c.j())
                // When either check fails, the branch only logs and the delay is left unchanged.
                if (connection.c.m() && connection.c.j()) {
                    // Doubles the reconnect delay, starting from 5 s and capped at 15 min
                    if (connection.j == 0) {
                        connection.j = 5000
                    }
                    // Worked values: 0 becomes 5000 and then 10000; 600000 doubles to 1200000 and
                    // is cut to 900000, where it stays on later runs.
                    connection.j *= 2
                    if (connection.j > 900000) {
                        connection.j = 900000
                    }
                    connection.c()
                }
            }
            17 -> (target as MainThreadDisposable).onDispose()
            // Code 19, set only by the b_2 constructor, has no branch of its own and reaches the
            // final else.
            18 -> GuideTapOnManager.`$r8$lambda$SU9wlzrsHAuyxaGaZOmUmLMV_jg`(target as ViewGroup)
            else -> b_2.`$r8$lambda$s4G_rNI_FDgqothlQ3RuP4m73ZI`(target as b_2)
        }
    }
}
