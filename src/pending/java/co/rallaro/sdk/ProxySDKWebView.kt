/*
 * Wraps the wrapper, script and callback id in a MiniappSdkWrapperLambda3 Runnable and posts it to
 * the WebView's message queue.
 */
package co.rallaro.sdk

import android.webkit.WebView

import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWrapper
import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWrapperLambda3

fun postToWebView(wrapper: MiniappSdkWrapper?, script: String?, valueCallback: Int, webView: WebView) {
    webView.post(MiniappSdkWrapperLambda3(wrapper, script, valueCallback))
}
