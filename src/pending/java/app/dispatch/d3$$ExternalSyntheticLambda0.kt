/*
 * Wraps one captured object in a Runnable and, when run, performs one of twenty-three actions on
 * it, chosen by an integer tag. Each public constructor takes a different receiver type and fixes
 * the tag. Only those constructors can set the tag, so the tag always matches the stored object's
 * type and the casts in run() succeed. Some cases forward the object to a static helper on its own
 * class. Others act on its fields directly, such as replaying a query callback, stopping a scan,
 * folding elapsed time into a total or disabling the Bluetooth adapter. The object keeps no other
 * state, so each run repeats the same action.
 */
package app.dispatch

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context

import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorStatement

import co.rallaro.sdk.services.Session

import com.telmetia.core.scanning.BleScanner
import com.appboy.Appboy
import com.launchdarkly.sdk.android.DiagnosticEventProcessor
import com.norvevik.mobileaccesscore.O
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.OpenpathLogging
import com.norvevik.mobileaccesscore.Q
import com.norvevik.mobileaccesscore.Y
import com.norvevik.mobileaccesscore.ia
import com.norvevik.mobileaccesscore.la
import com.norvevik.mobileaccesscore.na
import com.norvevik.mobileaccesscore.ua

import io.embrace.android.embracesdk.utils.ThreadUtils

import kotlin.jvm.functions.Function0

import org.apache.commons.lang3.concurrent.TimedSemaphore

import tasks.ScheduledTaskHost

import sdk.pendo.io.views.custom.videoplayer.PendoYoutubePlayer

// Runs the action selected by `$r8$classId` on the captured object.
class `d3$$ExternalSyntheticLambda0` private constructor(@JvmField val `$r8$classId`: Int, @JvmField val `f$0`: Any) : Runnable {
    /**
     * Tag 22 has no branch of its own in run(); it reaches the else branch, which casts the stored
     * object back to Activity.
     */
    constructor(activity: Activity): this(22, activity)

    constructor(context: Context): this(4, context)

    constructor(progressBar: ContentLoadingProgressBar): this(1, progressBar)

    constructor(database: QueryInterceptorDatabase): this(2, database)

    constructor(statement: QueryInterceptorStatement): this(3, statement)

    constructor(source: d3): this(0, source)

    constructor(session: Session): this(5, session)

    constructor(scanner: BleScanner): this(6, scanner)

    constructor(appboy: Appboy): this(7, appboy)

    constructor(diagnosticEventProcessor: DiagnosticEventProcessor): this(9, diagnosticEventProcessor)

    constructor(o: O): this(10, o)

    constructor(service: OpenpathForegroundService): this(11, service)

    constructor(logging: OpenpathLogging): this(12, logging)

    constructor(q: Q): this(17, q)

    constructor(y: Y): this(13, y)

    constructor(timer: ia): this(14, timer)

    constructor(movementDetector: na): this(15, movementDetector)

    constructor(target: ua): this(16, target)

    /**
     * Because this class is itself a Runnable, passing another instance here wraps it under tag 18
     * rather than copying its tag.
     */
    constructor(runnable: Runnable): this(18, runnable)

    constructor(callback: Function0<*>): this(8, callback)

    constructor(timedSemaphore: TimedSemaphore): this(19, timedSemaphore)

    constructor(taskHost: ScheduledTaskHost): this(20, taskHost)

    constructor(pendoYoutubePlayer: PendoYoutubePlayer): this(21, pendoYoutubePlayer)

