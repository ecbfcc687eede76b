/*
 * Bundles many single-method callbacks into one class, where the constructor id picks which branch
 * a shared method takes, so each instance acts as one callback. The companion holds one prebuilt
 * instance per id, and callers pass that instance wherever the matching interface is expected.
 * apply, test and accept branch on the id. getInterpolation, the six-argument apply, sizeOf and
 * the remaining overrides ignore it. Almost every branch casts its arguments, so an instance given
 * values of the wrong type fails with ClassCastException.
 */
package sdk.pendo.io.callbacks

import android.database.Cursor

import androidx.arch.core.util.Function
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.core.util.Pair
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import co.rallaro.sdk.component.SDKComponent

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.wallet.WalletDataEntity
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.polidea.rxandroidble2.RxBleConnection
import com.vincentbrison.openlibraries.android.dualcache.SizeOf

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function6
import io.reactivex.functions.Predicate

import org.apache.commons.lang3.function.FailableBiPredicate
import org.apache.commons.lang3.function.FailableIntFunction
import org.apache.commons.lang3.function.FailableLongUnaryOperator

import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.handlers.InsertGlobalCommandHandler
import sdk.pendo.io.items.ItemGroup
import sdk.pendo.io.ActionListener
import sdk.pendo.io.PendoListener
import sdk.pendo.io.models.GuideStatus
import sdk.pendo.io.predicates.JsonPredicateHelper

/**
 * One class serving many functional interfaces; [classId] selects which behaviour a shared method runs.
 */
class LambdaDispatch(val classId: Int) : ActionListener, Interpolator, Function<Any, Any>, SizeOf<Any>, BiFunction<Any, Any, Any>, SQLiteEventStore.Function<Any, Any>, Predicate<Any>, Function6<Any, Any, Any, Any, Any, Any, Any>, FailableBiPredicate<Any, Any, Throwable>, FailableIntFunction<Any?, Throwable>, FailableLongUnaryOperator<Throwable>, PendoListener<Any> {

   /**
    * Id 5 builds an androidx Pair of the Int and the BLE connection. Any other id, such as 9,
    * builds a Kotlin Pair of the building and the Resource's payload, so a Resource whose data is
    * null yields a Pair with a null second value.
    */
   override fun apply(arg0: Any, arg1: Any) : Any {
        return when(classId) {
            5 -> Pair(arg0 as Int, arg1 as RxBleConnection)
            else -> kotlin.Pair(arg0 as BuildingEntity, (arg1 as Resource<*>).data)
        }
    }

    /**
     * Ignores classId and maps the input through the named accelerate easing curve, widening it to
     * Double and narrowing the result back to Float.
     */
    override fun getInterpolation(arg0: Float): Float {
        return Easing.getInterpolator("accelerate").get(arg0.toDouble()).toFloat()
    }

