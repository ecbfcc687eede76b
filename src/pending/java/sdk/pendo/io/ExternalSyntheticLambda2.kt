/*
 * Wraps a single captured value in one object that can serve as many different callback interfaces
 * at once, including database, Bluetooth, navigation, Rx, stream-collector and reflection
 * callbacks. A constructor picks the kind by storing a fixed classId together with the captured
 * value. Each interface method then casts that value back to the type its branch expects and
 * forwards the call. Methods that handle several kinds switch on classId, while the others ignore
 * it. A caller must invoke only the method that matches the constructor it used, because a
 * mismatched pairing reaches a cast that does not fit the captured value.
 */
package sdk.pendo.io

import android.bluetooth.BluetoothDevice
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.view.MenuItem
import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import com.telmetia.accesssdk.actions.AlCacheMemoryDecorator
import com.telmetia.accesssdk.actions.AlCacheStorageDecorator
import com.telmetia.accesssdk.actions.AlImmutableConfig
import com.telmetia.accesssdk.actions.AlImmutableEnrollmentCreateAccountRequest
import com.telmetia.accesssdk.actions.AlMutableSdkConfiguration
import com.telmetia.accesssdk.actions.AlSdkConfiguration
import com.telmetia.accesssdk.actions.EnrollmentCreateAccountActionFactory
import com.telmetia.accesssdk.actions.factories.interfaces.Factory
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brilatix.app.di.info.MiniAppProxyInfoProviderImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.utils.Quadruple
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.main.presenter.MainPresenter
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.officecapacitynative.presenter.`OfficeCapacityPresenter$loadRequestsData$2`
import com.norvevik.mobileaccesscore.G
import com.norvevik.mobileaccesscore.K
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.w
import io.embrace.android.embracesdk.network.http.EmbraceHttpUrlConnection
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedSupplier
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import java.io.InputStream
import java.lang.reflect.Type
import java.util.Comparator
import java.util.Locale
import java9.util.DoubleSummaryStatistics
import java9.util.IntSummaryStatistics
import java9.util.function.BiConsumer
import java9.util.function.BinaryOperator
import java9.util.function.ToDoubleFunction
import java9.util.function.ToIntFunction
import java9.util.function.ToLongFunction
import java9.util.stream.Collectors
import no.nordicsemi.android.ble.AwaitingRequest
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.FailableBiConsumer
import org.apache.commons.lang3.function.FailableLongPredicate
import org.apache.commons.lang3.reflect.TypeUtils
import org.apache.commons.lang3.reflect.Typed
import org.json.JSONObject
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.VisualInsertBase
import sdk.pendo.io.activities.InsertVisualActivity
import sdk.pendo.io.lifecycle.c
import sdk.pendo.io.models.SessionData
import sdk.pendo.io.k4.e
import sdk.pendo.io.k4.i
import sdk.pendo.io.w6.g

/**
 * Holds one captured target and forwards each interface call to it; [classId] selects
 * which callback this instance stands for.
 */
