/*
 * Pairs possibly-null data with a status and an optional error; data and error may both be present
 * under any status.
 */
package com.brilatix.core.data.repository

typealias Status = Resource.Status

open class Resource<out T>(val data: T?, val status: Status, val error: Throwable? = null) {

    enum class Status { LOADING, SUCCESS, ERROR }

    class SuccessfulResource<T>(data: T?, error: Throwable? = null) : Resource<T>(data, Status.SUCCESS, error)

    /**
     * Keeps status and error; null data stays null without calling mapper, e.g. an ERROR with no
     * data maps to an ERROR with no data.
     */
    fun <R> map(mapper: (T) -> R): Resource<R> = of(data?.let(mapper), status, error)

    /**
     * Replaces the data, keeping status and error.
     */
    fun <R> asNullable(data: R?): Resource<R> = of(data, status, error)

    companion object {
        fun <T> success(data: T?, error: Throwable? = null): Resource<T> = SuccessfulResource(data, error)

        fun <T> loading(data: T?, error: Throwable? = null): Resource<T> = Resource(data, Status.LOADING, error)

        fun <T> error(error: Throwable?, data: T? = null): Resource<T> = Resource(data, Status.ERROR, error)

        /**
         * A numeric code becomes an IllegalStateException, e.g. 404 gives the message "Error code
         * 404".
         */
        fun <T> error(code: Int, data: T?): Resource<T> = error(IllegalStateException("Error code $code"), data)

        fun <T> from(resource: Resource<T>): Resource<T> = resource

        /** A SUCCESS resource is always a SuccessfulResource, so callers may tell it by its type. */
        private fun <T> of(data: T?, status: Status, error: Throwable?): Resource<T> =
            if (status == Status.SUCCESS) SuccessfulResource(data, error) else Resource(data, status, error)
    }
}
