/*
 * Lets one class stand in for many single-method callbacks, such as listeners, functions,
 * predicates and fail handlers, from several libraries. Each instance carries a fixed classId, and
 * each override picks its behaviour by switching on that id, so one object can be passed wherever
 * any of these interfaces is expected. The shared instances in the companion are the only ones
 * built here, and the id never changes after construction. Callers must pass arguments of the type
 * the chosen branch casts to, or the cast throws ClassCastException.
 */
package sdk.pendo.io

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import com.telmetia.accesssdk.actions.AlActionProvider
import com.telmetia.accesssdk.actions.AlAuthenticationAction
import com.telmetia.accesssdk.actions.AlAuthenticationService
import com.telmetia.accesssdk.actions.AlImmutableAuthenticationRequest
import com.telmetia.accesssdk.actions.AlSdkConfiguration
import com.telmetia.accesssdk.actions.IAlAuthenticationService
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.norvevik.mobileaccesscore.OpenpathLogging
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import java9.util.function.IntUnaryOperator
import no.nordicsemi.android.ble.callback.FailCallback
import org.apache.commons.lang3.function.FailableBiConsumer
import org.apache.commons.lang3.function.FailableDoubleToLongFunction
import org.apache.commons.lang3.function.FailableLongFunction
import org.apache.commons.lang3.function.FailableToIntBiFunction
import sdk.pendo.io.actions.InsertCommandDispatcher
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.activities.InsertVisualActivity
import sdk.pendo.io.adapters.EventConsumer
import sdk.pendo.io.ActionListener
import sdk.pendo.io.PendoListener
import sdk.pendo.io.tasks.FailureCallback

/**
 * classId is read by every when-expression below; methods with no when ignore it and behave the
 * same for any instance.
 */
