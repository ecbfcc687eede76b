/*
 * Forwards calls from JavaScript running in a WebView to Kotlin lambdas supplied by the host. Each
 * exposed method takes an optional JSON string. Most ignore it and fire their callback straight
 * away, while init, getStorage, setStorage, tokenizeCard and setHeader first read fields from it.
 * A parse failure is logged through Timber and that call's callback is skipped. No state is kept
 * between calls, and nothing is returned to the page except through what the callbacks do.
 */
package com.brilatix.modules.webview.combined.webinterface

import android.webkit.JavascriptInterface
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class MiniappSdkWebViewAppInterface(
    @JvmField val initCallback: (appUuid: String) -> Unit,
    @JvmField val getJwtCallback: () -> Unit,
    @JvmField val getUserCallback: () -> Unit,
    @JvmField val getBuildingCallback: () -> Unit,
    @JvmField val getThemeCallback: () -> Unit,
    @JvmField val getBrandCallback: () -> Unit,
    @JvmField val getBuildingsCallback: () -> Unit,
    @JvmField val getStorageCallback: (key: String) -> Unit,
    @JvmField val setStorageCallback: (key: String, value: String) -> Unit,
    @JvmField val getPaymentMethodsCallback: () -> Unit,
    @JvmField val tokenizeCardCallback: (cardId: Long, gatewayId: Long) -> Unit,
    @JvmField val backCallback: () -> Unit,
    @JvmField val closeCallback: () -> Unit,
    @JvmField val getHostCallback: () -> Unit,
    @JvmField val setHeaderCallback: (String, String, String, String) -> Unit,
    @JvmField val showHeaderCallback: () -> Unit,
    @JvmField val hideHeaderCallback: () -> Unit,
    @JvmField val showFooterCallback: () -> Unit,
    @JvmField val hideFooterCallback: () -> Unit
) {

    /**
     * The WebView calls these methods on its own background thread, not the main thread, so every
     * callback also runs on that thread.
     */
    @JavascriptInterface
    fun init(json: String?) {
        try {
            // A null argument becomes an empty string, which JSONObject rejects with
            // JSONException, so a missing payload ends in the catch below instead of crashing.
            val appSdkData = JSONObject(json ?: "")
            // getString throws when app_uuid is absent, so initCallback only ever receives a UUID
            // the page actually sent.
            val appUUID: String = appSdkData.getString("app_uuid")
            initCallback.invoke(appUUID)
        } catch (exception: JSONException) {
            Timber.e(exception, "Can't handle app UUID")
        }
    }

    /**
     * The argument is ignored here and in the other parameterless bridge methods.
     */
    @JavascriptInterface
    fun getJWT(json: String?) {
        getJwtCallback.invoke()
    }

    @JavascriptInterface
    fun getUser(json: String?) {
        getUserCallback.invoke()
    }

    @JavascriptInterface
    fun getBuilding(json: String?) {
        getBuildingCallback.invoke()
    }

    @JavascriptInterface
    fun getTheme(json: String?) {
        getThemeCallback.invoke()
    }

    @JavascriptInterface
    fun getBrand(json: String?) {
        getBrandCallback.invoke()
    }

    @JavascriptInterface
    fun getBuildings(json: String?) {
        getBuildingsCallback.invoke()
    }

    @JavascriptInterface
    fun getStorage(json: String?) {
        try {
            val appSdkData = JSONObject(json ?: "")
            // A payload without a key field is logged and getStorageCallback is not called.
            val key = appSdkData.getString(KEY)
            getStorageCallback.invoke(key)
        } catch (exception: JSONException) {
            Timber.e(exception, "Can't handle key")
        }
    }

    @JavascriptInterface
    fun setStorage(json: String?) {
        try {
            val appSdkData = JSONObject(json ?: "")
            val key = appSdkData.getString(KEY)
            // Both fields are required, so if value is missing, nothing reaches
            // setStorageCallback, even when key is present.
            val value = appSdkData.getString(VALUE)
            setStorageCallback.invoke(key, value)
        } catch (exception: JSONException) {
            Timber.e(exception, "Can't handle key and value")
        }
    }

    @JavascriptInterface
    fun getPaymentMethods(json: String?) {
        getPaymentMethodsCallback.invoke()
    }

    @JavascriptInterface
    fun tokenizeCard(json: String?) {
        try {
            val appSdkData = JSONObject(json ?: "")
            // getLong also accepts numeric strings. For example, {"card_id":"12","gateway_id":3}
            // yields 12 and 3, while a missing field or text such as "abc" throws and skips
            // tokenization.
            val cardId = appSdkData.getLong(CARD_ID)
            val gatewayId = appSdkData.getLong(GATEWAY_ID)
            tokenizeCardCallback.invoke(cardId, gatewayId)
        } catch (exception: JSONException) {
            Timber.e(exception, "Can't tokenize card")
        }
    }

    @JavascriptInterface
    fun back(json: String?) {
        backCallback.invoke()
    }

    @JavascriptInterface
    fun close(json: String?) {
        closeCallback.invoke()
    }

    @JavascriptInterface
    fun getHostInfo(json: String?) {
        getHostCallback.invoke()
    }

    @JavascriptInterface
    fun setHeader(json: String?) {
        try {
            val appSdkData = JSONObject(json ?: "")
            // optString gives an empty string for absent fields, so only a null or malformed
            // payload reaches the catch. For example, {"header_title":"Home"} invokes the callback
            // with ("Home", "", "", "") in title, url, icon, work-mode order.
            val title = appSdkData.optString(HEADER_TITLE)
            val ctaUrl = appSdkData.optString(HEADER_URL)
            val ctaIcon = appSdkData.optString(HEADER_CTA_ICON)
            val workMode = appSdkData.optString(HEADER_WORK_MOD)
            setHeaderCallback.invoke(title, ctaUrl, ctaIcon, workMode)
        } catch (exception: JSONException) {
            Timber.e(exception, "Can't set header")
        }
    }

    @JavascriptInterface
    fun showHeader(json: String?) {
        showHeaderCallback.invoke()
    }

    @JavascriptInterface
    fun hideHeader(json: String?) {
        hideHeaderCallback.invoke()
    }

    @JavascriptInterface
    fun showFooter(json: String?) {
        showFooterCallback.invoke()
    }

    @JavascriptInterface
    fun hideFooter(json: String?) {
        hideFooterCallback.invoke()
    }

    /**
     * These are the JSON field names the page must use in its payloads.
     */
    companion object {
        private const val KEY = "key"
        private const val VALUE = "value"
        private const val CARD_ID = "card_id"
        private const val GATEWAY_ID = "gateway_id"
        private const val HEADER_TITLE = "header_title"
        private const val HEADER_URL = "header_url"
        private const val HEADER_CTA_ICON = "header_cta_icon"
        private const val HEADER_WORK_MOD = "work_mode"
    }
}
