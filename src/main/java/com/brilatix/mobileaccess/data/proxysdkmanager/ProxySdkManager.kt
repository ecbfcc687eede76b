package com.brilatix.mobileaccess.data.proxysdkmanager

import co.rallaro.sdk.ProxySDK
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject
import javax.inject.Singleton

/** The Proxy SDK for the app: its start, the signed-in user's Proxy credentials, the door, the log-out. */
@Singleton
class ProxySdkManager @Inject constructor() {

    val signedInEmail: String?
        get() = ProxySDK.signedInEmail

    fun startup(onReady: () -> Unit) = onReady()

    /** The signed-in Proxy user, through loadCards; an error when nobody is signed in to Proxy. */
    fun <T : Any> checkUserCredentials(loadCards: Function<String, T>): Single<T> = Single.defer {
        signedInEmail?.let { Single.just(loadCards.apply(it)) } ?: Single.error(IllegalStateException("Not signed in to Proxy"))
    }

    /** Asks the reader in range to open for the Proxy card; no reader, no answer. */
    fun openDoor(answer: (opened: Boolean, status: String) -> Unit) = ProxySDK.unlock(answer)

    fun logout(): Completable = Completable.fromAction { ProxySDK.logout() }
}