    override fun test(arg0: Any) : Boolean {
        // Ids 7 and 10 pass items that are still loading or carry no data. Id 8 passes only on
        // LOADING, so a finished Resource with null data fails it. The cast on the left of ||
        // smart-casts arg0 for the data check.
        return when (classId) {
            7 -> ((arg0 as Resource<*>).status == Status.LOADING) || arg0.data == null
            8 -> (arg0 as Resource<*>).status == Status.LOADING
            10 -> (arg0 as Resource<*>).status == Status.LOADING || arg0.data == null
            // Id 15 and every unlisted id, such as 17, delegate the whole decision to the named
            // helper.
            15 -> GuidesManager.checkStatus(arg0 as GuideStatus)
            else -> JsonPredicateHelper.testItem(arg0 as ItemGroup.Item)
        }
    }

    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any, t5: Any, t6: Any) : Any {
        // t3 and t6 are cast to non-null lists, so a null there throws. Null data in the four
        // Resources passes through as null fields. The trailing argument is always false.
        return SplashPresenter.HomeScreenData((t1 as Resource<*>).data as ThemeEntity?, (t2 as Resource<*>).data as MutableList<*>?, t3 as MutableList<*>, (t4 as Resource<*>).data as CategoryInfoEntity?, (t5 as Resource<*>).data as WalletDataEntity?, t6 as MutableList<*>, false)
    }

    override fun apply(arg0: Any): Any {
        return when (classId) {
            // The Boolean is returned boxed as Any.
            2 ->  (arg0 as SupportSQLiteDatabase).isReadOnly
            3 ->  (arg0 as SupportSQLiteStatement).simpleQueryForLong()
            else ->  {
                // Id 6 and any other unlisted id read column 0 of the next cursor row. An
                // exhausted or empty cursor gives 0L instead of throwing.
                val arg = arg0 as Cursor
                if (arg.moveToNext()) {
                    arg.getLong(0)
                } else {
                    0L
                }
            }
          }
    }

    companion object {
        @JvmField
        val INSTANCE = LambdaDispatch(0)
        @JvmField
        val transitionInterpolator = LambdaDispatch(1)
        @JvmField
        val isReadOnlyFunction = LambdaDispatch(2)
        @JvmField
        val simpleQueryForLongFunction = LambdaDispatch(3)
        @JvmField
        val sdkComponentSizeOf = LambdaDispatch(4)
        @JvmField
        val bleOtaPairFunction = LambdaDispatch(5)
        @JvmField
        val eventStoreLongFunction = LambdaDispatch(6)
        @JvmField
        val miniAppHostLoadingPredicate = LambdaDispatch(7)
        @JvmField
        val miniAppWebIdentifyLoadingPredicate = LambdaDispatch(8)
        @JvmField
        val paymentsBuildingPairFunction = LambdaDispatch(9)
        @JvmField
        val settingsLoadingPredicate = LambdaDispatch(10)
        @JvmField
        val splashHomeScreenDataFunction = LambdaDispatch(11)
        @JvmField
        val failableBiPredicate = LambdaDispatch(12)
        @JvmField
        val failableIntFunction = LambdaDispatch(13)
        @JvmField
        val failableLongUnaryOperator = LambdaDispatch(14)
        @JvmField
        val guidesManagerPredicate = LambdaDispatch(15)
        @JvmField
        val insertGlobalCommandConsumer = LambdaDispatch(16)
        @JvmField
        val jsonPredicate = LambdaDispatch(17)
    }

    override fun accept(arg0: Any) {
        when (classId) {
            // Only id 0, held by INSTANCE, routes to the string handler, and a null string is
            // passed on as null. Any other id, such as 16, casts to PendoCommand.
            0 -> StringCallbacks.handleString(arg0 as String?)
            else -> InsertGlobalCommandHandler.handleCommand(arg0 as PendoCommand)
        }
    }

    /**
     * Forwards the int unchanged to the named static member and ignores classId.
     */
    override fun apply(arg0: Int): Any? = FailableIntFunction.`$r8$lambda$IfMz57qNWZ2ozHTiTtutUIScuj0`(arg0)

    /**
     * Forwards the long unchanged to the named static member and ignores classId.
     */
    override fun applyAsLong(arg0: Long): Long = FailableLongUnaryOperator.`$r8$lambda$dvES2YQhQ8QMvDiHjUV9gF253wU`(arg0)

    /**
     * Delegates measurement to SDKComponent.sizeOfMap. A value that is not a Map throws
     * ClassCastException.
     */
    override fun sizeOf(arg0: Any): Int = SDKComponent.sizeOfMap(arg0 as Map<*, *>)

    /**
     * Forwards both arguments unchanged to the named static member and ignores classId.
     */
    override fun test(arg0: Any, arg1: Any): Boolean = FailableBiPredicate.`$r8$lambda$qml196xBfsJjNNAkUtuTR9NMZAw`(arg0, arg1)
}
