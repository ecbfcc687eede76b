/*
 * Holds small extension helpers for Bundle, Intent and SharedPreferences access, string and URL
 * guards, URI query edits and RxJava streams. The Rx helpers are chained before subscription:
 * withDefaultProgressObserver shows the view's loading state on subscribe and hides it after
 * termination, the fail-if helpers turn matching error Resources into stream errors, and
 * subscribeWithConnectionDialog ends the chain by giving success and error to the connectivity
 * observers. Serializable extras use an explicit name or, when it is empty, a class's simple name:
 * the runtime class of the value on put and the requested type on get or pop, so both must be the
 * same class for a lookup to hit.
 */
package com.brilatix.core.utils.extensions

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil

import com.google.gson.Gson
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.modules.observers.ConnectivityErrorObserver
import com.brilatix.core.modules.observers.ConnectivitySuccessObserver
import com.brilatix.core.modules.view.BaseView

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.io.Serializable

/**
 * Bundle.getString returns null for a missing key or a value that is not a String, and both cases
 * give defaultValue.
 */
fun Bundle.getOrFallback(key: String, defaultValue: String): String =
    getString(key) ?: defaultValue

/**
 * JvmName keeps this function's JVM signature apart from the extension above, which also compiles
 * to a static method taking a Bundle and two Strings.
 */
@JvmName("getOrFallbackFrom")
fun getOrFallback(bundle: Bundle, key: String, fallbackValue: String): String? = bundle.getOrFallback(key, fallbackValue)

/**
 * The caller evaluates both arguments before the call, so use resolveIfOrElse when either side is
 * costly or has effects.
 */
inline fun <T> getIfOrElse(
    condition: Boolean,
    forTrue: T,
    forFalse: T
): T = if (condition) forTrue else forFalse

/**
 * Returns the receiver after running runner, or null without running it for an empty string; a
 * whitespace-only string counts as non-empty.
 */
fun String.runNotEmpty(runner: (value: String) -> Unit) = if (isNotEmpty()) {
    runner.invoke(this)
    this
} else null

/**
 * Runs runner only when URLUtil.isValidUrl accepts the string, and returns the string itself or
 * null, as runNotEmpty does.
 */
fun String.runIfValidUrl(runner: (value: String) -> Unit) = if (isNotEmpty() && URLUtil.isValidUrl(this)) {
    runner.invoke(this)
    this
} else null

/**
 * The pattern is compiled on every call, and contains accepts a match anywhere in the value, so
 * "ab12" with the pattern "\\d" gives true. A null value gives false.
 */
fun isMatchesRegexp(value: String?, regexpMarcher: String) = value?.let {
    val regexMatcher: Regex = Regex(regexpMarcher)
    it.contains(regexMatcher)
} ?: false

fun <T> Observable<T>.withDefaultProgressObserver(view: BaseView?): Observable<T> {
    // hideLoading runs only after onComplete or onError has reached downstream, so disposing
    // before termination skips it.
    return doOnSubscribe { view?.showLoading() }
            .doAfterTerminate { view?.hideLoading() }
}

/**
 * The Single form has the same pairing, with the hide running after onSuccess or onError.
 */
fun <T> Single<T>.withDefaultProgressObserver(view: BaseView?): Single<T> {
    return doOnSubscribe { view?.showLoading() }
            .doAfterTerminate { view?.hideLoading() }
}

fun <T> Flowable<T>.withDefaultProgressObserver(view: BaseView?): Flowable<T> {
    return doOnSubscribe { view?.showLoading() }
            .doAfterTerminate { view?.hideLoading() }
}

fun Completable.withDefaultProgressObserver(view: BaseView?): Completable {
    return doOnSubscribe { view?.showLoading() }
            .doAfterTerminate { view?.hideLoading() }
}

fun <T> Observable<Resource<T>>.failIfTooManyRequests(message: String): Observable<Resource<T>> {
    // Each Resource passes through unchanged, re-emitted by fromArray. A too-many-requests
    // Resource becomes an error signal instead, which ends the stream, so later items are not
    // delivered.
    return flatMap {
        if (it.isTooManyRequestsError()) Observable.error(exceptionFrom(it, message))
        else Observable.fromArray(it)
    }
}

fun <T> Observable<Resource<T>>.failIfUnauthorized(): Observable<Resource<T>> {
    // Same pattern as failIfTooManyRequests, but the exception is built without a message.
    return flatMap {
        if (it.isUnauthorizedError()) Observable.error(exceptionFrom(it))
        else Observable.fromArray(it)
    }
}

// Exceptions Observers

fun Completable.subscribeWithConnectionDialog(
    view: BaseView?,
    successCallback: (result: Unit) -> Unit,
    errorCallback: (error: Throwable) -> Unit, repeatCallback: () -> Unit,
    isConnectionRequired: Boolean = true
): Disposable =
        subscribe(ConnectivitySuccessObserver(view, successCallback),
                ConnectivityErrorObserver(view, repeatCallback, errorCallback, isConnectionRequired))


/**
 * Subscribes at once and returns the Disposable, which the caller owns. The view goes to both
 * observers, and isConnectionRequired goes only to the error observer, together with
 * repeatCallback.
 */
