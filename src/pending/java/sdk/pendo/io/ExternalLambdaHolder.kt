/*
 * Bundles many callback interfaces into one class, and the constructor argument classId picks what
 * the methods shared by several interfaces do. The companion creates one shared instance for each
 * id, and callers pass these instances wherever a predicate, function, completion listener,
 * consumer or factory is expected. test, apply and accept branch on classId, and any id without
 * its own branch falls to a default delegate. create, extract, onComplete, applyAsBoolean and the
 * failable methods ignore classId. Branches cast their arguments without checking, so each
 * instance must only receive the argument types its branch expects.
 */
package sdk.pendo.io

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import co.rallaro.sdk.services.PushNotificationsClientManager
import com.telmetia.accesssdk.actions.AlActionProvider
import com.telmetia.accesssdk.actions.AlImmutableRightsPullRequest
import com.telmetia.accesssdk.actions.AlRightsPullAction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.function.FailableDoubleToIntFunction
import org.apache.commons.lang3.function.FailableLongConsumer
import org.apache.commons.lang3.function.FailableToDoubleFunction
import org.apache.commons.lang3.function.ToBooleanBiFunction
import sdk.pendo.io.actions.InsertCommandDispatcher
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.handlers.InsertGlobalCommandHandler
import sdk.pendo.io.k4.b
import sdk.pendo.io.k4.e
import sdk.pendo.io.k4.i
import sdk.pendo.io.w7.c

