package com.brilatix.core.modules.miniappsdkjscallback

/** The mini-app page's requests, as the web view's JavaScript bridge hands them on; each answer goes back to the page. */
interface MiniappSdkJSCallback {

    fun handleInit(appUuid: String)

    fun handleGetUser()

    fun handleGetBuildings()

    fun handleGetHostInfo()

    fun handleGetBrand()

    fun handleGetTheme()

    fun handleGetJwt()

    fun handleGetPaymentMethods()

    fun handleGetCurrentBuilding()

    fun handleTokenizePaymentCard(transactionId: Long, paymentMethodId: Long)

    fun handleShowHeader()

    fun handleHideHeader()

    fun handleGetStorage(key: String?)

    fun handleSetStorage(key: String?, value: String?)
}
