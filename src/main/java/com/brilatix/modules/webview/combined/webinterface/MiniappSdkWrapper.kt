/*
 * Connects a web page's JavaScript calls to MiniAppWebSDK and answers each one by dispatching a
 * 'hqoSdkEvents' CustomEvent on the page's window, with the reply in detail.event and detail.data.
 * Most handlers subscribe to an SDK source and build a self-invoking script from what it emits.
 * The brand and JWT handlers read their value directly, and the header handlers reply at once
 * without calling the SDK. The script reaches the page by posting a Runnable to the WebView that
 * webViewResolver returns. When the SDK reports an error, it is only logged and the page gets no
 * event.
 */
package com.brilatix.modules.webview.combined.webinterface

import android.content.Context
import android.util.Log
import android.webkit.WebView

import com.brilatix.bridge.miniappwebsdk.MiniAppWebSDK
import com.brilatix.core.modules.miniappsdkjscallback.MiniappSdkJSCallback

import org.json.JSONArray
import org.json.JSONObject

/**
 * The WebView is looked up through webViewResolver on every reply, so a reply built after the view
 * is gone is dropped because the resolver returns null.
 */
class MiniappSdkWrapper(
    context: Context,
    private val miniAppWebSDK: MiniAppWebSDK,
    private val webViewResolver: () -> WebView?,
) : MiniappSdkJSCallback {

    /**
     * On success the reply always carries status true. Nothing the SDK emits goes into the
     * payload.
     */
    override fun handleInit(appUuid: String) {
        miniAppWebSDK.init(appUuid)
            .subscribe(
                {
                    val message = "(function() { var initResponse = new CustomEvent('hqoSdkEvents', " +
                            "{'detail': {'event': 'initResponse','data': { 'status': true }}});" +
                            "window.dispatchEvent(initResponse); })();"
                    // The first lookup only gives a view to post to. post queues
                    // evaluateJavascript on that view's UI thread, whatever thread the
                    // subscription delivers on.
                    webViewResolver.invoke()?.let { webView ->
                        webView.post(Runnable {
                            // The view is resolved again when the posted task runs. The script
                            // therefore goes to the WebView current at that moment, or nowhere if
                            // there is none.
                            webViewResolver.invoke()?.evaluateJavascript(message, null)
                        })
                    }
                },
                { throwable -> Log.e("MiniappSdkWrapper", throwable.toString()) }
            )
    }

    override fun handleGetUser() {
        miniAppWebSDK.getUser().subscribe(
            {
                // The emitted value is placed into the script unquoted, so its string form must be
                // a valid JavaScript expression. For example, {"id":1} arrives in the page as an
                // object, not a string.
                val message = String.format("(function() { var getUserResponse = new CustomEvent('hqoSdkEvents', " +
                        "{'detail': {'event': 'userResponse','data': %s}});" +
                        "window.dispatchEvent(getUserResponse); })();", it)
                webViewResolver.invoke()?.let { webView ->
                    webView.post(Runnable {
                        webViewResolver.invoke()?.evaluateJavascript(message, null)
                    })
                }
            },
            { throwable -> Log.e("MiniappSdkWrapper", throwable.toString()) },
        )
    }

    /**
     * Both ids are passed through to the SDK unchanged. The reply is sent as tokenizeCardResponse.
     */
    override fun handleTokenizePaymentCard(networkToken: Long, networkId: Long) {
        miniAppWebSDK.tokenizePaymentCard(networkToken, networkId)
            .subscribe({ responseJson ->
                val message = String.format(
                    "(function() { var tokenizeCardEvent = new CustomEvent('" +
                            "hqoSdkEvents', {'detail': {'event': 'tokenizeCardResponse','data': %s}});window.dispatchEvent(tokenizeCardEvent); })();",
                    JSONObject.quote(responseJson.toString())
                )
                webViewResolver.invoke()?.let { webView ->
                    webView.post(
                        Runnable {
                            webViewResolver.invoke()?.let {
                                it.evaluateJavascript(message, null)
                            }
                        }
                    )
                }
            }, { error ->
                Log.e("MiniappSdkWrapper", error.stackTraceToString())
            })
    }

    override fun handleGetBuildings() {
        miniAppWebSDK.getBuildings()
            .subscribe(
                { buildingsJson ->
                    val jsonData = JSONArray(buildingsJson)
                    // The compacted array text is quoted, so detail.data is a string such as
                    // "[...]" rather than an array.
                    val message = String.format(
                        "(function() { var buildingsResponse = new CustomEvent('" +
                                "hqoSdkEvents', {'detail': {'event': 'getBuildingsResponse','data': %s}});window.dispatchEvent(buildingsResponse); })();",
                        JSONObject.quote(jsonData.toString())
                    )
                    webViewResolver.invoke()?.let { webView ->
                        webView.post(Runnable {
                            webViewResolver.invoke()?.evaluateJavascript(message, null)
                        })
                    }
                },
                { throwable -> Log.e("MiniappSdkWrapper", throwable.toString()) }
            )
    }

    override fun handleGetHostInfo() {
        // hostInfoJson is set between single quotes without JSONObject.quote, so the page receives
        // the raw text as a string.
        miniAppWebSDK.getHostInfo().subscribe({ hostInfoJson ->
            val message = String.format(
                "(function() { var getHostInfoEvent = new CustomEvent('hqoSdkEvents', " +
                        "{'detail': {'event': 'getHostInfoResponse','data': '%s'}});" +
                        "window.dispatchEvent(getHostInfoEvent); })();", hostInfoJson
            )
            webViewResolver.invoke()?.let { webView -> webView.post(Runnable {
                webViewResolver.invoke()?.evaluateJavascript(message, null)
            })
            }
        }, { error ->
            Log.e("MiniappSdkWrapper", error.stackTraceToString())
        })
    }

    override fun handleGetBrand() {
        // getBrand is read synchronously on the calling thread. The reply is built and posted at
        // once, with no subscription.
        val message = String.format("(function() { var brandEvent = " +
                "new CustomEvent('hqoSdkEvents', {'detail': " +
                "{'event': 'getBrandResponse','data': '%s'}});window.dispatchEvent(brandEvent); })();", miniAppWebSDK.getBrand())
        webViewResolver.invoke()?.let { webView ->
            webView.post(Runnable {
                webViewResolver.invoke()?.evaluateJavascript(message, null)
            })
        }
    }

    override fun handleGetTheme() {
        // As with the other quoted replies, the page gets the theme's string form and must parse
        // it.
        miniAppWebSDK.getTheme().subscribe(
            {
                val message = String.format(
                    "(function() { var themeEvent = new CustomEvent(" +
                            "'hqoSdkEvents', {'detail': {'event': 'getThemeResponse','data': %s}});" +
                            "window.dispatchEvent(themeEvent); })();", JSONObject.quote(it.toString())
                )
                webViewResolver.invoke()?.let { webView -> webView.post(Runnable {
                    webViewResolver.invoke()?.evaluateJavascript(message, null)
                }) }
            },
            { throwable -> Log.e("MiniappSdkWrapper", throwable.toString()) },
        )
    }

    override fun handleGetJwt() {
        // The token is read synchronously and placed between single quotes, so detail.data is the
        // token text.
        val message = String.format(
            "(function() { var jwtEvent = new CustomEvent(" +
                    "'hqoSdkEvents', {'detail': {'event': 'getJWTResponse','data': '%s'}});" +
                    "window.dispatchEvent(jwtEvent); })();",
            miniAppWebSDK.getJWTToken()
        )
        webViewResolver.invoke()?.let { webView ->
            webView.post(Runnable {
                webViewResolver.invoke()?.evaluateJavascript(message, null)
            })
        }
    }

    override fun handleGetPaymentMethods() {
        // Whatever the source emits is quoted through its toString form, so the page receives one
        // string.
        miniAppWebSDK.getPaymentMethods()
            .subscribe(
                {
                    val message = String.format(
                        "(function() { var paymentMethodsEvent = " +
                                "new CustomEvent('hqoSdkEvents', {'detail': {'event': 'getPaymentMethodsResponse'," +
                                "'data': %s}});window.dispatchEvent(paymentMethodsEvent); })();", JSONObject.quote(it.toString())
                    )
                    webViewResolver.invoke()?.let { webView ->
                        webView.post(
                            Runnable {
                                webViewResolver.invoke()?.evaluateJavascript(message, null)
                            }
                        )
                    }
                },
                { throwable -> Log.e("MiniappSdkWrapper", throwable.toString()) },
            )
    }

    override fun handleShowHeader() {
        // The payload is always visible true. No SDK call is made, so the page gets the same reply
        // on every call.
        val message = "(function() { var showHeaderResponse = new CustomEvent('hqoSdkEvents', " +
                "{'detail': {'event': 'showHeaderResponse','data': " +
                "{ 'visible': true }}});window.dispatchEvent(showHeaderResponse); })();"
        webViewResolver.invoke()?.let { webView ->
            webView.post(Runnable {
                webViewResolver.invoke()?.evaluateJavascript(message, null)
            })
        }
    }

    override fun handleHideHeader() {
        // This is the mirror of handleShowHeader, with visible false as a fixed payload.
        val message = "(function() { var hideHeaderResponse = new CustomEvent('hqoSdkEvents', " +
                "{'detail': {'event': 'hideHeaderResponse','data': " +
                "{ 'visible': false }}});window.dispatchEvent(hideHeaderResponse); })();"
        webViewResolver.invoke()?.let { webView ->
            webView.post(Runnable {
                webViewResolver.invoke()?.evaluateJavascript(message, null)
            })
        }
    }

    override fun handleGetStorage(key: String?) {
        // key may be null and is passed to the SDK as is. The stored value reaches the page as a
        // quoted string under getStorageResponse.
        miniAppWebSDK.getStorageObject(key).subscribe(
            {
                val message = String.format(
                    "(function() { var customStorageEvent = " +
                            "new CustomEvent('hqoSdkEvents', {'detail': {'event': 'getStorageResponse'," +
                            "'data': %s}});window.dispatchEvent(customStorageEvent); })();",
                    JSONObject.quote(it.toString())
                )
                webViewResolver.invoke()?.let { webView ->
                    webView.post(
                        Runnable {
                            webViewResolver.invoke()?.evaluateJavascript(message, null)
                        }
                    )
                }
            },
            { throwable ->
                Log.e(
                    "MiniappSdkWrapper",
                    throwable.toString()
                )
            })
    }

    override fun handleSetStorage(key: String?, value: String?) {
        // No event is sent to the page for a write. On success only a debug log of the key and
        // value is written, so the page cannot tell when the write has finished.
        miniAppWebSDK.setStorageObject(key, value).subscribe(
            {
                Log.d("MiniappSdkWrapper", "$key: $value")
            },
            { throwable -> Log.e("MiniappSdkWrapper", throwable.toString()) }
        )
    }

    override fun handleGetCurrentBuilding() {
        // The emitted building uid is placed between single quotes, so the page receives it as a
        // string under getBuildingResponse.
        miniAppWebSDK.getCurrentBuilding()
            .subscribe({ buildingUid ->
                val message = String.format(
                    "(function() { var buildingEvent = " +
                            "new CustomEvent('hqoSdkEvents', {'detail': {'event': 'getBuildingResponse','data': '%s'}});" +
                            "window.dispatchEvent(buildingEvent); })();", buildingUid
                )
                webViewResolver.invoke()?.let { webView -> webView.post(Runnable {
                    webViewResolver.invoke()?.evaluateJavascript(message, null)
                }) }
            }, { error -> Log.e("MiniappSdkWrapper", error.stackTraceToString()) })
    }
}
