/*
 * Packs many single-method callbacks into one class: RxJava predicates, a Function6 and a Single
 * source, AndroidX and SQLite-store functions, a cache SizeOf, Apache Commons failable consumers
 * and predicates, an interpolator and an NFC check. Each companion constant is one shared instance
 * fixed to a classId. accept(Any?), test(Any?) and apply(Any?) switch on that id to choose a body.
 * The other overrides run the same body whatever the id, mostly by delegating to static helpers.
 * No state is shared beyond the immutable classId, so one instance can be reused from any caller.
 */
package sdk.pendo.io.adapters

import android.database.sqlite.SQLiteDatabase

import androidx.arch.core.util.Function
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.sqlite.db.SupportSQLiteDatabase

import co.rallaro.sdk.component.SDKComponent

import com.assaabloy.mobilekeys.api.hce.AttemptNfcPredicate
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.messaging.FirebaseMessaging
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.wallet.WalletDataEntity
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.brilatix.utils.extensions.EmitterFailureListener
import com.vincentbrison.openlibraries.android.dualcache.SizeOf

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function6
import io.reactivex.functions.Predicate

import java9.util.function.`Predicate$$ExternalSyntheticLambda2`

import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.FailableConsumer
import org.apache.commons.lang3.function.FailableIntPredicate
import org.apache.commons.lang3.function.FailableObjIntConsumer
import org.json.JSONObject

import sdk.pendo.io.Callbacks.ActionListener
import sdk.pendo.io.Callbacks.PendoListener
import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.handlers.InsertGlobalCommandHandler
import sdk.pendo.io.json.JsonPredicateHelper
import sdk.pendo.io.listeners.CancelListener
import sdk.pendo.io.models.GuideStatus
import sdk.pendo.io.network.guides.GuideStatusPredicate

