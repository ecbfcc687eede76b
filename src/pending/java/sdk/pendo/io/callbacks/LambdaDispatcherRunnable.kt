/*
 * Bundles eighteen unrelated deferred tasks behind one Runnable: each public constructor accepts
 * one payload type and fixes a matching classId, and run() switches on that id, casts the payload
 * back to the same type and performs the task. The id and payload are set together and never
 * change, so each cast in run() matches the type the constructor accepted. Work ranges from
 * reporting SQL to query callbacks, firing background listeners and polling loops to setting up
 * cloud log streams and starting Bluetooth service discovery.
 */
package sdk.pendo.io.callbacks

import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorStatement
import co.rallaro.sdk.services.Session
import com.telmetia.core.scanning.BleScanner
import com.amazonaws.AmazonClientException
import com.amazonaws.services.logs.model.CreateLogStreamRequest
import com.amazonaws.services.logs.model.DescribeLogStreamsRequest
import com.amazonaws.services.logs.model.DescribeLogStreamsResult
import com.amazonaws.services.logs.model.LogStream
import com.braze.ui.contentcards.ContentCardsFragment
import com.brilatix.modules.splash.contract.SplashContract
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.launchdarkly.sdk.android.Foreground
import com.launchdarkly.sdk.android.LDConfig
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.OpenpathLogging
import com.norvevik.mobileaccesscore.aa
import com.norvevik.mobileaccesscore.i
import com.norvevik.mobileaccesscore.ia
import com.norvevik.mobileaccesscore.na
import io.embrace.android.embracesdk.utils.exceptions.Unchecked
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedRunnable
import java.util.Collections
import no.nordicsemi.android.ble.`BleManagerHandler$2`
import org.apache.commons.lang3.Functions
import sdk.pendo.io.events.PendoEventListener
import sdk.pendo.io.views.custom.videoplayer.PendoYoutubePlayer

/**
 * Runnable that runs the task selected by [classId] on [payload].
 */
