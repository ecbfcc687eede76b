/*
 * Adapts one captured value to many callback interfaces. Each constructor overload stores a fixed
 * id and the captured object in `f$0`, and the parameter type chooses the overload. Each override
 * casts `f$0` to the type it expects. Calling a method on an instance built by a different
 * constructor therefore throws ClassCastException. Only `accept(Any?)` and `get()` branch on the
 * id.
 */
package java9.util.function

import android.bluetooth.BluetoothGattCharacteristic
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.telmetia.accesssdk.actions.AlAnalyticsDecorator
import com.telmetia.accesssdk.actions.AlCacheMemoryDecorator
import com.telmetia.accesssdk.actions.AlCacheStorageDecorator
import com.telmetia.accesssdk.actions.AlImmutablePayloadsPullRequest
import com.telmetia.accesssdk.actions.PayloadsPullActionFactory
import com.telmetia.accesssdk.actions.factories.interfaces.Factory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseException
import com.brilatix.app.di.info.MiniAppWebIdentifyProviderImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.entities.webidentity.InitDataResponseBuildingEntity
import com.brilatix.entities.webidentity.InitDataResponseCompanyEntity
import com.brilatix.entities.webidentity.InitDataResponseEntity
import com.brilatix.entities.webidentity.InitDataResponseThemeEntity
import com.brilatix.entities.webidentity.InitDataResponseUserEntity
import com.brilatix.modules.locallogger.view.LocalLoggerActivity
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.notificationssettings.view.NotificationsSettingsActivity
import com.brilatix.modules.profile.view.ProfileActivity
import com.brilatix.modules.settings.view.SettingsActivity
import io.embrace.android.embracesdk.network.http.EmbraceHttpsUrlConnection
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedSupplier
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction
import java.io.IOException
import java.io.InputStream
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ConditionalWaitRequest
import okhttp3.ResponseBody
import org.apache.commons.lang3.function.FailableBiConsumer
import org.apache.commons.lang3.function.FailableCallable
import org.apache.commons.lang3.function.FailableDoublePredicate
import org.apache.commons.lang3.function.FailableSupplier
import org.json.JSONException
import retrofit2.Converter
import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.VisualInsertBase
import sdk.pendo.io.actions.handlers.InsertGlobalCommandHandler
import sdk.pendo.io.k4.e
import sdk.pendo.io.models.GuideModel
import sdk.pendo.io.models.GuideStatus
import timber.log.Timber

/**
 * Shared capturing implementation of several functional interfaces; [`$r8$classId`] selects the behaviour
 * and [`f$0`] holds the captured value.
 */
