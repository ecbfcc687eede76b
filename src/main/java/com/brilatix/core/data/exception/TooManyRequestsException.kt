/*
 * A plain exception type whose only data is a nullable message and cause.
 */
package com.brilatix.core.data.exception

class TooManyRequestsException(message: String?, cause: Throwable?) : Exception(message, cause)