// classId selects which of the merged lambda bodies runs
@Suppress("unchecked_cast")
class LambdaAdapter0(@JvmField val classId: Int) : ActionListener, Interpolator,
    Function<Any?, Any?>, SizeOf<Any?>, AttemptNfcPredicate, SQLiteEventStore.Function<Any?, Any?>, Predicate<Any?>,
    Function6<Any, Any, Any, Any, Any, Any, Any>, SingleOnSubscribe<Any>, Functions.FailableConsumer<Any?, Throwable>, FailableConsumer<Any?, Throwable>,
    FailableIntPredicate<Throwable>,
    FailableObjIntConsumer<Any?, Throwable>, PendoListener {
    /**
     * Builds one SplashPresenter.HomeScreenData from six combined results without looking at
     * classId; every argument is cast unchecked, so an input of the wrong type fails here with
     * ClassCastException.
     */
    override fun apply(
        theme: Any,
        traits: Any,
        homeContent: Any,
        promotedArticle: Any,
        wallet: Any,
        spotlightItems: Any,
    ): Any {
        val themeEntity = theme as ThemeEntity
        val walletData = wallet as WalletDataEntity
        // Only the first promoted article is kept, and an empty list gives null instead of
        // throwing.
        val promoted = (promotedArticle as List<*>).firstOrNull() as CategoryInfoEntity?
        // the wallet is passed on only when all of its required fields are present
        val completeWallet = if (walletData.uuid != null && walletData.pointBalance != null &&
            walletData.userId != null && walletData.rewardProgramId != null &&
            walletData.currencyType != null && walletData.createdAt != null && walletData.updatedAt != null &&
            walletData.rewardProgram != null
        ) walletData else null
        // Example: a wallet whose pointBalance is null becomes completeWallet null, while theme,
        // lists and article still pass through; the last argument is always true.
        return SplashPresenter.HomeScreenData(
            themeEntity,
            traits as List<Nothing>,
            homeContent as List<Nothing>,
            promoted,
            completeWallet,
            spotlightItems as List<Nothing>,
            true,
        )
    }

    /**
     * Ids 0, 12 and 13 have their own bodies; every other id falls to the command handler and must
     * be given a PendoCommand.
     */
    override fun accept(o: Any?) {
        when (classId) {
            0 -> ValueHandlers.handleValue(o as String)
            12 -> Functions.rethrow(o as Throwable)
            13 -> FailableConsumer.`$r8$lambda$ri9cFozi_B_NMaf4jw3QGA_KkOY`(o)
            else -> InsertGlobalCommandHandler.handleCommand(o as PendoCommand)
        }
    }

    /**
     * Ignores classId and always delegates to the same static helper.
     */
    override fun accept(o: Any?, value: Int) =
        FailableObjIntConsumer.`$r8$lambda$A3LpaetHN5kg5CB_KXOQs8JOqRU`(o, value)

    /**
     * Ids 6, 7, 8, 9, 16 and 18 have their own conditions; any other id treats the input as a
     * JSONObject.
     */
    override fun test(o: Any?): Boolean = when (classId) {
        // Ids 6 and 9 share one rule: true while data is missing or the status is still LOADING,
        // so data present with LOADING still gives true.
        6 -> {
            val resource = o as Resource<*>
            resource.data == null || resource.status == Status.LOADING
        }
        // Same as 6 but also needs no error: missing data together with an error gives false.
        7 -> {
            val resource = o as Resource<*>
            (resource.data == null || resource.status == Status.LOADING) && resource.error == null
        }
        // True only for lists of at most five elements: size 5 gives true, size 6 gives false.
        8 -> (o as List<*>).size < 6
        9 -> {
            val resource = o as Resource<*>
            resource.data == null || resource.status == Status.LOADING
        }
        16 -> GuidesManager.filterGuideStatus(o as GuideStatus)
        18 -> GuideStatusPredicate.testStatus(o as GuideStatus)
        else -> JsonPredicateHelper.testJson(o as JSONObject)
    }

    override fun test(value: Int): Boolean =
        FailableIntPredicate.`$r8$lambda$3DckJiDbgqMvbUEt6IW8og2LDEg`(value)

    /**
     * Runs the progress through the named "linear" easing curve, converting to Double and back to
     * Float.
     */
    override fun getInterpolation(progress: Float): Float =
        Easing.getInterpolator("linear").get(progress.toDouble()).toFloat()

    /**
     * Id 2 reads the attached databases; any other id treats the input as a raw SQLiteDatabase.
     */
    override fun apply(o: Any?): Any? = when (classId) {
        2 -> (o as SupportSQLiteDatabase).attachedDbs
        else -> {
            val database = o as SQLiteDatabase
            // A null where clause makes delete remove every row, so both tables are left empty;
            // the function then returns null.
            database.delete("events", null, arrayOf<String>())
            database.delete("transport_contexts", null, arrayOf<String>())
            null
        }
    }

    /**
     * Asks Firebase Messaging for its token and hands the same emitter to the completion, cancel
     * and failure listeners, leaving the Single's outcome to whichever of them reports.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(`Predicate$$ExternalSyntheticLambda2`(emitter))
            .addOnCanceledListener(CancelListener(emitter))
            .addOnFailureListener(EmitterFailureListener(emitter))
    }

    /**
     * Ignores classId; the size reported to the cache comes from the static helper applied to the
     * list.
     */
    override fun sizeOf(o: Any?): Int =
        SDKComponent.`$r8$lambda$_3n17h4kYn2yhTSJ3JFZGgAF8ao`(o as List<*>)

    override fun attemptNfc(): Boolean = NfcConfiguration.Builder.`$r8$lambda$YosMLoL_SZKRtkyQTxx438soJPk`()

    /**
     * Each constant is the single shared instance for its id; ids with no own branch reach the
     * else branches of accept, test and apply(Any?).
     */
    companion object {
        @JvmField
        val INSTANCE = LambdaAdapter0(0)

        @JvmField
        val TRANSITION_INTERPOLATOR = LambdaAdapter0(1)

        @JvmField
        val AUTO_CLOSING_DATABASE = LambdaAdapter0(2)

        @JvmField
        val SDK_COMPONENT = LambdaAdapter0(3)

        @JvmField
        val NFC_CONFIGURATION_BUILDER = LambdaAdapter0(4)

        @JvmField
        val EVENT_STORE = LambdaAdapter0(5)

        @JvmField
        val MINI_APP_WEB_IDENTIFY_PROVIDER = LambdaAdapter0(6)

        @JvmField
        val ARTICLE_VIEW_PRESENTER = LambdaAdapter0(7)

        @JvmField
        val DISCOVER_PRESENTER = LambdaAdapter0(8)

        @JvmField
        val PAYMENTS_PRESENTER = LambdaAdapter0(9)

        @JvmField
        val SPLASH_PRESENTER = LambdaAdapter0(10)

        @JvmField
        val GENERAL_EXTENSIONS = LambdaAdapter0(11)

        @JvmField
        val FUNCTIONS = LambdaAdapter0(12)

        @JvmField
        val FAILABLE_CONSUMER = LambdaAdapter0(13)

        @JvmField
        val FAILABLE_INT_PREDICATE = LambdaAdapter0(14)

        @JvmField
        val FAILABLE_OBJ_INT_CONSUMER = LambdaAdapter0(15)

        @JvmField
        val GUIDES_MANAGER = LambdaAdapter0(16)

        @JvmField
        val INSERT_GLOBAL_COMMAND_HANDLER = LambdaAdapter0(17)

        @JvmField
        val GUIDE_STATUS_PREDICATE = LambdaAdapter0(18)

        @JvmField
        val JSON_PREDICATE_HELPER = LambdaAdapter0(19)
    }
}
