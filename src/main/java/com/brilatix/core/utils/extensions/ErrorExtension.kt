/*
 * Classifies failures by exception type or HTTP status, and turns a failed Resource into a
 * Throwable, with rate limits given their own exception.
 */
package com.brilatix.core.utils.extensions

import com.brilatix.core.data.exception.TooManyRequestsException
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

private const val HTTP_UNAUTHORIZED = 401
private const val HTTP_TOO_MANY_REQUESTS = 429

/**
 * Any IOException counts, including timeouts, which are IOException subclasses.
 */
fun Throwable.isNoConnectionError(): Boolean = this is IOException

fun Throwable.isUnauthorized(): Boolean = (this as? HttpException)?.code() == HTTP_UNAUTHORIZED

/**
 * Java-callable form under its own name; a null error is not unauthorized.
 */
@JvmName("isErrorUnauthorized")
fun isUnauthorized(error: Throwable?): Boolean = error?.isUnauthorized() == true

fun <T> Resource<T>.isTooManyRequestsError(): Boolean =
    status == Status.ERROR && (error as? HttpException)?.code() == HTTP_TOO_MANY_REQUESTS

/**
 * A 429 error is wrapped together with the original error. Otherwise the resource's own error is
 * used, or an IllegalStateException with message when there is none.
 */
fun exceptionFrom(resource: Resource<*>, message: String? = null): Throwable =
    if (resource.isTooManyRequestsError()) TooManyRequestsException(message, resource.error)
    else resource.error ?: IllegalStateException(message)

/** The message of an HTTP error's JSON body (`{"message": ...}`), or null when there is none. */
fun Throwable.backendMessage(): String? = (this as? HttpException)?.response()?.errorBody()?.string()
    ?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }?.takeIf { it.isNotBlank() }
