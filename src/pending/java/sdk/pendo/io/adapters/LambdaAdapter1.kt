/*
 * Groups another set of single-method callbacks into one class keyed by classId. It covers RxJava
 * predicates, a BiFunction and a Function4 that combine screen data, store and database functions,
 * a cache SizeOf and failable Commons callbacks. test(Any?) and apply(Any?) switch on the id,
 * while the remaining overrides ignore it and either compute directly or delegate to static
 * helpers. Instances hold no state beyond classId and are shared through the companion constants.
 */
package sdk.pendo.io.adapters

import android.database.Cursor
import android.util.Base64

import androidx.arch.core.util.Function
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.sqlite.db.SupportSQLiteDatabase

import co.rallaro.sdk.component.SDKComponent

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.wallet.WalletDataEntity
import com.vincentbrison.openlibraries.android.dualcache.SizeOf

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.functions.Predicate

import org.apache.commons.lang3.function.FailableDoubleConsumer
import org.apache.commons.lang3.function.FailableIntToDoubleFunction
import org.apache.commons.lang3.function.FailableObjLongConsumer

import sdk.pendo.io.Callbacks.ActionListener
import sdk.pendo.io.Callbacks.PendoListener
import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.handlers.InsertGlobalCommandHandler
import sdk.pendo.io.json.JsonPredicateHelper
import sdk.pendo.io.models.GuideStatus
import sdk.pendo.io.network.guides.GuideStatusPredicate

