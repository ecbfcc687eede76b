/*
 * Bundles many small callbacks into one object: each public constructor stores its argument as
 * target together with a fixed classId, and the class implements a long list of callback
 * interfaces so one instance can be handed to whichever API expects it. Methods shared by several
 * ids switch on classId to choose which type to cast target to and which action to run, while the
 * remaining methods cast target directly. The constructor used and the interface method called
 * must match, because a mismatched target fails at the cast. classId and target are fixed at
 * construction; only the objects they reference change.
 */
package sdk.pendo.io

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.util.SparseArray
import android.view.Gravity
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bo.app.`q1$$ExternalSyntheticOutline0`

import com.telmetia.accesssdk.actions.AlActionProvider
import com.telmetia.accesssdk.actions.AlAnalyticsDecorator
import com.telmetia.accesssdk.actions.AlCacheMemoryDecorator
import com.telmetia.accesssdk.actions.AlCacheStorageDecorator
import com.telmetia.accesssdk.actions.AlImmutableRightsPullRequest
import com.telmetia.accesssdk.exceptions.AlException
import com.applanga.android.Applanga
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.listeners.IWebViewClientStateListener
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.utils.extensions.applyTypeface
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.mobileaccess.modules.kastle.card.view.KastleCardFragment
import com.brilatix.mobileaccess.modules.parent.view.MobileAccessParentFragment
import com.brilatix.modules.shuttle.paths.view.PathsFragment
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.brilatix.modules.splash.view.SplashFragment
import com.brilatix.orderahead.modules.parent.view.OrderAheadParentFragment
import com.norvevik.mobileaccesscore.K
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.OpenpathLogging
import com.norvevik.mobileaccesscore.U

import io.branch.referral.Branch
import io.embrace.android.embracesdk.utils.exceptions.Unchecked
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedBiConsumer
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedBiFunction
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.BiFunction

import java.util.HashMap

import java9.util.function.BiConsumer
import java9.util.function.DoublePredicate

import no.nordicsemi.android.ble.AwaitingRequest
import no.nordicsemi.android.ble.BleManagerCallbacks
import no.nordicsemi.android.ble.BleManagerHandler
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.WriteProgressCallback

import org.apache.commons.lang3.function.FailablePredicate
import org.json.JSONObject

import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.VisualInsert
import sdk.pendo.io.actions.VisualInsertBase
import sdk.pendo.io.activities.PendoGateActivity
import sdk.pendo.io.k4.e
import sdk.pendo.io.k4.i
import sdk.pendo.io.models.SessionData
import sdk.pendo.io.w7.c

