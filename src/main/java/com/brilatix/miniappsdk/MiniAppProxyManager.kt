package com.brilatix.miniappsdk

import com.brilatix.miniappsdk.builder.MiniAppHostInfoProvider
import com.brilatix.miniappsdk.builder.MiniAppWebIdentifyProvider
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject

/** Answers a web mini app's requests from the host's providers, in the form the web bridge posts back to the page. */
class MiniAppProxyManager @Inject constructor(
    private val identifyProvider: MiniAppWebIdentifyProvider,
    private val hostInfoProvider: MiniAppHostInfoProvider
) {

    fun initWeb(appUuid: String): Single<String> = identifyProvider.init(appUuid)

    fun getHostInfo(): Single<String> = hostInfoProvider.hostInfo

    fun getStorageObjectForWeb(key: String?): Single<String> = identifyProvider.getStorageObject(key)

    fun setStorageObjectForWeb(key: String?, value: String?): Completable = identifyProvider.setStorageObject(key, value)

    fun getJWTTokenForWeb(): String = identifyProvider.getJWTToken()

    /** The page is handed the list of buildings itself, without the object around it. */
    fun getBuildingsForWeb(): Single<String> =
        identifyProvider.getBuildings().map { JSONObject(it).getJSONArray("buildings").toString() }

    fun getBrandForWeb(): String = identifyProvider.getBrand()

    fun getCurrentBuildingForWeb(): Single<String> = identifyProvider.getCurrentBuilding()

    fun getUserForWeb(): Single<String> = identifyProvider.getUser()

    fun getPaymentsMethods(): Single<String> = identifyProvider.getPaymentsMethods()

    fun tokenizePaymentCard(cardId: Long, gatewayId: Long): Single<String> = identifyProvider.tokenizeCard(cardId, gatewayId)

    fun getThemeForWeb(): Single<String> = identifyProvider.getTheme()
}
