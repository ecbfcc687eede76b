/*
 * Keeps a nullable view that bindView sets and unbindView clears. The clients and the SDK wrapper
 * read it at the moment they are called, so callbacks arriving after unbind do nothing to the
 * screen.
 */
package com.brilatix.modules.webview.combined.presenter

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brilatix.bridge.miniappwebsdk.MiniAppWebSDK
import com.brilatix.core.modules.miniappsdkjscallback.MiniappSdkJSCallback
import com.brilatix.core.modules.view.BaseView
import com.brilatix.modules.webview.combined.contract.CombinedWebViewContract
import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWrapper
import javax.inject.Inject

/**
 * Loads the module's page; once a page has loaded it runs the script given with it and updates the back and forward
 * buttons. The page's mini-app requests go to the SDK, and the answers back to this screen's web view.
 */
class CombinedWebViewPresenter @Inject constructor(
    context: Context,
    miniAppWebSDK: MiniAppWebSDK
) : CombinedWebViewContract.Presenter {

    private var view: CombinedWebViewContract.View? = null

    /**
     * The lambda looks up the web view on every use instead of capturing it. Answers therefore go
     * to whichever view is bound at that moment, or nowhere after unbind.
     */
    override val miniAppWebSDKWrapper: MiniappSdkJSCallback = MiniappSdkWrapper(context, miniAppWebSDK) { view?.webView }

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as? CombinedWebViewContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun handleUrl(url: String, script: String?, needDefaultScript: Boolean, isMicroFrontend: Boolean) {
        // Progress shows before loading starts; the client's onPageFinished hides it.
        view?.showLoading()
        view?.loadWebPage(url, script, needDefaultScript)
    }

    override fun getWebViewClient(url: String, isMicroFrontend: Boolean, script: String?, needDefaultScript: Boolean) =
        object : WebViewClient() {
            override fun onPageFinished(webView: WebView, loadedUrl: String?) {
                view?.hideLoading()
                // A null or blank script is skipped. The result callback is null, so any value the
                // script returns is dropped. onPageFinished fires for every finished load, so the
                // script runs again after each navigation, not only the first.
                script?.takeIf { it.isNotBlank() }?.let { webView.evaluateJavascript(it, null) }
                view?.updateNavigationState()
            }
        }

    override fun getWebChromeClient(isMicroFrontend: Boolean) = object : WebChromeClient() {
        override fun onReceivedTitle(webView: WebView?, title: String?) {
            title?.let { view?.setTitle(it) }
        }

        override fun onShowFileChooser(webView: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
            val mimeType = params?.acceptTypes?.firstOrNull { it.isNotBlank() } ?: "*/*"
            if (params?.mode == FileChooserParams.MODE_OPEN_MULTIPLE) view?.showMultipleFilesChooser(callback, mimeType)
            else view?.showFileChooser(callback, mimeType)
            // Returning true tells the WebView the app handles the request, so the view's chooser
            // must later deliver or cancel the result through the callback.
            return true
        }
    }

    override fun handleFinish() {
        view?.close()
    }
}
