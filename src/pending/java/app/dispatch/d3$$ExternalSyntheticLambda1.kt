/*
 * A second tag-dispatched Runnable: each public constructor stores one receiver with a tag from 0
 * to 18, and run() performs the matching action on it. Most cases are short forwards, such as
 * replaying a query callback, notifying a scan listener, disposing a subscription or invoking an
 * invalid-request callback. Tag 8 builds and starts the home screen's first scroll animation from
 * current view sizes. Tag 13 runs a polling loop that keeps going while the monitor's p flag stays
 * true. Because that loop sleeps and repeats, a tag-13 instance blocks whichever thread runs it
 * until p turns false.
 */
package app.dispatch

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.constraintlayout.helper.widget.Carousel
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorStatement

import com.telmetia.core.scanning.BleScanner
import com.appboy.Appboy
import com.appboy.ui.AppboyXamarinFormsFeedFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.appbar.AppBarLayout
import com.brilatix.R
import com.brilatix.core.utils.extensions.getLong
import com.brilatix.modules.home.view.CollapsingImageBehavior
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.home.view.`HomeFragment$$ExternalSyntheticLambda1`
import com.brilatix.modules.home.view.`HomeFragment$$ExternalSyntheticLambda2`
import com.brilatix.modules.home.view.`HomeFragment$makeInitialScroll$1$1$1`
import com.brilatix.modules.home.view.HomeFragmentViewHolder
import com.norvevik.mobileaccesscore.F
import com.norvevik.mobileaccesscore.O
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.OpenpathLogging
import com.norvevik.mobileaccesscore.W
import com.norvevik.mobileaccesscore.Y
import com.norvevik.mobileaccesscore.ua

import io.reactivex.rxjava3.disposables.Disposable

import no.nordicsemi.android.ble.Request

import tasks.ScheduledTaskHost

import sdk.pendo.io.h6.`d$$ExternalSyntheticLambda2`
import sdk.pendo.io.views.custom.videoplayer.PendoYoutubePlayer

// Runs the action selected by `$r8$classId` on the captured object.
class `d3$$ExternalSyntheticLambda1` private constructor(@JvmField val `$r8$classId`: Int, @JvmField val `f$0`: Any) : Runnable {
    constructor(carousel: Carousel): this(1, carousel)

    constructor(database: QueryInterceptorDatabase): this(2, database)

    constructor(statement: QueryInterceptorStatement): this(3, statement)

    constructor(source: d3): this(0, source)

    constructor(scanner: BleScanner): this(4, scanner)

    constructor(appboy: Appboy): this(5, appboy)

    constructor(appboyXamarinFormsFeedFragment: AppboyXamarinFormsFeedFragment): this(6, appboyXamarinFormsFeedFragment)

    constructor(workInitializer: WorkInitializer): this(7, workInitializer)

    constructor(homeFragment: HomeFragment): this(8, homeFragment)

    constructor(f: F): this(9, f)

    constructor(o: O): this(10, o)

    constructor(y: Y): this(11, y)

    constructor(target: ua): this(12, target)

    constructor(monitor: com.norvevik.mobileaccesscore.w): this(13, monitor)

    constructor(disposable: Disposable): this(14, disposable)

    constructor(request: Request): this(15, request)

    constructor(taskHost: ScheduledTaskHost): this(16, taskHost)

    constructor(target: sdk.pendo.io.h6.d): this(17, target)

    constructor(pendoYoutubePlayer: PendoYoutubePlayer): this(18, pendoYoutubePlayer)

