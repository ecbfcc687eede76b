/*
 * Bundles many unrelated single-method callbacks into one class that implements several functional
 * interfaces, so one object can be passed wherever any of them is expected. Methods whose
 * interface serves several uses branch on the constructor's classId, and the others ignore it. The
 * companion holds one prebuilt instance for each id from 0 to 18, and callers pick the instance
 * whose id gives the behavior they need. The immutable id is the only state an instance keeps.
 */
package sdk.pendo.io

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.RetryStrategy
import com.google.android.play.core.tasks.OnFailureListener
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.modules.home.contract.HomeScreenContentData
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import java9.util.function.LongUnaryOperator
import org.apache.commons.lang3.function.FailableDoubleUnaryOperator
import org.apache.commons.lang3.function.FailableLongPredicate
import org.apache.commons.lang3.function.FailableToIntFunction
import org.json.JSONException
import sdk.pendo.io.actions.VisualInsertBase
import sdk.pendo.io.adapters.EventConsumer
import sdk.pendo.io.ActionListener
import sdk.pendo.io.PendoListener
import sdk.pendo.io.errors.ErrorReporter
import sdk.pendo.io.failures.FailureCallback

/** Several small callbacks in one class; [classId] selects which one an instance performs. */
class LambdaHolder(@JvmField val classId: Int) : PendoListener<Any?>, Function<Any?, Any?>, RetryStrategy<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Any?>, BiConsumer<Any?, Any?>,
    Predicate<Any?>, BiFunction<Any?, Any?, Any?>, LongUnaryOperator,
    FailableDoubleUnaryOperator<Throwable>, FailableLongPredicate<Throwable>, FailableToIntFunction<Any?, Throwable>, ActionListener<Any?>,
    OnFailureListener {

    /**
     * This and the next three numeric overrides only forward to a static function on the
     * implemented interface and return its result unchanged, whatever the classId.
     */
    override fun applyAsDouble(operand: Double): Double {
        return FailableDoubleUnaryOperator.`$r8$lambda$Z3FlOo1H6QemGckC7zOF86JxyiE`(operand)
    }

    override fun applyAsInt(input: Any?): Int {
        return FailableToIntFunction.`$r8$lambda$gUTO07nuWrYsQMQsi5uVMPP7I2c`(input)
    }

    override fun applyAsLong(operand: Long): Long {
        return LongUnaryOperator.`$r8$lambda$wcLVf_iqDvvB7prVm1FmK1Ju0dY`(operand)
    }

    /**
     * Forwards the exception to FailureCallback without looking at classId.
     */
    override fun onFailure(throwable: Exception) {
        FailureCallback.handleFailure(throwable)
    }

    override fun test(t: Long): Boolean {
        return FailableLongPredicate.`$r8$lambda$yf4pDtc6C3LPns7mdxQ81CeyQUQ`(t)
    }

    @Throws(JSONException::class)
    override fun accept(p0: Any?) {
        // Id 16 casts the argument to Throwable, so any other argument type throws
        // ClassCastException. Every other id passes the value to the event consumer as it is.
        when (classId) {
            16 -> ErrorReporter.reportError(p0 as Throwable)
            else -> EventConsumer.consume(p0)
        }
    }

    // Merges the category into the map, joining its contents with those of an existing entry under the same key.
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?, u: Any?) {
        val map = t as MutableMap<Any?, CategoryDataEntity>
        val pair = u as Pair<*, *>
        // Example: the map holds contents [a, b] under the key and the incoming category has [c],
        // so the stored copy gets [a, b, c]. A null contents list on either side adds nothing.
        // With no existing entry, the incoming category is used unchanged.
        val categoryInfo = map[pair.first]
            ?.let { it.copy(contents = mutableListOf<CategoryInfoEntity>().apply {
                it.contents?.let { contents -> addAll(contents) }
                (pair.second as CategoryDataEntity).contents?.let { contents -> addAll(contents) }
            }.toList())} ?: pair.second as CategoryDataEntity
        // Overwrites any existing entry, so each key keeps one merged category.
        map[pair.first] = categoryInfo
    }

    override fun test(t: Any?) : Boolean {
        // Id 0 and ids outside 5, 7, 9 and 10 all cast the input to Boolean before delegating, so
        // a non-Boolean input throws here.
        return when (classId) {
            0 -> BooleanFilters.booleanFilterLambda(t as Boolean)
            // True while the resource is still loading.
            5, 7, 9, 10 -> (t as Resource<*>).status == Status.LOADING
            else -> VisualInsertBase.visualInsertLambda(t as Boolean)
        }
    }

    override fun apply(t: Any?, u: Any?): Any? {
        // Id 6 builds home content from both values, with the target types inferred by castTo.
        // Every other id pairs a BuildingEntity with the resource's data, which may be null.
        return when (classId) {
            6 -> HomeScreenContentData(t.castTo(), u.castTo())
            else -> Pair(t as BuildingEntity, (u as Resource<*>).data)
        }
    }

    override fun apply(t: Any?) : Any? {
        // Returns the database's write-ahead-logging flag as a boxed Boolean.
        return (t as SupportSQLiteDatabase).isWriteAheadLoggingEnabled
    }

    override fun extract(appContext: Any?) : String {
        val context = appContext as Context
        // The checks run in order and the first match wins: a device reporting both the television
        // and watch features yields "tv". When nothing matches, the empty-string fallback is
        // returned.
        return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            "tv"
        } else if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            "watch"
        } else if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
            "auto"
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && context.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)
        ) {
            "embedded"
        } else ""
    }

    override fun shouldRetry(failedRequest: Any?, response: Any?): Any? {
        val cctRequest = failedRequest as CctTransportBackend.HttpRequest
        val cctResponse = response as CctTransportBackend.HttpResponse
        // A redirect produces a new request to the redirect URL that reuses the original body and
        // API key. A null result tells the retry loop to stop.
        return if (cctResponse.redirectUrl != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", cctResponse.redirectUrl)
            CctTransportBackend.HttpRequest(
                cctResponse.redirectUrl,
                cctRequest.requestBody,
                cctRequest.apiKey
            )
        } else null
    }

    /**
     * Ids 11 to 14 and 18 select overrides that never read classId, so those instances act the
     * same as any other instance for those calls.
     */
    companion object {
        @JvmField val autoClosingSupportDb = LambdaHolder(1)
        @JvmField val cctBackendRetry = LambdaHolder(2)
        @JvmField val firebaseVersion = LambdaHolder(3)
        @JvmField val homeContentMerge = LambdaHolder(4)
        @JvmField val miniAppResourceLoading = LambdaHolder(5)
        @JvmField val homeContentZip = LambdaHolder(6)
        @JvmField val homeResourceLoading = LambdaHolder(7)
        @JvmField val officeCapacityAccept = LambdaHolder(8)
        @JvmField val splashResourceLoading = LambdaHolder(9)
        @JvmField val splashResourceLoading2 = LambdaHolder(10)
        @JvmField val longUnary = LambdaHolder(11)
        @JvmField val doubleUnary = LambdaHolder(12)
        @JvmField val longPredicate = LambdaHolder(13)
        @JvmField val toIntFunction = LambdaHolder(14)
        @JvmField val INSTANCE = LambdaHolder(0)
        @JvmField val visualInsertTest = LambdaHolder(15)
        @JvmField val errorReport = LambdaHolder(16)
        @JvmField val eventConsume = LambdaHolder(17)
        @JvmField val failureHandle = LambdaHolder(18)
    }
}

/** Unchecked cast whose target type is taken from where the result is used. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.castTo(): T = this as T
