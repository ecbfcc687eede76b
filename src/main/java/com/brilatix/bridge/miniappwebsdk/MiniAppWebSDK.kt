package com.brilatix.bridge.miniappwebsdk

import io.reactivex.Completable
import io.reactivex.Single

/** The host's side of the web mini-app SDK: each call answers one request of the page. */
interface MiniAppWebSDK {

    fun init(appUuid: String): Single<String>

    fun getHostInfo(): Single<String>

    fun getStorageObject(key: String?): Single<String>

    fun setStorageObject(key: String?, value: String?): Completable

    fun getJWTToken(): String

    fun getBuildings(): Single<String>

    fun getBrand(): String

    fun getCurrentBuilding(): Single<String>

    fun getUser(): Single<String>

    fun getPaymentMethods(): Single<String>

    fun tokenizePaymentCard(cardId: Long, gatewayId: Long): Single<String>

    fun getTheme(): Single<String>
}
