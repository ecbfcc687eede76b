package sdk.pendo.io.adapters

import android.database.Cursor
import androidx.arch.core.util.Function
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.sqlite.db.SupportSQLiteDatabase
import co.rallaro.sdk.api.Presence
import co.rallaro.sdk.component.SDKComponent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.vincentbrison.openlibraries.android.dualcache.SizeOf
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import org.apache.commons.lang3.function.FailableDoubleFunction
import org.apache.commons.lang3.function.FailableIntToLongFunction
import org.apache.commons.lang3.function.FailablePredicate
import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.handlers.InsertGlobalCommandHandler
import sdk.pendo.io.ActionListener
import sdk.pendo.io.PendoListener
import sdk.pendo.io.helpers.JsonPredicateHelper
import sdk.pendo.io.network.interfaces.HttpLoggingInterceptor

/**
 * Shared implementation of several small callbacks; [classId] selects which one an instance performs.
 */
class LambdaDispatcher(@JvmField val classId: Int) :
    PendoListener<Any?>,
    Interpolator,
    Function<Any?, Any?>,
    SizeOf<Any?>,
    SQLiteEventStore.Function<Any?, Any?>,
    Predicate<Any?>,
    BiFunction<Any?, Any?, Any?>,
    FailableDoubleFunction<Any?, Throwable>,
    FailableIntToLongFunction<Throwable>,
    FailablePredicate<Any?, Throwable>,
    ActionListener<Any?>,
    HttpLoggingInterceptor.Logger {

    /**
     * Each field is a shared instance whose classId picks the branch taken inside whichever
     * interface method a caller invokes; a method with no branch for that id runs its else branch,
     * so the id only matters in methods that switch on it.
     */
    companion object {
        @JvmField
        val eventConsumerPredicate: LambdaDispatcher = LambdaDispatcher(0)

        /**
         * Id 1 is matched by no when expression; this instance works through getInterpolation,
         * which ignores classId.
         */
        @JvmField
        val overshootInterpolator: LambdaDispatcher = LambdaDispatcher(1)

        @JvmField
        val pageSizeGetter: LambdaDispatcher = LambdaDispatcher(2)

        @JvmField
        val sdkPresenceSizeOf: LambdaDispatcher = LambdaDispatcher(3)

        @JvmField
        val cursorMoveToNext: LambdaDispatcher = LambdaDispatcher(4)

        @JvmField
        val proxyInfoNullCheck: LambdaDispatcher = LambdaDispatcher(5)

        @JvmField
        val webIdentifyLoadingCheck: LambdaDispatcher = LambdaDispatcher(6)

        @JvmField
        val articlePairing: LambdaDispatcher = LambdaDispatcher(7)

        @JvmField
        val discoverListSizeCheck: LambdaDispatcher = LambdaDispatcher(8)

        @JvmField
        val mainLoadingCheck: LambdaDispatcher = LambdaDispatcher(9)

        @JvmField
        val officeCapacityPair: LambdaDispatcher = LambdaDispatcher(10)

        @JvmField
        val profilePaymentPair: LambdaDispatcher = LambdaDispatcher(11)

        @JvmField
        val failableDoubleFunction: LambdaDispatcher = LambdaDispatcher(12)

        @JvmField
        val failableIntToLongFunction: LambdaDispatcher = LambdaDispatcher(13)

        @JvmField
        val failablePredicate: LambdaDispatcher = LambdaDispatcher(14)

        @JvmField
        val guidesManagerConsumer: LambdaDispatcher = LambdaDispatcher(15)

        @JvmField
        val globalCommandConsumer: LambdaDispatcher = LambdaDispatcher(16)

        @JvmField
        val loggerLog: LambdaDispatcher = LambdaDispatcher(17)

        /**
         * Id 18 has no branch of its own; it reaches the JsonPredicateHelper call through the else
         * branch of test.
         */
        @JvmField
        val jsonPredicateHelper: LambdaDispatcher = LambdaDispatcher(18)
    }

    /**
     * Every instance interpolates the same way, widening input to Double for the constraint-layout
     * "overshoot" easing and narrowing the result back to Float.
     */
    override fun getInterpolation(input: Float): Float =
        Easing.getInterpolator("overshoot").get(input.toDouble()).toFloat()

    /**
     * Id 2 returns the database page size; every other id treats the argument as a Cursor and
     * returns whether moveToNext advanced, so a non-Cursor argument fails at the cast.
     */
    override fun apply(t: Any?): Any = when (classId) {
        2 -> (t as SupportSQLiteDatabase).pageSize
        else -> (t as Cursor).moveToNext()
    }

    /**
     * Ignores classId: the argument must be a Presence, and the size comes from a static helper on
     * SDKComponent.
     */
    override fun sizeOf(obj: Any?): Int =
        SDKComponent.`$r8$lambda$o0kFCY_SEUUGAhwcoco4FeHhS5k`(obj as Presence)

    /**
     * Argument order differs by id. For id 7 the pair keeps (t, u). For id 10 it holds t and u's
     * data. For any other id it swaps, so t = 42L with u holding list L gives Pair(L, 42L).
     */
    override fun apply(t: Any?, u: Any?): Any = when (classId) {
        7 -> {
            val eventEntity = t as Resource<*>
            val userInfoEntity = u as Resource<*>
            Pair(eventEntity, userInfoEntity)
        }

        10 -> {
            val defaultBuilding = t as BuildingEntity
            val userInfo = u as Resource<*>
            // data can be null; the Pair is still built, with null as its second value.
            val userInfoData = userInfo.data
            Pair(defaultBuilding, userInfoData)
        }

        else -> {
            val paymentCards = u as Resource<*>
            val cards = paymentCards.data
            val defaultPaymentId = t as Long
            Pair(cards, defaultPaymentId)
        }
    }

    /**
     * Ignores classId and forwards to a static helper on FailableDoubleFunction; anything that
     * helper throws propagates to the caller.
     */
    @Throws(Throwable::class)
    override fun apply(d: Double): Any? = FailableDoubleFunction.`$r8$lambda$rZKYPYhRPZjWWHkaPZpt96DhEx8`(d)

    /**
     * Ids 6 and 9 run the same check, true only while the Resource status is LOADING. Id 5 is true
     * when the Resource carries no data. Id 8 passes lists of zero to five elements and rejects
     * six or more.
     */
    override fun test(t: Any?): Boolean = when (classId) {
        0 -> EventConsumer.`$r8$lambda$bahbaIB06lbiJGzN9U9SOqzlJ94`(t)
        5 -> (t as Resource<*>).data == null
        6 -> (t as Resource<*>).status == Status.LOADING
        8 -> (t as List<*>).size < 6
        9 -> (t as Resource<*>).status == Status.LOADING
        14 -> FailablePredicate.`$r8$lambda$4f_rnAH9HA6L7Lxg1EfVpMF9Q4A`(t)

        else -> JsonPredicateHelper.`$r8$lambda$Xkkm_GJGPtZWDjePcgFGxqgS9jI`(t as Boolean?)
    }

    /**
     * Ignores classId, forwarding the Int unchanged to a static helper on
     * FailableIntToLongFunction.
     */
    @Throws(Throwable::class)
    override fun applyAsLong(value: Int): Long =
        FailableIntToLongFunction.`$r8$lambda$6_kUfgOP8rXgtg5fgRX_FhmIhxs`(value)

    /**
     * Id 15 passes a nullable Boolean to GuidesManager; every other id requires a PendoCommand, so
     * null or any other type fails at the cast.
     */
    override fun accept(t: Any?) {
        when (classId) {
            15 -> GuidesManager.`$r8$lambda$HE7DhlwJzV5zEECWWaOQmHbRSjU`(t as Boolean?)
            else -> InsertGlobalCommandHandler.`$r8$lambda$pV59qwBLZKZ6L4tE7HP06kusia4`(t as PendoCommand)
        }
    }

    /**
     * Every message goes unchanged to a static helper on HttpLoggingInterceptor.Logger, whatever
     * the classId.
     */
    override fun log(message: String) {
        HttpLoggingInterceptor.Logger.`$r8$lambda$4RNtB0a85VdMRm8DuYVGqT0fe_g`(message)
    }
}
