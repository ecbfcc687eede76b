package co.rallaro.sdk

import co.rallaro.sdk.api.http.ApiCallback
import com.norvevik.mobileaccesscore.AccessReader
import timber.log.Timber

/**
 * Stand-in for the Proxy SDK (not served), whose cloud verifies the user's e-mail and whose readers are reached over
 * Bluetooth: a verification request signs the address in at once, and the Proxy card opens through the reader
 * stand-in. It keeps no theme, so its screens show their default look.
 */
object ProxySDK {

    /** The e-mail signed in to Proxy, if any. */
    @Volatile
    var signedInEmail: String? = null
        private set

    fun requestVerification(email: String?, callback: ApiCallback<Void?>) {
        if (email.isNullOrBlank()) return callback.onFailure(IllegalArgumentException("No e-mail to verify"))
        signedInEmail = email
        callback.onSuccess(null)
    }

    fun getUITheme(): ProxySDKUITheme? = null

    /** Asks the reader in range to open for the signed-in user's Proxy card; no reader, no answer. */
    fun unlock(answer: (opened: Boolean, status: String) -> Unit) {
        val email = signedInEmail ?: return answer(false, "Not signed in to Proxy")
        AccessReader.unlock("proxy:$email", answer)
    }

    fun logout() {
        signedInEmail = null
    }

    fun onError(error: Throwable) = Timber.e(error, "Proxy SDK error")
}