    override fun run() {
        when (this.`$r8$classId`) {
            0 -> d3.`$r8$lambda$WfYrVJTsBbLPrvdJ4fg9ARgOaw8`(this.`f$0` as d3)
            1 -> Carousel.`$r8$lambda$NfsCQvYOy_dIR2JH7qqFadhs0gY`(this.`f$0` as Carousel)
            // Reports the exclusive transaction start with an empty argument list.
            2 -> (this.`f$0` as QueryInterceptorDatabase).`mQueryCallback`.onQuery("BEGIN EXCLUSIVE TRANSACTION", emptyList<Any>())
            3 -> {
                val queryInterceptorStatement = this.`f$0` as QueryInterceptorStatement
                queryInterceptorStatement.`mQueryCallback`.onQuery(queryInterceptorStatement.`mSqlStatement`, queryInterceptorStatement.`mBindArgsCache`)
            }
            // With no listener set, the safe call does nothing.
            4 -> (this.`f$0` as BleScanner).`bleScanListener`?.onStopScan()
            5 -> Appboy.`$r8$lambda$vjZrznIJL5_sbIB_c1QbjiDhclA`(this.`f$0` as Appboy)
            6 -> AppboyXamarinFormsFeedFragment.`$r8$lambda$6eobUTpciltbXzEYMF7vzZ_Xzq8`(this.`f$0` as AppboyXamarinFormsFeedFragment)
            7 -> {
                val workInitializer = this.`f$0` as WorkInitializer
                // The work runs inside the guard's critical section; the wrapped lambda receives
                // the initializer itself.
                workInitializer.guard.runCriticalSection(`d$$ExternalSyntheticLambda2`(workInitializer))
            }
            8 -> {
                val homeFragment = this.`f$0` as HomeFragment

                // The animation is built only when the app bar's params are CoordinatorLayout
                // params carrying an AppBarLayout.Behavior; otherwise nothing happens.
                val appbarParams = homeFragment.viewHolder?.homeAppbar?.layoutParams as? CoordinatorLayout.LayoutParams

                if ((appbarParams?.behavior as? AppBarLayout.Behavior) != null) {
                    val animatorSet = AnimatorSet()
                    animatorSet.setDuration(homeFragment.resources.getLong(R.integer.initial_scroll_animation_duration))
                    animatorSet.interpolator = LinearInterpolator()
                        val viewHolder0: HomeFragmentViewHolder? = homeFragment.viewHolder

                        var startHeight = 0
                        if (viewHolder0 != null) {
                            val homeAppbar: LinearLayout? = viewHolder0.homeAppbar

                            if (homeAppbar != null) {
                                startHeight = homeAppbar.height

                                // Start height is raised to at least screen height plus bottom
                                // navigation height. Example: app bar 600, screen 2000, navigation
                                // 150 gives 2150, so the first animator runs from 2150 to 716
                                // (integer division). A missing view holder or app bar leaves 0,
                                // animating 0 to 0.
                                startHeight = startHeight.coerceAtLeast(Resources.getSystem().displayMetrics.heightPixels + homeFragment.resources.getDimensionPixelSize(R.dimen.default_bottom_navigation_height))
                            }
                        }

                        val valueAnimator = ValueAnimator.ofInt(*intArrayOf(startHeight, startHeight / 3))
                        valueAnimator.startDelay = homeFragment.resources.getLong(R.integer.initial_scroll_animation_delay)
                        valueAnimator.addUpdateListener(`HomeFragment$$ExternalSyntheticLambda1`(homeFragment))

                        // Unlike the app bar and logo lookups, these casts are not nullable. The
                        // content list must exist and its params must hold a
                        // ScrollingViewBehavior.
                        val contentListParams = homeFragment.viewHolder?.homeScreenContentList?.layoutParams as CoordinatorLayout.LayoutParams
                        val scrollingViewBehavior = contentListParams.behavior as AppBarLayout.ScrollingViewBehavior

                        val logoParams = homeFragment.viewHolder?.homeScreenBuildingLogo?.layoutParams as? CoordinatorLayout.LayoutParams
                        val collapsingImageBehavior = logoParams?.behavior as? CollapsingImageBehavior

                        // Runs from 0 to the logo behavior's offset, or from 0 to 0 when the logo
                        // has no CollapsingImageBehavior.
                        val valueAnimator2 = ValueAnimator.ofInt(
                            *intArrayOf(
                                0,
                                if (collapsingImageBehavior != null) collapsingImageBehavior.getOffset()
                                else 0
                            )
                        )

                        valueAnimator2.addUpdateListener(
                            `HomeFragment$$ExternalSyntheticLambda2`(
                                scrollingViewBehavior,
                                contentListParams,
                                homeFragment
                            )
                        )

                        // Both animators use the set's duration and linear interpolator. The
                        // height animator still waits its own start delay first.
                        animatorSet.playTogether(valueAnimator, valueAnimator2)
                        animatorSet.addListener(`HomeFragment$makeInitialScroll$1$1$1`(homeFragment))
                        animatorSet.start()
                    }
            }
            9 -> {
                val handler = this.`f$0` as F
                OpenpathLogging.d("handle ble scan error ${handler.a.Ra} ${if (handler.a.v != null) true else false}")

                val service = handler.a
                // Ra ensures the error is reported once: it is set before onBluetoothError is
                // called, so later runs only log. If v is null, Ra stays false and a later run can
                // still report. code() must return a decimal string or parseInt throws.
                if (!service.Ra) {
                    val eventHandler = service.v
                    if (eventHandler != null) {
                        service.Ra = true
                        val error = W.BLE_SCAN_ERROR
                        eventHandler.onBluetoothError(Integer.parseInt(error.code()), error.message())
                        OpenpathForegroundService.H(handler.a)
                    }
                }
            }
            10 -> {
                val holder = this.`f$0` as O
                holder.`a`.`m`()
            }
            11 -> {
                val y = this.`f$0` as Y
                y.`a`.g()
            }
            12 -> {
                val target = this.`f$0` as ua
                target.`a`.j()
            }
            13 -> {
                val monitor = this.`f$0` as com.norvevik.mobileaccesscore.w
                // Each pass works under a's lock and then sleeps 3000 ms outside it. An interrupt
                // while p is still true calls q(), and the loop ends at the next check once p is
                // false.
                while (monitor.p) {
                    synchronized(monitor.a, {
                        var i: Int = 0

                        // Per entry: d(0) when j is set and i.a is false. a(false) when j is set,
                        // k() is false and more than 15000 ms have passed since the k field. The
                        // entry is then counted if y is set without q, or else if k() holds.
                        // Example: one y-only entry, one k() entry and one neither gives q=2.
                        for (entry in monitor.j.values) {
                            if (entry.j && !monitor.i.a) {
                                entry.d(0)
                            }

                            if (!entry.k() && entry.j) {
                                if (System.currentTimeMillis() - entry.k > 15000L) {
                                    entry.a(false)
                                }
                            }

                            if (entry.y && !entry.q) {
                                i = i + 1
                            } else if (entry.k()) {
                                i = i + 1
                            }
                        }

                        monitor.q = i
                    })

                    try {
                        Thread.sleep(3000L)
                    } catch (e: InterruptedException) {
                        if (monitor.p) {
                            monitor.q()
                        }
                    }
                }
            }
            14 -> (this.`f$0` as Disposable).dispose()
            15 -> {
                val callback = this.`f$0` as Request
                // The safe call makes this a no-op when no invalid-request callback was
                // registered.
                callback.invalidRequestCallback?.onInvalidRequest()
            }
            16 -> {
                val taskHost = this.`f$0` as ScheduledTaskHost
                taskHost.`runSecond`()
            }
            17 -> {
                val target = this.`f$0` as sdk.pendo.io.h6.d
                sdk.pendo.io.h6.d.`$r8$lambda$B30Jq7vBEbDtSzIrIAAefA38wSw`(target)
            }
            else -> {
                val youtubePlayer = this.`f$0` as PendoYoutubePlayer
                PendoYoutubePlayer.`$r8$lambda$ESwrNDFZRLTnVUcync7Y6V9XAQY`(youtubePlayer)
            }
        }
    }
}
