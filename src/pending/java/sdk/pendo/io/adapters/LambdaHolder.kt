/*
 * Bundles many single-method callbacks into one class, where the integer classId picks the
 * behaviour and callers pass a shared companion instance to whichever library expects that
 * interface. Only test(Any?), apply(Any?) and the two-argument apply branch on classId. Every
 * other method behaves the same for all instances. No state changes after construction, so any
 * instance can be reused across calls.
 */
package sdk.pendo.io.adapters

import android.database.Cursor
import androidx.arch.core.util.Function
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.sqlite.db.SupportSQLiteDatabase
import co.rallaro.sdk.api.HealthResult
import com.telmetia.accesssdk.actions.AlActionProvider
import com.telmetia.accesssdk.actions.AlImmutableEnrollmentConnectedAccountRequest
import com.telmetia.accesssdk.actions.AlPayloadsUpdateAction
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.splash.presenter.SplashPresenter
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function6
import io.reactivex.functions.Predicate
import org.apache.commons.lang3.function.FailableDoublePredicate
import org.apache.commons.lang3.function.FailableIntUnaryOperator
import org.apache.commons.lang3.function.FailablePredicate
import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.actions.handlers.InsertGlobalCommandHandler
import sdk.pendo.io.functions.ValueBiFunction
import sdk.pendo.io.functions.ValueConsumer
import sdk.pendo.io.functions.ValuePredicate
import sdk.pendo.io.json.JsonPredicateHelper