/** Shared holder for several lambdas; [classId] selects which one a call runs. */
class ExternalLambdaHolder(@JvmField val classId: Int) :
    i<Any?>,
    Function<Any?, Any?>,
    OnCompleteListener<Any?>,
    AlActionProvider.RightsPullActionFactory,
    LibraryVersionComponent.VersionExtractor<Context>,
    Predicate<Any?>,
    BiFunction<Any?, Any?, Any?>,
    java9.util.function.Function<Any?, Any?>,
    ToBooleanBiFunction<Any?, Any?>,
    FailableDoubleToIntFunction<Throwable>,
    FailableLongConsumer<Throwable>,
    FailableToDoubleFunction<Any?, Throwable>,
    e<Any?>,
    b<Any?, Any?, Any?> {

    /**
     * Each constant fixes one classId from 0 to 23, so callers reuse these instances instead of
     * constructing new ones.
     */
    companion object {
        @JvmField val INSTANCE = ExternalLambdaHolder(0)
        @JvmField val ROOM_DB_INTEGRITY = ExternalLambdaHolder(1)
        @JvmField val PUSH_CLIENT = ExternalLambdaHolder(2)
        @JvmField val TELMETIA_SDK_CONFIG = ExternalLambdaHolder(3)
        @JvmField val FIREBASE_COMMON_REGISTRAR = ExternalLambdaHolder(4)
        /**
         * Ids 5 to 12 are the ones whose branches in test and in the two-argument apply read
         * Resource values.
         */
        @JvmField val MINI_APP_WEB_IDENTIFY = ExternalLambdaHolder(5)
        @JvmField val UNIVERSAL_ARTICLE_VIEW = ExternalLambdaHolder(6)
        @JvmField val HOME_PRESENTER_A = ExternalLambdaHolder(7)
        @JvmField val HOME_PRESENTER_B = ExternalLambdaHolder(8)
        @JvmField val MAIN_PRESENTER_A = ExternalLambdaHolder(9)
        @JvmField val MAIN_PRESENTER_B = ExternalLambdaHolder(10)
        @JvmField val PROFILE_PRESENTER = ExternalLambdaHolder(11)
        @JvmField val SPLASH_PRESENTER = ExternalLambdaHolder(12)
        @JvmField val EMBRACE_PROPERTY_UTILS = ExternalLambdaHolder(13)
        @JvmField val JAVA9_FUNCTION = ExternalLambdaHolder(14)
        @JvmField val STRING_UTILS = ExternalLambdaHolder(15)
        @JvmField val FAILABLE_DOUBLE_TO_INT = ExternalLambdaHolder(16)
        @JvmField val FAILABLE_LONG_CONSUMER = ExternalLambdaHolder(17)
        @JvmField val FAILABLE_TO_DOUBLE = ExternalLambdaHolder(18)
        @JvmField val INSERT_COMMAND_DISPATCHER = ExternalLambdaHolder(19)
        @JvmField val INSERT_GLOBAL_COMMAND_HANDLER = ExternalLambdaHolder(20)
        @JvmField val BOOLEAN_GATE = ExternalLambdaHolder(21)
        @JvmField val EVENT_CONSUMER = ExternalLambdaHolder(22)
        @JvmField val BOOLEAN_RESOLVER = ExternalLambdaHolder(23)
    }

    /**
     * Ids 0, 5, 6, 7, 8, 9 and 12 have their own branches. Every other id takes the default
     * branch, which casts value to Boolean?, so a non-Boolean argument throws ClassCastException
     * there.
     */
    override fun test(value: Any?): Boolean {
        return when (classId) {
            0 -> a_2.`$r8$lambda$8h_4EG0bP1SnXqPi_8_S0w5RI1k`(value as Boolean?)
            5 -> {
                // The cast is non-null, so a null value throws instead of returning false. The
                // result is true only while the resource is still loading.
                val resource = value as Resource<*>
                resource.status == Status.LOADING
            }
            6 -> {
                val resource = (value as Resource<*>)
                // This is true while the resource is neither finished with data nor failed. For
                // example, status LOADING with data present and no error gives an inner value of
                // false, so the result is true. Any non-LOADING status with data gives false, and
                // any non-null error also gives false.
                !((resource.data != null && resource.status != Status.LOADING) || resource.error != null)
            }
            7 -> {
                val resource = (value as Resource<*>)
                // This is true when the status is LOADING or data is null. For example, a finished
                // status with null data still returns true.
                !(resource.status != Status.LOADING && resource.data != null)
            }
            8 -> {
                val resource = value as Resource<*>
                resource.status == Status.LOADING
            }
            9 -> {
                val resource = value as Resource<*>
                resource.status == Status.LOADING
            }
            12 -> {
                val resource = (value as Resource<*>)
                // This uses the same rule as id 7: a finished resource with non-null data is the
                // only case that returns false.
                !(resource.status != Status.LOADING && resource.data != null)
            }
            else -> sdk.pendo.io.p7.a_2.`$r8$lambda$VI_yr01AyiHKNCTZRulOs7M6Usw`(value as Boolean?)
        }
    }

    override fun create(request: AlImmutableRightsPullRequest?): AlRightsPullAction {
        // The request is ignored, and a new action is built on every call whatever the classId.
        return AlRightsPullAction()
    }

    override fun extract(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        // Returns the target SDK level as a decimal string, for example 34 becomes "34". It falls
        // back to an empty string when the context has no application info.
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
    }

    override fun apply(input: Any?): Any? {
        return when (classId) {
            // The !! operator throws on a null database. Otherwise the Boolean integrity result is
            // returned boxed as Any?.
            1 -> (input as SupportSQLiteDatabase?)!!.isDatabaseIntegrityOk
            // Returns the key of a map entry. A key that is not a String fails the cast.
            13 -> (input as Map.Entry<*, *>).key as String?
            else -> java9.util.function.Function.`$r8$lambda$cQ2A94PmqHXrHmpvdolLIVGzTHo`(input)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        PushNotificationsClientManager.`$r8$lambda$gjTOB8hy_FMw1DQi6b1MIug7Puw`(task)
    }

    override fun applyAsBoolean(first: Any?, second: Any?): Boolean {
        // StringUtils.containsIgnoreCase tests whether second occurs in first without regard to
        // case, and it returns false when either value is null.
        return StringUtils.containsIgnoreCase(first as CharSequence?, second as CharSequence?)
    }

    override fun apply(first: Any?, second: Any?): Any? {
        return when (classId) {
            // Pairs the company matching the user's company uuid with the user info.
            10 -> {
                // firstOrNull keeps only the first matching company, and the pair holds null when
                // none matches. If userInfo.data is null, each uuid is compared with null, so a
                // company whose uuid is null would be picked.
                val userInfo = second as Resource<*>
                val companies = first as List<*>
                Pair(
                    companies.firstOrNull {
                        (it as CompanyEntity).uuid == (userInfo.data as UserInfoEntity?)?.companyUuid
                    },
                    userInfo.data,
                )
            }
            // This branch repeats id 10 exactly, so any change to the matching rule must be made
            // in both places.
            11 -> {
                val userInfo = second as Resource<*>
                val companies = first as List<*>
                Pair(
                    companies.firstOrNull {
                        (it as CompanyEntity).uuid == (userInfo.data as UserInfoEntity?)?.companyUuid
                    },
                    userInfo.data,
                )
            }
            else -> c.`$r8$lambda$1jC_dDHbKoXbwlDN18ftKd_yxLM`(first as Activity?, second as Boolean?)
        }
    }

    override fun applyAsInt(value: Double): Int {
        return FailableDoubleToIntFunction.`$r8$lambda$oQA0XJUk3kd598rTkgXxL3I5_ro`(value)
    }

    override fun accept(value: Long) {
        FailableLongConsumer.`$r8$lambda$cApBadKmZvcpvm1_G9G_V42V7Hs`(value)
    }

    override fun applyAsDouble(value: Any?): Double {
        return FailableToDoubleFunction.`$r8$lambda$Kwv1YWH_mMQ6L5wkeBuX4XCxBEk`(value)
    }

    override fun accept(value: Any?) {
        when (classId) {
            // Ids 19 and 20 cast the value to PendoCommand?. Every other id passes the raw value
            // to the default delegate.
            19 -> InsertCommandDispatcher.`$r8$lambda$2HW8tj3B3eTg9o20XZtYfqnT_y4`(value as PendoCommand?)
            20 -> InsertGlobalCommandHandler.`$r8$lambda$ncJV_qLfl5XWUxZ_qaaMO6_eV_s`(value as PendoCommand?)
            else -> sdk.pendo.io.v7.c.`$r8$lambda$N87faflE_Ch16EI4KoCtYPeGaOo`(value)
        }
    }
}
