/*
 * Builds predicates, callbacks and converters from one class whose instances differ only in the
 * integer given to the constructor. The companion holds one shared instance for each id from 0 to
 * 12. Only `test(Any?)` reads the id. Every other override ignores it, so which interface the
 * caller uses decides the behaviour. The instances hold no other state, so one instance can be
 * reused from any number of call sites.
 */
package java9.util.function

import android.content.Context
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.datatransport.TransportScheduleCallback
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import java9.util.Objects
import org.apache.commons.lang3.function.FailableDoubleUnaryOperator
import org.apache.commons.lang3.function.FailableLongPredicate
import org.apache.commons.lang3.function.FailableToLongBiFunction
import sdk.pendo.io.actions.ActivationManager
import sdk.pendo.io.actions.VisualInsertBase
import sdk.pendo.io.k4.e
import sdk.pendo.io.k4.i

/**
 * Shared stateless implementation of several functional interfaces; [`$r8$classId`] selects the behaviour.
 */
class `Predicate$$ExternalSyntheticLambda1`(@JvmField val `$r8$classId`: Int) :
    Predicate<Any?>,
    androidx.arch.core.util.Function<Any?, Any?>,
    TransportScheduleCallback,
    LibraryVersionComponent.VersionExtractor<Any?>,
    io.reactivex.functions.BiFunction<Any, Any, Any>,
    io.reactivex.functions.Predicate<Any?>,
    FailableDoubleUnaryOperator<Throwable>,
    FailableLongPredicate<Throwable>,
    FailableToLongBiFunction<Any?, Any?, Throwable>,
    e<Any?>,
    i<Any?> {

    /**
     * Returns the first argument unchanged after casting both arguments. A second argument that is
     * not a Long throws ClassCastException, even though its value is otherwise ignored.
     */
    override fun apply(o: Any, o1: Any): Any {
        val resource = o as Resource<*>
        o1 as Long
        return resource
    }

    /**
     * Asks the package manager which installer installed this app's own package. A null answer
     * gives an empty string instead of reaching `safeValue`.
     */
    override fun extract(o: Any?): String {
        val context = o as Context
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) FirebaseCommonRegistrar.safeValue(installerPackageName) else ""
    }

    /**
     * Ids 5 and 6 apply the same rule. For example, a resource with data and LOADING status gives
     * true for 5, 6 and 7, while a resource with null data and any other status gives true for 5
     * and 6 but false for 7.
     */
    override fun test(o: Any?): Boolean = when (`$r8$classId`) {
        // Id 0 is the null check that `Predicate.isEqual(null)` returns through `INSTANCE`.
        0 -> Objects.isNull(o)
        5 -> {
            val resource = o as Resource<*>
            resource.data == null || resource.status == Status.LOADING
        }
        6 -> {
            val resource = o as Resource<*>
            resource.data == null || resource.status == Status.LOADING
        }
        // Id 7 ignores the data and looks only at the LOADING status.
        7 -> {
            val resource = o as Resource<*>
            resource.status == Status.LOADING
        }
        else -> VisualInsertBase.`$r8$lambda$It6igOO5v6Z8WoPh_BsqoICrQY8`(o as Boolean)
    }

    /**
     * Runs the statement for its side effect and always returns null, whatever the statement does.
     */
    override fun apply(input: Any?): Any? {
        (input as SupportSQLiteStatement).execute()
        return null
    }

    /**
     * Casts to String before forwarding, so a non-String argument throws ClassCastException before
     * `ActivationManager` is reached.
     */
    override fun accept(o: Any?) {
        ActivationManager.`$r8$lambda$w_yosY54ekfwBGCi5TNUgohQRtg`(o as String)
    }

    override fun applyAsDouble(d: Double): Double =
        FailableDoubleUnaryOperator.`$r8$lambda$U3jaFb3f5DXro0gQs6eKB8uso3s`(d)

    override fun applyAsLong(o: Any?, o1: Any?): Long =
        FailableToLongBiFunction.`$r8$lambda$3lxNpx4RcSeOGr_2o9WzixQPnO4`(o, o1)

    /**
     * Does nothing with the reported error, whether or not it is null.
     */
    override fun onSchedule(error: Exception?) {}

    override fun test(l: Long): Boolean = FailableLongPredicate.`$r8$lambda$zRkMrrpIECohWamGnKvkbDTAqSw`(l)

    companion object {
        // Each field below is a shared, immutable instance whose id is the argument passed to the
        // constructor.
        @JvmField
        val `INSTANCE$androidx$room$AutoClosingRoomOpenHelper$AutoClosingSupportSqliteStatement$$InternalSyntheticLambda$0$416e1d1679134e8021db7c2e47b192d69483cb72bf0d8381e722a2745c5dabd0$0` =
            `Predicate$$ExternalSyntheticLambda1`(1)

        @JvmField
        val `INSTANCE$com$google$android$datatransport$runtime$TransportImpl$$InternalSyntheticLambda$0$401928e1af2fa9446ee72c54774e532ac719136431d5b504d70d26a612b7d9ef$0` =
            `Predicate$$ExternalSyntheticLambda1`(2)

        @JvmField
        val `INSTANCE$com$google$firebase$FirebaseCommonRegistrar$$InternalSyntheticLambda$0$fd3e4013fb455d4a8681e830cb7558d4eb6b550b9fe65a5d8ea73f8fa2d8f214$3` =
            `Predicate$$ExternalSyntheticLambda1`(3)

        @JvmField
        val `INSTANCE$com$hqo$core$data$repository$NetworkBoundResource$$InternalSyntheticLambda$2$885a0552a27b7bded55495312cce213131b674af85e8b594325570498ba9f6c7$0` =
            `Predicate$$ExternalSyntheticLambda1`(4)

        // Ids 5, 6 and 7 are the three `Resource` checks in `test(Any?)`.
        @JvmField
        val `INSTANCE$com$hqo$modules$articleview$base$presenter$BaseArticleViewPresenter$$InternalSyntheticLambda$0$ca8ffca84cdbcf2f672b86851117696bb402d0044b83c596c073ab6602477972$0` =
            `Predicate$$ExternalSyntheticLambda1`(5)

        @JvmField
        val `INSTANCE$com$hqo$modules$main$presenter$MainPresenter$$InternalSyntheticLambda$0$86e1107df2c808b47652a89aee4049edd6b2b475f8451d76c044d657331143ea$0` =
            `Predicate$$ExternalSyntheticLambda1`(6)

        @JvmField
        val `INSTANCE$com$hqo$modules$splash$presenter$SplashPresenter$$InternalSyntheticLambda$0$98f8f748136b28dbb4ca7694766a1e3f59c6edc05637b8475e144a55fd208208$1` =
            `Predicate$$ExternalSyntheticLambda1`(7)

        // Id 0 is the plain null-check instance.
        @JvmField
        val INSTANCE = `Predicate$$ExternalSyntheticLambda1`(0)

        @JvmField
        val `INSTANCE$org$apache$commons$lang3$function$FailableDoubleUnaryOperator$$InternalSyntheticLambda$0$c7134cf334ae79e9e88a1553b8f22d4974a50d05aec9af3f7794eb51ac639eac$0` =
            `Predicate$$ExternalSyntheticLambda1`(8)

        @JvmField
        val `INSTANCE$org$apache$commons$lang3$function$FailableLongPredicate$$InternalSyntheticLambda$0$1a89dcdbe4c7f66eb8f063bd087c3035cabaefbc0fed07b2927a5f2df32a5572$1` =
            `Predicate$$ExternalSyntheticLambda1`(9)

        @JvmField
        val `INSTANCE$org$apache$commons$lang3$function$FailableToLongBiFunction$$InternalSyntheticLambda$0$2a6873e017810c388533ddfde0caf847c453b2111eedd590dd0f6774e5d0726b$0` =
            `Predicate$$ExternalSyntheticLambda1`(10)

        @JvmField
        val `INSTANCE$sdk$pendo$io$actions$ActivationManager$$InternalSyntheticLambda$0$bde34231d5214f87efb64bac341fd7dc41a564325b355ce81c6225303ce4c1f2$0` =
            `Predicate$$ExternalSyntheticLambda1`(11)

        @JvmField
        val `INSTANCE$sdk$pendo$io$actions$VisualInsertBase$$InternalSyntheticLambda$0$92a3e26316587a3f518b8814b4704f8b3af572fb95f5b474d168dfe881df110a$0` =
            `Predicate$$ExternalSyntheticLambda1`(12)
    }
}