class LambdaDispatcherRunnable private constructor(
    @JvmField val classId: Int,
    @JvmField val payload: Any
) : Runnable {

    /**
     * Each overload pins one classId to one payload type; because the primary constructor is
     * private, classId can only be 0 through 17, and run() relies on that pairing for its
     * unchecked casts.
     */
    constructor(b: ContentLoadingProgressBar) : this(1, b)
    constructor(b: QueryInterceptorDatabase) : this(2, b)
    constructor(b: QueryInterceptorStatement) : this(3, b)
    constructor(b: Session) : this(4, b)
    constructor(b: BleScanner) : this(5, b)
    constructor(b: ContentCardsFragment) : this(6, b)
    constructor(b: SplashPresenter) : this(7, b)
    constructor(b: Foreground) : this(8, b)
    constructor(b: OpenpathForegroundService) : this(9, b)
    constructor(b: OpenpathLogging) : this(10, b)
    constructor(b: aa) : this(11, b)
    constructor(b: ia) : this(12, b)
    constructor(b: na) : this(13, b)
    constructor(b: CheckedRunnable) : this(14, b)
    constructor(b: `BleManagerHandler$2`) : this(15, b)
    constructor(b: Functions.FailableRunnable<*>) : this(16, b)
    /**
     * PendoEventListener takes id 0 and PendoYoutubePlayer takes 17, so the else branch of run()
     * is reached only by the YouTube player payload.
     */
    constructor(b: PendoEventListener) : this(0, b)
    constructor(b: PendoYoutubePlayer) : this(17, b)

    override fun run() {
        when (classId) {
            0 -> DrawOverlay.runEventTask(payload as PendoEventListener)
            1 -> ContentLoadingProgressBar.`$r8$lambda$9ZVtVfM7MwrgGmJEIZNfuhCC7eY`(payload as ContentLoadingProgressBar)
            // Reports the end of a transaction to the query callback as a fixed statement with an
            // empty argument list.
            2 -> (payload as QueryInterceptorDatabase).mQueryCallback.onQuery("END TRANSACTION", Collections.emptyList())
            3 -> {
                val statement = payload as QueryInterceptorStatement
                // Passes the statement's own SQL and its cached bind arguments, so the callback
                // sees the arguments captured before this task ran.
                statement.mQueryCallback.onQuery(statement.mSqlStatement, statement.mBindArgsCache)
            }
            4 -> Session.`$r8$lambda$4utUcAcO5VNWvSa1O_CRPe_avGY`(payload as Session)
            5 -> {
                val scanner = payload as BleScanner
                BleScanner.scannerHandler
                scanner.pauseScan()
            }
            6 -> ContentCardsFragment.`$r8$lambda$PDsngBs7L70XkGTKkfHj8grFgs8`(payload as ContentCardsFragment)
            7 -> {
                val presenter = payload as SplashPresenter
                SplashPresenter.Companion
                // The presenter's view may be null, in which case no error popup is shown.
                val view: SplashContract.View? = presenter.view
                view?.showConnectionErrorPopup()
            }
            8 -> {
                val foreground = payload as Foreground
                // Only a state that is both in the foreground and paused is switched to
                // background; otherwise the foreground flag stays unchanged and only "still
                // background" is logged.
                if (foreground.foreground && foreground.paused) {
                    foreground.foreground = false
                    LDConfig.LOG.d("went background")
                    for (listener in foreground.listeners) {
                        // Each listener gets its own try, so one listener throwing an Exception is
                        // logged and the rest are still notified.
                        try {
                            listener.onBecameBackground()
                        } catch (e: Exception) {
                            LDConfig.LOG.e(e, "Listener threw exception!")
                        }
                    }
                } else {
                    LDConfig.LOG.d("still background")
                }
            }
            9 -> {
                val service = payload as OpenpathForegroundService
                service.Qa = false
                service.c()
            }
            10 -> {
                val logging = payload as OpenpathLogging
                OpenpathLogging.f
                try {
                    // For example, l = "a:b" and m = "x" give the stream name "a/b/mobile/x".
                    val streamName = "${logging.l.replace(":", "/")}/mobile/${logging.m}"
                    val request = DescribeLogStreamsRequest("/op/titanium")
                        .withLogStreamNamePrefix(streamName)
                    val result: DescribeLogStreamsResult = logging.o.describeLogStreams(request)
                    var exists = false
                    // The query filters by prefix, so it can return longer names; only an exact
                    // name match counts as existing.
                    for (stream: LogStream in result.logStreams) {
                        if (stream.logStreamName.equals(streamName)) {
                            exists = true
                        }
                    }
                    if (exists) {
                        logging.n = result.nextToken
                        OpenpathLogging.v("log stream $streamName exists")
                        logging.p = true
                    } else {
                        OpenpathLogging.v("log stream $streamName doesn't exist")
                        val createRequest = CreateLogStreamRequest("/op/titanium", streamName)
                        logging.o.createLogStream(createRequest)
                        OpenpathLogging.v("log stream $streamName created")
                        // p is set to true after either finding or creating the stream; an
                        // AmazonClientException from either call skips this and leaves p
                        // untouched.
                        logging.p = true
                    }
                } catch (e: AmazonClientException) {
                    OpenpathLogging.e("error updating cloudwatch credentials", e)
                }
            }
            11 -> {
                val component = payload as aa
                // The new thread runs m and is stored in h before it starts, so h refers to it
                // while it runs.
                val thread = Thread(component.m)
                component.h = thread
                thread.start()
            }
            12 -> {
                val tracker = payload as ia
                if (tracker.w) {
                    tracker.w = false
                    val elapsed = tracker.y
                    // Adds the time since x to the running total in y and clears w, so repeating
                    // the task adds nothing. Example: y = 5000, x = 10000 and now = 13000 give y =
                    // 8000.
                    tracker.y = System.currentTimeMillis() - tracker.x + elapsed
                }
            }
            13 -> {
                val monitor = payload as na
                // Polls once a minute and forces a movement event when sensor data has gone stale.
                while (monitor.i && !Thread.interrupted()) {
                    try {
                        Thread.sleep(60000L)
                        monitor.a.v++
                        if (System.currentTimeMillis() - monitor.m > 30000L) {
                            monitor.h()
                            if (!monitor.l) {
                                OpenpathLogging.d("haven't seen any sensor data in a while, forcing detected movement")
                                monitor.l = true
                                (monitor.b as i).a()
                            }
                        }
                    } catch (e: InterruptedException) {
                        // Thread.sleep clears the interrupt flag when it throws, so the loop
                        // continues only while i is still true; in that case the method i() is
                        // called first.
                        if (monitor.i) {
                            monitor.i()
                        }
                    }
                }
            }
            14 -> Unchecked.`$r8$lambda$yT1RjBTZwfaqdRWSK56ii_Bj9eE`(payload as CheckedRunnable)
            15 -> {
                val receiver = payload as `BleManagerHandler$2`
                // Logs at levels 2 and 3 before starting service discovery on the handler's
                // current GATT connection.
                receiver.`this$0`.manager.log(2, "Discovering services...")
                receiver.`this$0`.manager.log(3, "gatt.discoverServices()")
                receiver.`this$0`.bluetoothGatt.discoverServices()
            }
            16 -> Functions.`$r8$lambda$_TZPQ5khvHVQVMn__PzP9o7UjoY`(payload as Functions.FailableRunnable<*>)
            else -> PendoYoutubePlayer.runPlayerTask(payload as PendoYoutubePlayer)
        }
    }

}
