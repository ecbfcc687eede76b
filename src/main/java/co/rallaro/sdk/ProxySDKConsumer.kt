/*
 * Routes Rx callback values through one Consumer class whose integer id, fixed at construction,
 * picks the handler that accept runs; the companion keeps one shared instance for each id from 0
 * to 10. Id 0 hands the value to ProxySDK.onError, ids 1 to 9 log it through Timber as a
 * Throwable, and any other id ignores the value and logs a fixed debug line.
 */
package co.rallaro.sdk

import io.reactivex.functions.Consumer

import timber.log.Timber

// Shared Rx consumer; classId selects which handler runs.
class ProxySDKConsumer(private val classId: Int) : Consumer<Any> {
    companion object {
        val errorHandler = ProxySDKConsumer(0)
        val trackEventListener = ProxySDKConsumer(1)
        val mobileAccessPresenter = ProxySDKConsumer(2)
        val companyDetailsFragment = ProxySDKConsumer(3)
        val emailPresenter = ProxySDKConsumer(4)
        val homePresenter = ProxySDKConsumer(5)
        val homePresenter2 = ProxySDKConsumer(6)
        val officeCapacityCreatePresenter = ProxySDKConsumer(7)
        val splashPresenter = ProxySDKConsumer(8)
        val miniappSdkWrapper = ProxySDKConsumer(9)
        val cloudMessagingService = ProxySDKConsumer(10)
    }

    override fun accept(t: Any?) {
        when (classId) {
            0 -> {
                // The cast is to a non-nullable type, so a null or non-Throwable value throws
                // here.
                ProxySDK.onError(t as Throwable)
            }
            1 -> {
                Timber.e(t as Throwable?, "Unable to track helix event v2")
            }
            2 -> {
                Timber.e(t as Throwable?)
            }
            3 -> {
                Timber.e(t as Throwable?, "Unable to run on UI thread")
            }
            4 -> {
                Timber.e(t as Throwable?)
            }
            5 -> {
                Timber.e(t as Throwable?)
            }
            6 -> {
                Timber.e(t as Throwable?)
            }
            7 -> {
                // Id 7 is the only one that logs at info level, not error.
                Timber.i(t as Throwable?)
            }
            8 -> {
                Timber.e(t as Throwable?)
            }
            9 -> {
                Timber.e(t as Throwable?)
            }
            else -> {
                // Reached by id 10 and any id outside 0 to 9.
                Timber.d("The token has been sent")
            }
        }
    }
}