@Suppress("UNCHECKED_CAST")
class `Predicate$$ExternalSyntheticLambda2` :
    Predicate<Any?>,
    Factory<Any?, Any?>,
    BiFunction<Any, Any, Any>,
    Converter<Any, Any>,
    NavigationView.OnNavigationItemSelectedListener,
    OnCompleteListener<Any?>,
    CheckedSupplier<Any?>,
    BiPredicate<Any?, Any?>,
    ConditionalWaitRequest.Condition<Any?>,
    FailableBiConsumer<Any?, Any?, Throwable>,
    FailableSupplier<Any?, Throwable>,
    FailableDoublePredicate<Throwable>,
    e<Any?> {

    /**
     * Set once by the constructor. The shown ids run from 0 to 14, one per overload, and only
     * `accept(Any?)` and `get()` read it.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * The captured object. Its type is known only from the constructor that set it, and the
     * methods rely on that when they cast it.
     */
    @JvmField
    val `f$0`: Any?

    override fun apply(o: Any, o1: Any): Any {
        // Combines a user-info resource with a building into one init-data response. A resource
        // without data turns every user field into null rather than failing.
        val impl = `f$0` as MiniAppWebIdentifyProviderImpl
        val resource = o as Resource<*>
        val entity = o1 as BuildingEntity
        val data = resource.data as UserInfoEntity?
        val entity1 = InitDataResponseUserEntity(
            data?.firstName,
            data?.lastName,
            data?.email,
            data?.uuid,
            data?.id,
            data?.companyUuid,
            data?.test,
            data?.roles,
            InitDataResponseCompanyEntity(data?.companyUuid, null)
        )
        // Copies the building fields one to one. Its nested theme is always empty.
        val entity3 = InitDataResponseBuildingEntity(
            entity.name,
            entity.uuid,
            entity.address1,
            entity.city,
            entity.administrativeArea1,
            entity.countryCode,
            entity.currencyType,
            InitDataResponseThemeEntity(null, null, null, null)
        )
        // The top-level theme is a separate object, also with every field null.
        val entity4 = InitDataResponseThemeEntity(null, null, null, null)
        return InitDataResponseEntity(theme = entity4, user = entity1, building = entity3)
    }

    @Throws(IOException::class)
    override fun convert(value: Any): Any? {
        val converter = `f$0` as Converter<ResponseBody, *>
        val body = value as ResponseBody
        // Only a body whose length is exactly 0 returns null without calling the delegate. OkHttp
        // reports an unknown length as -1, so such a body is still converted.
        return if (body.contentLength() != 0L) converter.convert(body) else null
    }

    override fun create(o: Any?): Any {
        val factory = `f$0` as PayloadsPullActionFactory
        val request = o as AlImmutablePayloadsPullRequest
        // The factory's action is wrapped in three layers. Analytics is innermost, then storage
        // cache, and memory cache is outermost, so calls reach the memory cache first.
        return AlCacheMemoryDecorator(AlCacheStorageDecorator(AlAnalyticsDecorator(factory.create(request))))
    }

    /**
     * Bridges a Play Services task into an RxJava Single, so each completion must either emit
     * success or emit an error.
     */
    override fun onComplete(task: Task<Any?>) {
        val emitter = `f$0` as SingleEmitter<Any?>
        if (task.isSuccessful) {
            emitter.onSuccess(task.result)
        } else {
            Timber.Forest.e(task.exception, "Fetching FCM registration token not succeeded")
            val exception = task.exception
            // A failed task with no exception still fails the Single, using a FirebaseException
            // with the same message.
            emitter.onError(exception ?: FirebaseException("Fetching FCM registration token not succeeded"))
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment: Fragment = `f$0` as MainFragment
        var handled = true
        // Each of the four drawer items opens its screen from the fragment's activity.
        when (item.itemId) {
            com.brilatix.R.id.drawer_nav_local_logger -> LocalLoggerActivity.Companion.navigate(fragment.activity)
            com.brilatix.R.id.drawer_nav_notifications -> NotificationsSettingsActivity.Companion.navigate(fragment.activity)
            com.brilatix.R.id.drawer_nav_profile -> ProfileActivity.Companion.navigate(fragment.activity)
            com.brilatix.R.id.drawer_nav_settings -> SettingsActivity.Companion.navigate(fragment.activity)
            else -> handled = false
        }
        // Any other item id returns false, so the menu selection counts as not handled.
        return handled
    }

    /**
     * True when the characteristic's client configuration descriptor has notifications enabled.
     */
    override fun predicate(o: Any?): Boolean {
        val manager = `f$0` as BleManager
        val characteristic = o as BluetoothGattCharacteristic?
        val m = BleManager.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID
        // Stays false when the characteristic, its descriptor or the stored descriptor value is
        // missing.
        var res = false
        if (characteristic != null) {
            val descriptor = characteristic.getDescriptor(BleManager.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID)
            if (descriptor != null) {
                val descriptorValue = manager.requestHandler.getDescriptorValue(descriptor)
                // Requires exactly two bytes with bit 0 of the first byte set. For example, {0x01,
                // 0x00} gives true, while {0x02, 0x00} (indications only) or a one-byte value
                // gives false.
                if (descriptorValue != null && descriptorValue.size == 2 && (descriptorValue[0].toInt() and 1) == 1) {
                    res = true
                }
            }
        }
        return res
    }

    /**
     * Id 1, used by `create`.
     */
    constructor(factory: PayloadsPullActionFactory) {
        `$r8$classId` = 1
        `f$0` = factory
    }

    /**
     * Id 2, used by `apply`.
     */
    constructor(impl: MiniAppWebIdentifyProviderImpl) {
        `$r8$classId` = 2
        `f$0` = impl
    }

    /**
     * Id 4, used by `onNavigationItemSelected`.
     */
    constructor(fragment: MainFragment) {
        `$r8$classId` = 4
        `f$0` = fragment
    }

    /**
     * Id 5, used by `onComplete`.
     */
    constructor(emitter: SingleEmitter<*>) {
        `$r8$classId` = 5
        `f$0` = emitter
    }

    /**
     * Id 6, the stream branch of `get`.
     */
    constructor(stream: InputStream) {
        `$r8$classId` = 6
        `f$0` = stream
    }

    /**
     * Any argument that matches no more specific overload lands here with id 9. The two-argument
     * `accept` calls `wait` on this object, so the caller must hold that object's monitor, or Java
     * throws IllegalMonitorStateException.
     */
    constructor(o: Any?) {
        `$r8$classId` = 9
        `f$0` = o
    }

    /**
     * Id 7, used by `test(o, o1)`.
     */
    constructor(predicate: BiPredicate<*, *>) {
        `$r8$classId` = 7
        `f$0` = predicate
    }

    /**
     * Id 0, which `Predicate.negate` uses. `test(Any?)` then returns the opposite of the captured
     * predicate.
     */
    constructor(predicate: Predicate<*>) {
        `$r8$classId` = 0
        `f$0` = predicate
    }

    /**
     * Id 8, used by `predicate`.
     */
    constructor(manager: BleManager) {
        `$r8$classId` = 8
        `f$0` = manager
    }

    /**
     * Id 10, the fallback branch of `get`.
     */
    constructor(callable: FailableCallable<*, *>) {
        `$r8$classId` = 10
        `f$0` = callable
    }

    /**
     * Id 11, used by `test(Double)`.
     */
    constructor(predicate: FailableDoublePredicate<*>) {
        `$r8$classId` = 11
        `f$0` = predicate
    }

    /**
     * Id 3, used by `convert`.
     */
    constructor(converter: Converter<*, *>) {
        `$r8$classId` = 3
        `f$0` = converter
    }

    /**
     * Ids 12 to 14 select the three branches of `accept(Any?)`.
     */
    constructor(base: VisualInsertBase) {
        `$r8$classId` = 13
        `f$0` = base
    }

    constructor(handler: InsertGlobalCommandHandler) {
        `$r8$classId` = 14
        `f$0` = handler
    }

    constructor(model: GuideModel) {
        `$r8$classId` = 12
        `f$0` = model
    }

    @Throws(JSONException::class)
    override fun accept(o: Any?) {
        // Id 14 and any id other than 12 or 13 take the last branch, so only an instance built
        // from an `InsertGlobalCommandHandler` gets past its cast.
        when (`$r8$classId`) {
            12 -> GuidesManager.`$r8$lambda$sjyvtMsz1QGPtoX9xopcjla8y9U`(`f$0` as GuideModel, o as GuideStatus)
            13 -> VisualInsertBase.`$r8$lambda$_E2jMTgEKlTSHcKCE_l0ZHvA_RY`(`f$0` as VisualInsertBase, o as Boolean)
            else -> InsertGlobalCommandHandler.`$r8$lambda$7MM0i9ZJY2w_tJAVYiOryMJamk8`(
                `f$0` as InsertGlobalCommandHandler,
                o as PendoCommand
            )
        }
    }

    /**
     * Waits on `f$0` for o milliseconds plus o1 nanoseconds.
     */
    override fun accept(o: Any?, o1: Any?) {
        (`f$0` as java.lang.Object).wait(o as Long, o1 as Int)
    }

    /**
     * Id 6 reads through the captured stream. Any other id calls the captured callable, and any
     * exception it throws propagates to the caller.
     */
    override fun get(): Any? = when (`$r8$classId`) {
        6 -> EmbraceHttpsUrlConnection.`$r8$lambda$5h4AEenRGGKAKUA8v1RvU7y_UUk`(`f$0` as InputStream)
        else -> (`f$0` as FailableCallable<*, *>).call()
    }

    /**
     * Delegates with the captured double predicate, which is set only by the id 11 constructor.
     */
    override fun test(d: Double): Boolean =
        FailableDoublePredicate.`$r8$lambda$R8ckRYSa7X9D_jf2TrmQg0oNhPE`(`f$0` as FailableDoublePredicate<*>, d)

    /**
     * Returns the opposite of the captured predicate through its negate helper. For example, a
     * predicate that returns true for x makes this return false.
     */
    override fun test(o: Any?): Boolean =
        Predicate.`$r8$lambda$3tgEBlMy11_19wCJpdYErrHTSaE`(`f$0` as Predicate<*>, o)

    /**
     * Delegates with the captured BiPredicate, which is set only by the id 7 constructor.
     */
    override fun test(o: Any?, o1: Any?): Boolean =
        BiPredicate.`$r8$lambda$gQVZbTo_zkFe89eKLtrop4gbYWg`(`f$0` as BiPredicate<*, *>, o, o1)
}
