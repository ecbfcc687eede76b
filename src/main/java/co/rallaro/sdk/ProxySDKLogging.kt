/*
 * Logs the message at error level through Timber, wrapped as a new Exception.
 */
package co.rallaro.sdk

import timber.log.Timber

fun logException(msg: String?) {
    Timber.e(Exception(msg))
}