// classId selects which of the merged lambda bodies runs
@Suppress("unchecked_cast")
class LambdaAdapter1(@JvmField val classId: Int) : PendoListener, Interpolator, Function<Any?, Any?>, SizeOf<Any?>, SQLiteEventStore.Function<Any?, Any?>, Predicate<Any?>,
    BiFunction<Any, Any, Any>, Function4<Any, Any, Any, Any, Any>,
    FailableDoubleConsumer<Throwable>, FailableIntToDoubleFunction<Throwable>, FailableObjLongConsumer<Any?, Throwable>, ActionListener {
    /**
     * Pairs the payment cards' data with the default payment id, e.g. id 42 gives Pair(cards, 42);
     * a non-Long id throws ClassCastException.
     */
    override fun apply(
        defaultPaymentId: Any,
        paymentCards: Any,
    ): Any {
        val paymentId = defaultPaymentId as Long
        val resource = paymentCards as Resource<*>
        return Pair(resource.data, paymentId)
    }

    /**
     * The single-argument accepts ignore classId and always run the same body.
     */
    override fun accept(value: Double) = FailableDoubleConsumer.`$r8$lambda$CyHYuVONnzGYWgq3GLL2hicGZk0`(value)

    override fun accept(o: Any?) = InsertGlobalCommandHandler.handleInsertedCommand(o as PendoCommand)

    /**
     * Maps progress through the named "anticipate" easing curve, converting to Double and back.
     */
    override fun getInterpolation(progress: Float): Float {
        return Easing.getInterpolator("anticipate").get(progress.toDouble()).toFloat()
    }

    /**
     * Id 2 reports whether the current thread holds the database lock; any other id reads a Cursor
     * into TransportContext objects.
     */
    override fun apply(o: Any?): Any? = when (classId) {
        2 -> (o as SupportSQLiteDatabase).isDbLockedByCurrentThread
        else -> {
            // Columns are read by position: 1 is the backend name, 2 the priority number and 3 the
            // Base64 extras; an empty cursor gives an empty list.
            val cursor = o as Cursor
            val list = ArrayList<TransportContext>()
            while (cursor.moveToNext()) {
                val builder = TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                // A null extras column stays null; otherwise it is Base64-decoded with DEFAULT
                // flags.
                val extras = cursor.getString(3)
                list.add(builder.setExtras(if (extras == null) null else Base64.decode(extras, Base64.DEFAULT)).build())
            }
            list
        }
    }

    /**
     * Each id picks its own rule; any id without a branch treats the input as a List for the JSON
     * helper.
     */
    override fun test(o: Any?): Boolean = when (classId) {
        0 -> ValueHandlers.isFlagAccepted(o as Boolean)
        5 -> (o as Resource<*>).data == null
        6 -> {
            val resource = o as Resource<*>
            resource.data == null || resource.status == Status.LOADING
        }
        // Id 7 looks only at status, so LOADING with data present still gives true.
        7 -> (o as Resource<*>).status == Status.LOADING
        8 -> {
            val resource = o as Resource<*>
            resource.data == null || resource.status == Status.LOADING
        }
        // Same outcome as 6 and 8, with the two checks in the other order.
        10 -> {
            val resource = o as Resource<*>
            resource.status == Status.LOADING || resource.data == null
        }
        15 -> GuidesManager.filterFlag(o as Boolean)
        17 -> GuideStatusPredicate.testStatusChange(o as GuideStatus)
        else -> JsonPredicateHelper.testList(o as List<*>)
    }

    /**
     * Returns a Boolean telling whether the combined data is complete, not the data itself.
     */
    override fun apply(
        theme: Any,
        traits: Any,
        homeContent: Any,
        wallet: Any,
    ): Any {
        val themeEntity = theme as ThemeEntity
        val traitList = traits as List<*>
        val homeContentList = homeContent as List<*>
        val walletData = wallet as WalletDataEntity
        val buildingUuid = themeEntity.buildingUuid
        var isComplete = false
        // Example: buildingUuid "  " or an empty traits list makes the result false before the
        // wallet is checked; all four parts must be present for true.
        if (!buildingUuid.isNullOrBlank() && traitList.isNotEmpty() && homeContentList.isNotEmpty()) {
            val uuid = walletData.uuid
            if (!uuid.isNullOrBlank()) {
                isComplete = true
            }
        }
        return isComplete
    }

    override fun sizeOf(o: Any?): Int = SDKComponent.`$r8$lambda$D1k4FkzRM9YW9iZRHdP_5bBPAHU`(o as List<*>)

    override fun accept(o: Any?, value: Long) = FailableObjLongConsumer.`$r8$lambda$LB6SNgQIZVlbIYYNoxs1lBokSz8`(o, value)

    override fun applyAsDouble(value: Int): Double = FailableIntToDoubleFunction.`$r8$lambda$VtXx5x8qYBOG_y1Wpe30ny3d51c`(value)

    /**
     * Each constant is the shared instance for its id, used wherever that callback is needed.
     */
    companion object {
        @JvmField
        val INSTANCE = LambdaAdapter1(0)

        @JvmField
        val TRANSITION_INTERPOLATOR = LambdaAdapter1(1)

        @JvmField
        val AUTO_CLOSING_DATABASE = LambdaAdapter1(2)

        @JvmField
        val SDK_COMPONENT = LambdaAdapter1(3)

        @JvmField
        val EVENT_STORE = LambdaAdapter1(4)

        @JvmField
        val MINI_APP_PROXY_INFO_PROVIDER = LambdaAdapter1(5)

        @JvmField
        val ARTICLE_VIEW_PRESENTER = LambdaAdapter1(6)

        @JvmField
        val HOME_PRESENTER = LambdaAdapter1(7)

        @JvmField
        val OFFICE_CAPACITY_PRESENTER = LambdaAdapter1(8)

        @JvmField
        val PAYMENTS_PRESENTER = LambdaAdapter1(9)

        @JvmField
        val PROFILE_PRESENTER = LambdaAdapter1(10)

        @JvmField
        val SPLASH_PRESENTER = LambdaAdapter1(11)

        @JvmField
        val FAILABLE_DOUBLE_CONSUMER = LambdaAdapter1(12)

        @JvmField
        val FAILABLE_INT_TO_DOUBLE_FUNCTION = LambdaAdapter1(13)

        @JvmField
        val FAILABLE_OBJ_LONG_CONSUMER = LambdaAdapter1(14)

        @JvmField
        val GUIDES_MANAGER = LambdaAdapter1(15)

        @JvmField
        val INSERT_GLOBAL_COMMAND_HANDLER = LambdaAdapter1(16)

        @JvmField
        val GUIDE_STATUS_PREDICATE = LambdaAdapter1(17)

        @JvmField
        val JSON_PREDICATE_HELPER = LambdaAdapter1(18)

    }
}