class ExternalSyntheticLambda2 : e<Any?>, Function<Any?, Any?>, Factory<Any?, Any?>,
    AlSdkConfiguration.UpdateWorkingConfig, SQLiteEventStore.Function<Any?, Any?>, BiFunction<Any?, Any?, Any?>,
    BottomNavigationView.OnNavigationItemSelectedListener, Function4<Any?, Any?, Any?, Any?, Any?>, FailCallback,
    com.norvevik.mobileaccesscore.U.a_2<Any?>, CheckedSupplier<Any?>, BinaryOperator<Any?>, BiConsumer<Any?, Any?>,
    SuccessCallback, Functions.FailableSupplier<Any?, Throwable>, FailableBiConsumer<Any?, Any?, Throwable>,
    FailableLongPredicate<Throwable>, Typed<Any?>, i<Any?> {

    /**
     * Fixed at construction and never changed afterwards. Each constructor writes its own value
     * from 0 to 27, and the when blocks below use it to choose a branch. Any id that no branch
     * names falls into that method's else branch.
     */
    @JvmField
    val classId: Int

    /**
     * The only state the object holds. Its runtime type is whatever the chosen constructor
     * received, and it may be null. Nullable casts below pass a null on to the callee, while
     * non-null casts such as `as OpenpathForegroundService` throw on null.
     */
    @JvmField
    val captured: Any?

    constructor(config: AlImmutableConfig?) {
        classId = 3
        captured = config
    }

    constructor(factory: EnrollmentCreateAccountActionFactory?) {
        classId = 2
        captured = factory
    }

    constructor(impl: MiniAppProxyInfoProviderImpl?) {
        classId = 5
        captured = impl
    }

    constructor(fragment: MainFragment?) {
        classId = 6
        captured = fragment
    }

    constructor(function: `OfficeCapacityPresenter$loadRequestsData$2`?) {
        classId = 7
        captured = function
    }

    constructor(target: K?) {
        classId = 8
        captured = target
    }

    constructor(service: OpenpathForegroundService?) {
        classId = 9
        captured = service
    }

    constructor(target: w?) {
        classId = 10
        captured = target
    }

    constructor(stream: InputStream?) {
        classId = 11
        captured = stream
    }

    /**
     * Pairs with the else branch of the single-argument apply, which runs this text as SQL before
     * the cleanup delete.
     */
    constructor(sql: String?) {
        classId = 4
        captured = sql
    }

    /**
     * Pairs with the else branch of the two-argument accept, which calls join on this thread.
     */
    constructor(thread: Thread?) {
        classId = 20
        captured = thread
    }

    constructor(type: Type?) {
        classId = 22
        captured = type
    }

    constructor(comparator: Comparator<*>?) {
        classId = 12
        captured = comparator
    }

    /**
     * Pairs with the classId 1 branch of the single-argument apply, which sets this locale on the
     * database.
     */
    constructor(locale: Locale?) {
        classId = 1
        captured = locale
    }

    constructor(operator: BinaryOperator<*>?) {
        classId = 14
        captured = operator
    }

    constructor(function: ToDoubleFunction<*>?) {
        classId = 16
        captured = function
    }

    constructor(function: ToIntFunction<*>?) {
        classId = 13
        captured = function
    }

    constructor(function: ToLongFunction<*>?) {
        classId = 15
        captured = function
    }

    constructor(request: AwaitingRequest<*>?) {
        classId = 17
        captured = request
    }

    constructor(manager: BleManager?) {
        classId = 18
        captured = manager
    }

    constructor(callable: Functions.FailableCallable<*, *>?) {
        classId = 19
        captured = callable
    }

    constructor(predicate: FailableLongPredicate<*>?) {
        classId = 21
        captured = predicate
    }

    constructor(base: VisualInsertBase?) {
        classId = 23
        captured = base
    }

    constructor(activity: InsertVisualActivity?) {
        classId = 24
        captured = activity
    }

    constructor(target: c?) {
        classId = 25
        captured = target
    }

    constructor(target: sdk.pendo.io.j7.a_2.i?) {
        classId = 26
        captured = target
    }

    constructor(data: SessionData?) {
        classId = 0
        captured = data
    }

    constructor(target: g?) {
        classId = 27
        captured = target
    }

    /**
     * Acts only on the exact string "reloadTokensAndAcuConfigs" and ignores every other message.
     * Removing service.jb before posting it again restarts the 500 ms wait. For example, messages
     * at 0 ms and 300 ms should lead to one run at about 800 ms rather than two runs. A value that
     * is not a String makes the cast throw.
     */
    override fun a(value: Any?) {
        val service = captured as OpenpathForegroundService
        val message = value as String
        if (message == "reloadTokensAndAcuConfigs") {
            service.n.removeCallbacks(service.jb)
            service.n.postDelayed(service.jb, 500L)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any?, second: Any?): Any? =
        when (this.classId) {
            // classId 5 joins two Resource results into one proxy-info lookup. A missing user uuid
            // or building uuid becomes an empty string. For example, user data of null and a
            // buildingUuid of "b1" gives getProxyInfoMap("", "b1").
            5 -> {
                val themeInfo = first as Resource<*>
                val userInfo = second as Resource<*>
                val registrationUuid = (userInfo.data as UserInfoEntity?)?.uuid ?: ""
                val buildingUuid = (themeInfo.data as ThemeEntity?)?.buildingUuid.orEmpty()
                (captured as MiniAppProxyInfoProviderImpl).getProxyInfoMap(
                    registrationUuid,
                    buildingUuid
                )
            }

            // classId 12 passes the captured Comparator and both operands to the BinaryOperator
            // helper. Every id other than 5 and 12 goes to the Collectors branch. That branch
            // expects the BinaryOperator captured under classId 14 and two arrays.
            12 -> BinaryOperator.`$r8$lambda$hCgMCYD7zG8ZiRgguG_InC9SZH8`(
                this.captured as Comparator<Any?>?,
                first,
                second
            )

            else -> Collectors.`$r8$lambda$dx9LecatNjGfGp8v2gX2TwCXhmY`(
                this.captured as BinaryOperator<Any?>?,
                first as Array<Any?>?,
                second as Array<Any?>?
            )
        }

    /**
     * Ignores classId and wraps the factory's result twice. AlCacheStorageDecorator is the inner
     * layer and AlCacheMemoryDecorator is the outer one, so callers reach the memory layer first.
     */
    override fun create(request: Any?): Any =
        AlCacheMemoryDecorator(
            AlCacheStorageDecorator(
                (this.captured as EnrollmentCreateAccountActionFactory).create(request as AlImmutableEnrollmentCreateAccountRequest?)
            )
        )

    /**
     * Returns true in every case, which tells BottomNavigationView to show the tapped item as
     * selected. The presenter receives only the item id.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        ((captured as MainFragment).presenter as MainPresenter).handleBottomNavigationClick(item.getItemId())
        return true
    }

    /**
     * For classId 8, the failure goes to k.z first, and only then is the device reported as
     * disconnected through k.I. Every other id assumes a captured w and calls i.a(), ignoring both
     * device and status.
     */
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        when (this.classId) {
            8 -> {
                val k: K = this.captured as K
                k.z.onRequestFailed(device, status)
                (k.I as G).onDeviceDisconnected(device)
            }
            else -> (captured as w).i.a()
        }
    }

    /**
     * classId 17 resets the captured request's triggerStatus to 0. Every other id treats the
     * captured value as a BleManager and logs a fixed message at level 4.
     */
    override fun onRequestCompleted(device: BluetoothDevice) {
        when (this.classId) {
            17 -> (this.captured as AwaitingRequest<*>).triggerStatus = 0
            else -> (this.captured as BleManager).log(
                4,
                "Battery Level notifications enabled"
            )
        }
    }

    /**
     * Replaces the working configuration's userConfig with the captured config. A null captured
     * value therefore clears it.
     */
    override fun update(configuration: AlMutableSdkConfiguration) {
        configuration.userConfig = this.captured as AlImmutableConfig?
    }

    /**
     * Ignores classId and invokes the captured Kotlin function with its four arguments. Those
     * arguments are cast to List, List, Resource and List, and the result is cast to Quadruple.
     * All of these casts are nullable, so null arguments and a null result pass through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        val function = this.captured as kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Any?>
        return function.invoke(
            first as List<*>?,
            second as List<*>?,
            third as Resource<*>?,
            fourth as List<*>?
        ) as Quadruple<*, *, *, *>?
    }

    override fun apply(value: Any?): Any? =
        when (this.classId) {
            // classId 1 returns null because the call is used only for its effect of setting the
            // database locale.
            1 -> {
                (value as SupportSQLiteDatabase).setLocale(this.captured as Locale?)
                null
            }

            else -> {
                // Every id other than 1 runs the captured SQL first. It then deletes all events
                // rows whose num_attempts is 16 or more on the same database. Because of this
                // order, a row that the first statement raises to 16 is removed in the same call.
                val sql = captured as String?
                val database: SQLiteDatabase = value as SQLiteDatabase
                val statement: SQLiteStatement = database.compileStatement(sql)
                statement.execute()
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16")
                    .execute()
                null
            }
        }

    /**
     * Picks the target by classId: 0 for SessionData, 23 for VisualInsertBase, 24 for
     * InsertVisualActivity and 25 for c. Any other id assumes a captured sdk.pendo.io.j7.a_2.i and
     * a String value.
     */
    override fun accept(value: Any?) {
        when (this.classId) {
            0 -> a_2.`$r8$lambda$LniMp6NEtWP8BovZM5DkaY3BJUQ`(
                this.captured as SessionData?,
                value as String?
            )
            23 -> VisualInsertBase.`$r8$lambda$79TIt4sFcGPUiD4Kc8whVRB_0uM`(
                this.captured as VisualInsertBase?,
                value as PendoCommand?
            )
            24 -> InsertVisualActivity.`$r8$lambda$hDgmgkNB_bJaYiBJfRV_GbzrEDY`(
                this.captured as InsertVisualActivity?,
                value as PendoCommand?
            )
            25 -> c.`$r8$lambda$4l7sQaeFVal0CZKQaKuFCFOvhL0`(
                this.captured as c?,
                value as sdk.pendo.io.m5.a_2?
            )
            else -> sdk.pendo.io.j7.a_2.i.`$r8$lambda$s4N6vyipMDvwyZuvYy0X5WOwRJU`(
                this.captured as sdk.pendo.io.j7.a_2.i?,
                value as String?
            )
        }
    }

    /**
     * classId 11 reads from the captured InputStream through the EmbraceHttpUrlConnection helper.
     * Every other id calls the captured FailableCallable, and any Throwable it raises propagates
     * to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any? =
        when (this.classId) {
            11 -> EmbraceHttpUrlConnection.`$r8$lambda$DDzI8IvFAQSSC1Ii7MsB0ad6o5E`(this.captured as InputStream?)
            else -> (this.captured as Functions.FailableCallable<*, *>).call()
        }

    /**
     * Ignores classId and hands the Type captured under classId 22 to TypeUtils.
     */
    override fun getType(): Type =
        TypeUtils.`$r8$lambda$LoeBJ4gkfiUh35ETfPCcYRwhxCY`(this.captured as Type?)

    /**
     * Ignores classId and delegates to the predicate captured under classId 21. Anything that
     * predicate throws reaches the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(value: Long): Boolean =
        FailableLongPredicate.`$r8$lambda$qzgIIzbO7ERuzlYIoVnnS56PT0Q`(
            this.captured as FailableLongPredicate<Throwable>?,
            value
        )

    /**
     * Ids 13, 15 and 16 feed the second argument into int statistics, a long array and double
     * statistics, using the captured mapping function. Every other id treats the captured value as
     * a Thread and calls join.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(first: Any?, second: Any?) {
        when (this.classId) {
            13 -> Collectors.`$r8$lambda$Fgk9_EF1qGPVBGgtnU9_9_cl4Gk`(
                this.captured as ToIntFunction<Any?>?,
                first as IntSummaryStatistics?,
                second
            )

            15 -> Collectors.`$r8$lambda$9ZQeFiYmP6taAnUUy_l9NC4sqNw`(
                this.captured as ToLongFunction<Any?>?,
                first as LongArray?,
                second
            )

            16 -> Collectors.`$r8$lambda$234nx1YCO9Fx7oeoL4Sn8gN4I_o`(
                this.captured as ToDoubleFunction<Any?>?,
                first as DoubleSummaryStatistics?,
                second
            )

            else -> (this.captured as Thread).join(
                (first as Long).toLong(),
                (second as Int).toInt()
            )
        }
    }

    /**
     * Ignores classId and passes the g captured under classId 27, together with the value cast to
     * JSONObject, to the helper on g.
     */
    override fun test(value: Any?): Boolean =
        g.`$r8$lambda$OoafpqxwN2vghpUmuiSj1AQjuRM`(
            this.captured as g?,
            value as JSONObject?
        )
}
