/*
 * Implements MiniAppWebSDK by passing every call straight to the injected MiniAppProxyManager. It
 * keeps no state of its own and adds no threading, so the proxy manager decides scheduling, values
 * and errors.
 */
package com.brilatix.bridge.miniappwebsdk

import com.brilatix.miniappsdk.MiniAppProxyManager

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class MiniAppWebSDKImpl @Inject constructor(private val proxyManager: MiniAppProxyManager) :
    MiniAppWebSDK {

    override fun init(appUuid: String): Single<String> = proxyManager.initWeb(appUuid)

    override fun getHostInfo(): Single<String> = proxyManager.getHostInfo()

    /**
     * The key and the value may be null, and they are passed through unchanged.
     */
    override fun getStorageObject(key: String?): Single<String> = proxyManager.getStorageObjectForWeb(key)

    override fun setStorageObject(key: String?, value: String?): Completable =
            proxyManager.setStorageObjectForWeb(key, value)

    /**
     * This method and getBrand return plain Strings rather than Singles, so the proxy call runs
     * synchronously on the caller's thread.
     */
    override fun getJWTToken(): String = proxyManager.getJWTTokenForWeb()

    override fun getBuildings(): Single<String> = proxyManager.getBuildingsForWeb()

    override fun getBrand(): String = proxyManager.getBrandForWeb()

    override fun getCurrentBuilding(): Single<String> = proxyManager.getCurrentBuildingForWeb()

    override fun getUser(): Single<String> = proxyManager.getUserForWeb()

    override fun getPaymentMethods(): Single<String> = proxyManager.getPaymentsMethods()

    override fun tokenizePaymentCard(accountId: Long, cardId: Long): Single<String> =
            proxyManager.tokenizePaymentCard(accountId, cardId)

    override fun getTheme(): Single<String> = proxyManager.getThemeForWeb()

}