// Shared implementation of several small functional interfaces; classId selects the behaviour.
class LambdaHolder(
    val classId: Int
) : ValueConsumer<Any?>,
    Interpolator,
    Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    AlActionProvider.EnrollmentConnectedAccountActionFactory,
    SQLiteEventStore.Function<Any?, Any?>,
    Predicate<Any?>,
    FailableDoublePredicate<Throwable>,
    FailableIntUnaryOperator<Throwable>,
    FailablePredicate<Any?, Throwable>,
    ValuePredicate<Any?>,
    ValueBiFunction<Any?, Any?, Any?>,
    BiFunction<Any?, Any?, Any?>,
    Function<Any?, Any?> {

    /**
     * Returns a new AlPayloadsUpdateAction(1) for every request and ignores the request's
     * contents.
     */
    override fun create(request: AlImmutableEnrollmentConnectedAccountRequest) =
        AlPayloadsUpdateAction(1)

    /**
     * Builds an Easing curve from the INTERPOLATOR description on each call and evaluates it at
     * input, widening to Double and narrowing the result back to Float.
     */
    override fun getInterpolation(input: Float): Float = Easing.getInterpolator(
        INTERPOLATOR
    ).get(input.toDouble()).toFloat()

    /**
     * Any classId without its own branch falls to the Boolean? cast, which throws
     * ClassCastException for a non-null element that is not a Boolean.
     */
    override fun test(elem: Any?): Boolean = when (classId) {
        // Passes whenever data is null, whatever the status is.
        6 -> (elem as Resource<*>).data == null
        // True while the resource is loading or has no data, so status LOADING with data present
        // still passes.
        8 -> {
            val resource = elem as Resource<*>
            resource.status == Status.LOADING || resource.data == null
        }
        // Gives the same result as classId 8, only with the checks in the other order.
        9 -> {
            val resource = elem as Resource<*>
            resource.data == null || resource.status == Status.LOADING
        }
        11 -> {
            val resource = elem as Resource<*>
            resource.data == null || resource.status == Status.LOADING
        }
        14 -> FailablePredicate.`$r8$lambda$s_tDvinuI7sI_i2eJG3rp2AlTIg`(elem)
        15 -> GuidesManager.`$r8$lambda$_haBgFo4Wyzxlbwc94DJENvYXZ0`(elem)
        else -> InsertGlobalCommandHandler.`$r8$lambda$TCj9BrC76xzPW76teGMeX9pQ6Oo`(elem as Boolean?)
    }

    /**
     * classId 2 yields the database if it is contended, and every other id treats the element as a
     * Cursor.
     */
    override fun apply(elem: Any?): Any? = when (classId) {
        2 -> (elem as SupportSQLiteDatabase).yieldIfContendedSafely()
        else -> {
            val cursor = elem as Cursor
            // Moves the cursor forward one row and returns column 0 as a Long, or null when no row
            // remains, so each call consumes a row.
            if (!cursor.moveToNext()) null else cursor.getLong(0)
        }
    }

    override fun test(withNulls: Double): Boolean =
        FailableDoublePredicate.`$r8$lambda$xU6Hp_ahz4OIqBsRq4fTNEMsY_A`(withNulls)

    override fun applyAsInt(value: Int): Int =
        FailableIntUnaryOperator.`$r8$lambda$gQF_DywobVv2LoQ1QB5Vhv3OFWI`(value)

    /**
     * Every instance forwards to EventConsumer.consumeEvent whatever its classId.
     */
    override fun accept(elem: Any?) {
        EventConsumer.consumeEvent(elem)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(data: Any?, id: Any?): Any? = when (classId) {
        // Pairs the resource with the building, and a wrong type in either slot throws
        // ClassCastException.
        7 -> Pair(data as Resource<*>, id as BuildingEntity)
        10 -> {
            val buildings = data as List<BuildingEntity>
            val userInfo = id as UserInfoEntity
            // Fills SegmentData from only the user info and the building list, and the remaining
            // slots get null or the fixed false and true flags.
            SplashPresenter.SegmentData(userInfo, null, buildings, null, null, false, true)
        }
        else -> JsonPredicateHelper.`$r8$lambda$k87LBgu6hiqZydBzlaSJprBCJ5k`(data as Boolean?, id)
    }

    /**
     * Wraps six nullable byte arrays into a HealthResult in argument order, and any non-null
     * argument that is not a ByteArray throws ClassCastException.
     */
    override fun apply(
        elem: Any?,
        elem2: Any?,
        elem3: Any?,
        elem4: Any?,
        elem5: Any?,
        elem6: Any?
    ): Any = HealthResult(
        elem as ByteArray?,
        elem2 as ByteArray?,
        elem3 as ByteArray?,
        elem4 as ByteArray?,
        elem5 as ByteArray?,
        elem6 as ByteArray?,
    )

    /**
     * Holds one instance per classId from 0 to 17 as JVM static fields. The classId, not the
     * constant's name, decides which branch runs.
     */
    companion object {
        @JvmField
        val INSTANCE = LambdaHolder(0)
        @JvmField
        val SPLINE_INTERPOLATOR = LambdaHolder(1)
        @JvmField
        val YIELD_IF_CONTENDED = LambdaHolder(2)
        @JvmField
        val HEALTH_RESULT_FACTORY = LambdaHolder(3)
        @JvmField
        val CONNECTED_ACCOUNT_ACTION_FACTORY = LambdaHolder(4)
        @JvmField
        val FIRST_LONG_READER = LambdaHolder(5)
        @JvmField
        val MISSING_DATA_FILTER = LambdaHolder(6)
        @JvmField
        val THEME_BUILDING_PAIR = LambdaHolder(7)
        @JvmField
        val HOME_PENDING_FILTER = LambdaHolder(8)
        @JvmField
        val OFFICE_CAPACITY_PENDING_FILTER = LambdaHolder(9)
        @JvmField
        val SEGMENT_DATA_FACTORY = LambdaHolder(10)
        @JvmField
        val WEB_VIEW_PENDING_FILTER = LambdaHolder(11)
        @JvmField
        val DOUBLE_PREDICATE = LambdaHolder(12)
        @JvmField
        val INT_UNARY_OPERATOR = LambdaHolder(13)
        @JvmField
        val FAILABLE_PREDICATE = LambdaHolder(14)
        @JvmField
        val GUIDES_PREDICATE = LambdaHolder(15)
        @JvmField
        val INSERT_GLOBAL_COMMAND_PREDICATE = LambdaHolder(16)
        @JvmField
        val BOOLEAN_BI_FUNCTION = LambdaHolder(17)

        // Spline description read by getInterpolation, so editing this text changes every
        // interpolated value.
        private const val INTERPOLATOR = "spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)"
    }
}