    /**
     * The branch is picked from the tag set at construction, and every cast below relies on the
     * matching constructor having stored that type.
     */
    override fun run() {
        when (this.`$r8$classId`) {
            0 -> d3.`$r8$lambda$h23w9UhY_1RGD2WnfI4BcNR4o_I`(this.`f$0` as d3)
            1 -> ContentLoadingProgressBar.`$r8$lambda$tmknj5M20Tn8TaJxR587u_39ZDQ`(this.`f$0` as ContentLoadingProgressBar)
            2 -> {
                val queryInterceptorDatabase = this.`f$0` as QueryInterceptorDatabase
                // The callback gets the literal statement text and an empty argument list, since
                // no prepared statement exists for this command.
                queryInterceptorDatabase.`mQueryCallback`.onQuery("BEGIN DEFERRED TRANSACTION", emptyList<Any>())
            }
            3 -> {
                val queryInterceptorStatement = this.`f$0` as QueryInterceptorStatement
                // The SQL and bind arguments are read when run() executes, not when the object was
                // built. Arguments bound in between are included.
                queryInterceptorStatement.`mQueryCallback`.onQuery(queryInterceptorStatement.`mSqlStatement`, queryInterceptorStatement.`mBindArgsCache`)
            }
            4 -> m1.a(this.`f$0` as Context)
            5 -> Session.`$r8$lambda$KInJaavWpwiUn16nHXYH2RSRoK0`(this.`f$0` as Session)
            6 -> {
                val scanner = this.`f$0` as BleScanner
                scanner.`stopScan`()
            }
            7 -> Appboy.`$r8$lambda$dkk7n8PESEF97Do0r_p80WPBjrI`(this.`f$0` as Appboy)
            8 -> {
                val callback = this.`f$0` as Function0<*>
                callback.invoke()
            }
            9 -> DiagnosticEventProcessor.`$r8$lambda$BYzm2QFGnBwKajgSqwGgtuibKy0`(this.`f$0` as DiagnosticEventProcessor)
            10 -> {
                val o = this.`f$0` as O
                o.a.l()
            }
            11 -> {
                val service = this.`f$0` as OpenpathForegroundService
                // Ia is cleared before the retry starts. Then Ja picks the path: ra() when set,
                // O() otherwise.
                OpenpathLogging.v("mqtt credentials refresh timed out, retrying")
                service.Ia = false
                if (service.Ja) {
                    service.ra()
                } else {
                    service.O()
                }
            }
            12 -> {
                val logging = this.`f$0` as OpenpathLogging
                logging.i()
            }
            13 -> {
                val y = this.`f$0` as Y
                val owner = y.a
                // A fresh Thread is built from owner.m and stored in owner.h, then started through
                // that field. Each run therefore replaces the earlier thread reference.
                owner.h = Thread(owner.m)
                y.a.h.start()
            }
            14 -> {
                val timer = this.`f$0` as ia
                // Only acts while V is set, and clearing V makes another run a no-op. Example:
                // X=500, W=1000 and a clock of 1300 give X=800.
                if (timer.V) {
                    timer.V = false
                    timer.X = timer.X + System.currentTimeMillis() - timer.W
                }
            }
            15 -> {
                val movementDetector = this.`f$0` as na
                // Both l and k must be true. Clearing l means later runs log nothing until l is
                // set again.
                if (movementDetector.l && movementDetector.k) {
                    OpenpathLogging.d("movement stopped")
                    movementDetector.l = false
                    val movementHandler = movementDetector.b as com.norvevik.mobileaccesscore.i
                    movementHandler.a.b("movement stopped")
                    movementHandler.a.c()
                    val service = movementHandler.a
                    // When La is false, c() is called with BACKGROUND_NO_MOTION, followed by a().
                    // A null E skips both calls; the stop is still logged and c() on the handler
                    // still runs.
                    if (!service.La) {
                        val mode = la.a_2.BACKGROUND_NO_MOTION
                        val delegate = service.E
                        if (delegate != null) {
                            (delegate as la).c(service, mode)
                            service.a()
                        }
                    }
                }
            }
            16 -> {
                val target = this.`f$0` as ua
                target.a.j()
            }
            17 -> {
                val q = this.`f$0` as Q
                OpenpathLogging.v("restarting bluetooth adapter")

                // The check and the disable run while holding q.c's lock, so e and f change
                // together with the disable call. When no adapter exists or it is already off,
                // only the log line above happens.
                synchronized(q.c, {
                    val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (defaultAdapter != null && defaultAdapter.isEnabled) {
                        q.e = true
                        q.f = false
                        OpenpathLogging.v("stopping bluetooth adapter")
                        defaultAdapter.disable()
                    }
                })
            }
            18 -> {
                val runnable = this.`f$0` as Runnable
                ThreadUtils.`$r8$lambda$oy1oMTET4Kojj_Zs6NGJIEUNQP0`(runnable)
            }
            19 -> {
                val timedSemaphore = this.`f$0` as TimedSemaphore
                timedSemaphore.`endOfPeriod`()
            }
            20 -> {
                val taskHost = this.`f$0` as ScheduledTaskHost
                taskHost.`runFirst`()
            }
            21 -> {
                val pendoYoutubePlayer = this.`f$0` as PendoYoutubePlayer
                PendoYoutubePlayer.`$r8$lambda$vVDP1Sf3_hyrvnVfXGcgCswrS9A`(pendoYoutubePlayer)
            }
            else -> {
                val activity = this.`f$0` as Activity
                sdk.pendo.io.w7.x.`$r8$lambda$BdxLHsX8Q76n_KmOl_1p_FPE_aE`(activity)
            }
        }
    }
}