// One class serving many callbacks; classId selects the behaviour for the captured target.
class ExternalSyntheticLambda3 private constructor(
    val classId: Int,
    val target: Any?
) :
    e<Any?>,
    AlActionProvider.RightsPullActionFactory,
    IWebViewClientStateListener,
    SQLiteEventStore.Producer<Any>,
    BiFunction<Any?, Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    CompletableOnSubscribe,
    WriteProgressCallback,
    U.a_2<Any?>,
    java9.util.function.BiFunction<Any?, Any?, Any?>,
    BiConsumer<Any?, Any?>,
    DoublePredicate,
    FailCallback,
    BleManagerHandler.CallbackRunnable,
    FailablePredicate<Any?, Throwable>,
    i<Any?> {

    /**
     * Acts only for the update name saveBatchUserAcuConfigs and only while service.x is non-null;
     * any other name returns without effect.
     */
    override fun a(data: Any?) {
        val service = target as OpenpathForegroundService

        val updateName = data as String
        if (updateName == "saveBatchUserAcuConfigs" && service.x != null) {
            // Holds the service's monitor so the snapshot and the save run as one step against
            // other code synchronized on the same service instance.
            synchronized(service) {
                // Iterates a clone so the loop sees a fixed set of entries even if Ba changes
                // during the save.
                val acuConfigsClone: SparseArray<JSONObject> = service.Ba.clone()
                val acuConfigJsonMap = HashMap<String, String>()
                try {
                    for (index in 0 until acuConfigsClone.size()) {
                        // Reads by key, not by position: keyAt(index) returns the sparse key, so
                        // keys 3 and 9 are visited at indices 0 and 1.
                        val acuConfig = acuConfigsClone[acuConfigsClone.keyAt(index)]
                        // Keys the map by each config's acuOpal field, so configs that lack the
                        // field or share a value collapse onto one entry, with the later key order
                        // replacing the earlier.
                        acuConfigJsonMap[acuConfig.optString("acuOpal")] = acuConfig.toString()
                    }
                    // Hands the whole map, with service.J, to service.x.b once after the loop, so
                    // if building the map fails nothing is passed on.
                    service.x.b(service.J, acuConfigJsonMap)
                } catch (e: Exception) {
                    // Any exception from building or passing the map is logged and swallowed; the
                    // monitor is released when the synchronized block exits either way.
                    OpenpathLogging.e("error saving batch acuConfigs", e)
                }
            }
        }
    }

    /**
     * Kotlin picks the overload by the argument's static type, so a SessionData reference lands
     * here with id 0, which accept handles.
     */
    constructor(sessionData: SessionData?) : this(0, sessionData)

    /**
     * Id 1 pairs with create, which wraps this factory's actions.
     */
    constructor(factory: AlActionProvider.RightsPullActionFactory?) : this(1, factory)

    /**
     * Id 2 pairs with onPageFinished.
     */
    constructor(inAppMessageManager: BrazeInAppMessageManager?) : this(
        2,
        inAppMessageManager
    )

    /**
     * Fallback overload: an argument whose static type matches no more specific constructor, such
     * as one typed Any?, gets id 4, which apply wraps in Resource.success.
     */
    constructor(value: Any?) : this(4, value)

    constructor(fragment: KastleCardFragment?) : this(5, fragment)

    constructor(fragment: MobileAccessParentFragment?) : this(
        6,
        fragment
    )

    constructor(pathsFragment: PathsFragment?) : this(7, pathsFragment)

    constructor(segmentData: SplashPresenter.SegmentData?) : this(8, segmentData)

    constructor(splashFragment: SplashFragment?) : this(9, splashFragment)

    constructor(orderAheadParentFragment: OrderAheadParentFragment?) : this(
        10,
        orderAheadParentFragment
    )

    /**
     * Id 12 pairs with the update handler a.
     */
    constructor(openpathForegroundService: OpenpathForegroundService?) : this(
        12,
        openpathForegroundService
    )

    /**
     * Id 3 pairs with produce.
     */
    constructor(schemaManager: SchemaManager?) : this(
        3,
        schemaManager
    )

    constructor(`object`: JSONObject?) : this(22, `object`)

    constructor(intent: Intent?) : this(23, intent)

    constructor(checkedBiFunction: CheckedBiFunction<*, *, *>?) : this(13, checkedBiFunction)

    constructor(checkedBiConsumer: CheckedBiConsumer<*, *>?) : this(14, checkedBiConsumer)

    constructor(doublePredicate: DoublePredicate?) : this(15, doublePredicate)

    /**
     * Id 16 pairs with onRequestFailed.
     */
    constructor(awaitingRequest: AwaitingRequest<*>?) : this(16, awaitingRequest)

    constructor(reader: K?) : this(11, reader)

    /**
     * Id 17 pairs with run.
     */
    constructor(bluetoothGatt: BluetoothGatt?) : this(17, bluetoothGatt)

    constructor(failablePredicate: FailablePredicate<*, *>?) : this(18, failablePredicate)

    constructor(visualInsert: VisualInsert?) : this(19, visualInsert)

    constructor(visualInsertBase: VisualInsertBase?) : this(20, visualInsertBase)

    constructor(pendoGateActivity: PendoGateActivity?) : this(21, pendoGateActivity)

    /**
     * An AlException raised by the wrapped provider's create propagates to the caller unchanged.
     */
    @Throws(AlException::class)
    override fun create(data: Any?): Any {
        val provider = target as AlActionProvider.RightsPullActionFactory
        val request = data as AlImmutableRightsPullRequest

        // Builds the chain inside out: the analytics decorator wraps provider.create(request), the
        // storage-cache decorator wraps that, and the memory-cache decorator is the outermost
        // object returned.
        return AlCacheMemoryDecorator(
            AlCacheStorageDecorator(
                AlAnalyticsDecorator(
                    provider.create(request)
                )
            )
        )
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Id 7 labels PathsFragment tabs; every other id is treated as OrderAheadParentFragment,
        // which in practice is id 10.
        when (classId) {
            7 -> {
                val pathsFragment = target as PathsFragment
                val bodyFont = pathsFragment.fontsProvider.getBodyFont()
                // With a body font, a centred custom TextView carries both title and font; without
                // one, the tab's plain text is set and default styling applies.
                if (bodyFont != null) {
                    val textView = TextView(pathsFragment.requireContext())
                    Applanga.setText(
                        textView,
                        pathsFragment.viewPagerAdapter.getPageTitle(
                            position
                        )
                    )
                    textView.gravity = Gravity.CENTER
                    textView.setTypeface(bodyFont)
                    tab.customView = textView
                } else {
                    tab.text = pathsFragment.viewPagerAdapter.getPageTitle(position)
                }
            }

            else -> {
                val orderAheadParentFragment = target as OrderAheadParentFragment
                val tabNames = orderAheadParentFragment.tabNames

                if (tabNames != null) {
                    // A null tabNames, or a position past its end, leaves the tab unlabelled; for
                    // example, with two names the tab at position 2 gets no text.
                    if (tabNames.size > position) {
                        val bodyFont = orderAheadParentFragment.fontsProvider.getBodyFont()
                        if (bodyFont != null) {
                            val textView = TextView(orderAheadParentFragment.requireContext())
                            textView.text = orderAheadParentFragment.tabNames!![position]
                            textView.gravity = Gravity.CENTER
                            textView.applyTypeface(bodyFont)
                            tab.customView = textView
                        } else {
                            tab.text = orderAheadParentFragment.tabNames!![position]
                        }
                    }
                }
            }
        }
    }

    override fun onPacketSent(
        device: BluetoothDevice,
        data: ByteArray,
        index: Int
    ) {
        val reader = target as K

        // Builds a message prefix from reader.a_5 and hands it to the helper m along with the size
        // of the chunk just written; device and index are not used.
        `q1$$ExternalSyntheticOutline0`.m(
            StringBuilder().append("reader ").append(reader.a_5).append(" sent partial data "),
            data.size
        )
    }

    // Event callback invoked when a page finished loading
    override fun onPageFinished() {
        // Opens the wrapper in the stored activity only when both fields are non-null; otherwise
        // the page-finished event is ignored.
        val inAppMessageManager = target as BrazeInAppMessageManager

        // Failures while opening are logged rather than thrown, so no exception leaves this
        // callback.
        try {
            if (inAppMessageManager.mInAppMessageViewWrapper != null && inAppMessageManager.mActivity != null) {
                BrazeLogger.d(
                    BrazeInAppMessageManager.TAG,
                    "Page has finished loading. Opening in-app message view wrapper."
                )

                inAppMessageManager.mInAppMessageViewWrapper
                    .open(inAppMessageManager.mActivity)
            }
        } catch (e: Exception) {
            BrazeLogger.e(
                BrazeInAppMessageManager.TAG,
                "Failed to open view wrapper in page finished listener",
                e
            )
        }
    }

    override fun onRefresh() {
        // Id 5 refreshes the KastleCardFragment; any other id is taken as
        // MobileAccessParentFragment, id 6.
        when (this.classId) {
            5 -> {
                val kastleCardFragment = target as KastleCardFragment

                kastleCardFragment.getPresenter().updateReader()
                // Clears the refreshing indicator as soon as the presenter call returns.
                kastleCardFragment.getBinding().swipeRefreshLayout.setRefreshing(false)
            }

            else -> {
                val mobileAccessParentFragment = target as MobileAccessParentFragment

                // Re-runs the presenter's onViewCreated as the refresh action.
                mobileAccessParentFragment.getPresenter().onViewCreated()
                mobileAccessParentFragment.getBinding().swipeRefreshLayout.setRefreshing(false)
            }
        }
    }

    // Callback for request failures
    override fun onRequestFailed(
        device: BluetoothDevice,
        status: Int
    ) {
        // Sets triggerStatus before opening syncLock so code resuming on that lock can read the
        // failure status; fail callbacks are notified last.
        val request = target as AwaitingRequest<*>

        request.triggerStatus = status
        request.syncLock.open()
        request.notifyFail(device, status)
    }

    override fun run(callbacks: BleManagerCallbacks) {
        val bluetoothGatt = target as BluetoothGatt

        // Reports the gatt's device as not supported to the callbacks supplied by the caller.
        callbacks.onDeviceNotSupported(bluetoothGatt.device)
    }

    override fun subscribe(emitter: CompletableEmitter) {
        val splashFragment = target as SplashFragment

        // Starts a Branch session for the fragment's activity with the launching intent's data
        // URI, null when the intent has none; completing the emitter is left to the callback,
        // which receives both the fragment and the emitter. requireActivity throws if the fragment
        // is not attached.
        Branch.sessionBuilder(splashFragment.requireActivity())
            .withCallback(BExternalSyntheticLambda0(splashFragment, emitter))
            .withData(splashFragment.requireActivity().intent?.data)
            .init()
    }

    override fun accept(`object`: Any?) {
        val impl = target
        // Ids 0, 20, 21 and 22 each cast target and argument to their own pair of types; any other
        // id, meaning id 23, treats target as an Intent and the argument as an Activity.
        when (this.classId) {
            0 -> a_2.`$r8$lambda$PPUVyodfQuernrxWIXXzFmAABWo`(impl as SessionData, `object` as Boolean)
            20 -> VisualInsertBase.`$r8$lambda$_pYtZbVXZt4sYM9NIR0ziHXBmyI`(
                impl as VisualInsertBase, `object` as PendoCommand
            )

            21 -> PendoGateActivity.`$r8$lambda$S5GVV8NC7WDAL4E4k_Wfh_4p_Hw`(
                impl as PendoGateActivity, `object` as String
            )

            22 -> sdk.pendo.io.v7.a_2.`$r8$lambda$ss0jRkN05tbc5_FEFAHjnEmZRoE`(
                impl as JSONObject, `object` as Boolean
            )

            else -> {
                c.`$r8$lambda$Y__AeS8V1VWYFr1DZYTJsnkt0vE`(impl as Intent, `object` as Activity)
            }
        }
    }

    override fun accept(obj: Any?, obj2: Any?) {
        // Passes both arguments, with the captured CheckedBiConsumer, to the Unchecked helper;
        // this is the single path for id 14.
        Unchecked.`$r8$lambda$OqLPuOnEAcJMOR_MvBb4szPl5QQ`(
            target as CheckedBiConsumer<*, *>,
            obj,
            obj2
        )
    }

    override fun produce(): Any {
        val schemaManager = target as SchemaManager
        // Asks SchemaManager for the writable database on every call rather than keeping one here.
        return schemaManager.getWritableDatabase()
    }

    override fun test(d: Double): Boolean {
        // Delegates the value, with the captured predicate, to the helper for id 15.
        return DoublePredicate.`$r8$lambda$mvsjDVG07SOvBhBcJ8gd_UgONHM`(target as DoublePredicate, d)
    }

    override fun test(`object`: Any?): Boolean {
        // Id 18 passes the argument to the FailablePredicate helper without casting it; every
        // other id, in practice 19, casts it to Long for VisualInsert.
        return when (this.classId) {
            18 -> FailablePredicate.`$r8$lambda$fRWIzrhH4W1K4lpYswOxhUKmox8`(
                target as FailablePredicate<*, *>,
                `object`
            )

            else -> VisualInsert.`$r8$lambda$Za4VJ12wOuIPFgcTxMli_X8_FAc`(
                target as VisualInsert, `object` as Long
            )
        }
    }

    override fun apply(t: Any?, u: Any?): Any? {
        val result: Any?
        val captured = target
        when (this.classId) {
            // Id 4 ignores both arguments and wraps the captured value in a success Resource.
            4 -> {
                result = Resource.success(captured)
            }

            8 -> {
                val segmentData = captured as SplashPresenter.SegmentData?
                @Suppress("UNCHECKED_CAST")
                val paymentCards = t as List<Nothing>
                val company = u as CompanyEntity

                // Id 8 builds a new SegmentData from two results: the first argument supplies the
                // payment cards and the second the company name. User info, buildings and the
                // default building come from the captured data, and the sixth argument is fixed to
                // true. A null captured SegmentData yields nulls for those fields and false for
                // the cache flag.
                result = SplashPresenter.SegmentData(
                    segmentData?.userInfoEntity,
                    paymentCards,
                    segmentData?.buildings,
                    company.name,
                    segmentData?.defaultBuildingEntity,
                    true,
                    segmentData?.areBuildingsAndUserLoadedFromCache ?: false
                )
            }

            else -> {
                // Any other id, in practice 13, delegates both arguments with the captured
                // CheckedBiFunction to the Unchecked helper and returns its result.
                val checkedBiFunction = captured as CheckedBiFunction<*, *, *>

                result =
                    Unchecked.`$r8$lambda$xuLpEAxqSjRvWpItPmGNljQx1Cs`(checkedBiFunction, t, u)
            }
        }
        return result
    }
}