fun <T> Single<T>.subscribeWithConnectionDialog(
    view: BaseView?,
    successCallback: (result: T) -> Unit,
    errorCallback: (error: Throwable) -> Unit, repeatCallback: () -> Unit,
    isConnectionRequired: Boolean = true
): Disposable =
        subscribe(ConnectivitySuccessObserver(view, successCallback),
                ConnectivityErrorObserver(view, repeatCallback, errorCallback, isConnectionRequired))

fun <T> Observable<T>.subscribeWithConnectionDialog(
    view: BaseView?,
    successCallback: (result: T) -> Unit,
    errorCallback: (error: Throwable) -> Unit, repeatCallback: () -> Unit,
    isConnectionRequired: Boolean = true
): Disposable =
        subscribe(ConnectivitySuccessObserver(view, successCallback),
                ConnectivityErrorObserver(view, repeatCallback, errorCallback, isConnectionRequired))

fun <T> Flowable<T>.subscribeWithConnectionDialog(
    view: BaseView?,
    successCallback: (result: T) -> Unit,
    errorCallback: (error: Throwable) -> Unit, repeatCallback: () -> Unit,
    isConnectionRequired: Boolean = true
): Disposable =
        subscribe(ConnectivitySuccessObserver(view, successCallback),
                ConnectivityErrorObserver(view, repeatCallback, errorCallback, isConnectionRequired))

/**
 * The current extras or a new Bundle get the value, then putExtras merges it back. getExtras hands
 * out a copy, so this write-back is what stores the value.
 */
fun <T : Serializable> Intent.putSerializableExtra(extra: T, extraName: String): Intent =
    putExtras((extras ?: Bundle()).putSerializableExtra(extra, extraName))

@Suppress("UNCHECKED_CAST")
fun <T> Bundle.getSerializableExtra(type: Class<T>, extraName: String): T? {
    return try {
        // The unchecked cast does not check T at runtime, so a mismatch surfaces in the caller.
        // The catch only turns exceptions thrown while reading into null.
        getSerializable(if (extraName.isEmpty()) type.simpleName else extraName) as T?
    } catch (ex: Exception) {
        null
    }
}

fun <T> Intent.popSerializableExtra(type: Class<T>, extraName: String): T? {
    // Pops from a copy of the extras, then replaceExtras writes that copy back so the removal
    // reaches the Intent. With no extras the result is null.
    return extras?.let {
        val result = it.popSerializableExtra(type, extraName)
        replaceExtras(it)
        result
    }
}

fun <T> Bundle.popSerializableExtra(type: Class<T>, extraName: String): T? {
    return try {
        // The name is resolved here and passed on, so the same key is both read and removed.
        val name = if (extraName.isEmpty()) type.simpleName else extraName
        val result = getSerializableExtra(type, name)
        // The key is removed even when the read gave null, for example for a value of another
        // type.
        remove(name)
        result
    } catch (ex: Exception) {
        null
    }
}

fun <T : Serializable> Bundle.putSerializableExtra(extra: T?, extraName: String): Bundle {
    return apply {
        // A null extra has no class to name it, so it is stored under extraName as given.
        putSerializable(
                if (extra != null && extraName.isEmpty()) extra::class.java.simpleName else extraName,
                extra)
    }
}

fun SharedPreferences.getStringOrDefault(key: String, default: String = "") =
    getString(key, default) ?: default

/**
 * Stores the value as Gson JSON text, and a null value becomes the text null. This apply is
 * Kotlin's scope function, so nothing is saved until the caller applies or commits the editor.
 */
fun <T> SharedPreferences.Editor.putSerializable(key: String, value: T?): SharedPreferences.Editor =
    apply { putString(key, Gson().toJson(value)) }

/**
 * reified T gives Gson a concrete class to decode into. A missing key or stored JSON null gives
 * null.
 */
inline fun <reified T : Serializable> SharedPreferences.getSerializable(key: String): T? =
    getString(key, null)?.let {
        val gson = Gson()
        gson.fromJson(it, T::class.java)
    }

/**
 * Only the chosen resolver runs.
 */
inline fun <reified T> resolveIfOrElse(
    condition: Boolean,
    trueResolver: () -> T,
    elseResolver: () -> T
): T = if (condition) trueResolver() else elseResolver()

/**
 * Rebuilds the query in its original name order, and each name keeps only its first value. For
 * example, ?a=1&a=2&b=3 with key b and value 4 becomes ?a=1&b=4.
 */
fun Uri.addOrReplaceParameter(key: String, value: String?): Uri {
    val newUri = buildUpon().clearQuery()
    queryParameterNames.forEach {
        if (it == key)
            newUri.appendQueryParameter(it, value)
        else
            newUri.appendQueryParameter(it, getQueryParameter(it))
    }

    // Reads the names of the unchanged receiver, so key is appended at the end only when it was
    // absent.
    if (!queryParameterNames.contains(key))
        newUri.appendQueryParameter(key, value)
    return newUri.build()
}

/**
 * True only for ERROR status when isUnauthorized accepts the error.
 */
fun <T> Resource<out T>.isUnauthorizedError() =
    status == Status.ERROR && isUnauthorized(error)
