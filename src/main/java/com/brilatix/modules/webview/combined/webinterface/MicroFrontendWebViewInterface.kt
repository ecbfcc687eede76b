package com.brilatix.modules.webview.combined.webinterface

import android.webkit.JavascriptInterface
import org.json.JSONObject
import timber.log.Timber

/**
 * A micro frontend's messages, which it posts as it would to a React Native web view: a JSON object whose "type" says
 * what happened. They arrive on a web view thread.
 */
class MicroFrontendWebViewInterface(private val callback: MicroFrontendWebViewInterfaceCallback) {

    @JavascriptInterface
    fun postMessage(message: String?) {
        when (runCatching { JSONObject(message.orEmpty()).optString("type") }.getOrNull()) {
            "navigationStateChange" -> callback.onNavigationStateChanged()
            "close" -> callback.finish()
            "hideBottomNavigationBar" -> callback.hideBottomNavigationBar()
            else -> Timber.d("Micro frontend message not handled: %s", message)
        }
    }
}