class SyntheticLambda(@JvmField val classId: Int) : ActionListener<Any>, Function<Any, Any?>,
    AlActionProvider.AuthenticationActionFactory, LibraryVersionComponent.VersionExtractor<Context>,
    BiFunction<Any, Any, Any>,
    Predicate<Any>, FailCallback, java9.util.function.Function<Any, Any?>,
    IntUnaryOperator, FailableBiConsumer<Any, Any, Throwable>,
    FailableDoubleToLongFunction<Throwable>, FailableLongFunction<Any?, Throwable>,
    FailableToIntBiFunction<Any, Any, Throwable>, PendoListener<Any>,
    OnCompleteListener<Any> {


    /**
     * Each constant fixes one id from 0 to 19, so the same id always reaches the same branch no
     * matter which constant is used.
     */
    companion object {
        @JvmField
        val INSTANCE = SyntheticLambda(0)

        @JvmField
        val SQLITE_YIELD = SyntheticLambda(1)

        @JvmField
        val AUTH_ACTION_FACTORY = SyntheticLambda(2)

        @JvmField
        val FIREBASE_VERSION = SyntheticLambda(3)

        @JvmField
        val ARTICLE_TAGS = SyntheticLambda(4)

        @JvmField
        val MAIN_WALLET = SyntheticLambda(5)

        @JvmField
        val OFFICE_CAPACITY_LOADING = SyntheticLambda(6)

        @JvmField
        val SPLASH_SEGMENT = SyntheticLambda(7)

        @JvmField
        val SPOTLIGHT_SIZE = SyntheticLambda(8)

        @JvmField
        val MOBILE_ACCESS_UUID = SyntheticLambda(9)

        @JvmField
        val EMBRACE_SLEEP = SyntheticLambda(10)

        @JvmField
        val INT_IDENTITY = SyntheticLambda(11)

        @JvmField
        val THREAD_UTILS_SLEEP = SyntheticLambda(12)

        @JvmField
        val DOUBLE_TO_LONG = SyntheticLambda(13)

        @JvmField
        val LONG_FUNCTION = SyntheticLambda(14)

        @JvmField
        val TO_INT_BI_FUNCTION = SyntheticLambda(15)

        @JvmField
        val DISPATCH_COMMAND = SyntheticLambda(16)

        @JvmField
        val VISUAL_ACTIVITY_FILTER = SyntheticLambda(17)

        @JvmField
        val EVENT_CONSUMER = SyntheticLambda(18)

        @JvmField
        val FAILURE_CALLBACK = SyntheticLambda(19)
    }

    /**
     * Only id 0 treats the argument as a Boolean; every other id dispatches it as a command.
     */
    override fun accept(o: Any) {
        when (classId) {
            0 -> BooleanHandler.handle(o as Boolean)
            else -> InsertCommandDispatcher.dispatch(o as PendoCommand)
        }
    }

    /**
     * Id 1 returns the Boolean from yieldIfContendedSafely; any other id expects a Map.Entry and
     * returns its value, which may be null.
     */
    override fun apply(o: Any): Any? {
        return when (classId) {
            1 -> (o as SupportSQLiteDatabase).yieldIfContendedSafely()
            else -> (o as Map.Entry<*, *>).value
        }
    }

    /**
     * Ids 4 and 5 pair a Resource with its partner, a list or a building. Any other id builds
     * segment data with the user from the second Resource and the building list from the first, so
     * the argument order is reversed from the pairs.
     */
    override fun apply(o: Any, o2: Any): Any {
        return when (classId) {
            4 -> Pair(o as Resource<*>, o2 as List<*>)
            5 -> Pair(o as Resource<*>, o2 as BuildingEntity)
            else -> SplashPresenter.SegmentData(
                (o2 as Resource<*>).data as UserInfoEntity?,
                null,
                (o as Resource<*>).data as List<BuildingEntity>?,
                null,
                null,
                false,
                true
            )
        }
    }

    override fun apply(t: Long): Any? {
        return FailableLongFunction.`$r8$lambda$sklSou_It_I5TmqkcRqHOUPUWgo`(t)
    }

    /**
     * Id 6 is true when there is no data yet or the load is still running; for example, data
     * present with status LOADING gives true. Id 8 passes lists of at most five items: size 5
     * gives true, size 6 gives false.
     */
    override fun test(o: Any): Boolean {
        return when (classId) {
            6 -> {
                val currentResource = o as Resource<*>
                currentResource.data == null || currentResource.status == Status.LOADING
            }
            8 -> (o as List<*>).size < 6
            17 -> InsertVisualActivity.filter(o as Boolean)
            else -> EventConsumer.consume(o)
        }
    }

    override fun applyAsInt(i: Int): Int {
        return IntUnaryOperator.`$r8$lambda$peiRZ0sQv1vPiQgLa8AHBO223eQ`(i)
    }

    /**
     * The request is not read; the action is built from whatever authentication service the
     * locator returns, cast to the concrete class.
     */
    override fun create(authenticationRequest: AlImmutableAuthenticationRequest): AlAuthenticationAction {
        return AlAuthenticationAction(AlSdkConfiguration.getServiceProvider().locateService(IAlAuthenticationService::class.java) as AlAuthenticationService)
    }

    /**
     * Only a fixed message is logged; the device and status are dropped.
     */
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        OpenpathLogging.v("send tls data failed")
    }

    /**
     * A null context throws NullPointerException from the !! operator, and a missing
     * applicationInfo gives an empty string. A minSdkVersion of 21 yields "21".
     */
    override  fun extract(context: Context?): String {
        val info = context!!.applicationInfo
        return info?.minSdkVersion?.toString() ?: ""
    }

    override fun applyAsInt(t: Any, u: Any): Int {
        return FailableToIntBiFunction.`$r8$lambda$_VUm7n29bUSwlwcGzafiZgE4t4E`(t, u)
    }

    /**
     * Millis must not be negative and nanos must lie in 0 to 999999, or sleep throws
     * IllegalArgumentException; an interrupt propagates, which the Throwable type of this
     * interface allows.
     */
    override fun accept(t: Any, u: Any) {
      Thread.sleep(t as Long, u as Int)
    }

    /**
     * Completion, whether success or failure, is handed on unchanged.
     */
    override fun onComplete(task: Task<Any>) {
        FailureCallback.onComplete(task)
    }

    override fun applyAsLong(t: Double): Long {
        return FailableDoubleToLongFunction.`$r8$lambda$KzQgjcePCDsV14gJCqcN_uNfF9o`(t)
    }

}
