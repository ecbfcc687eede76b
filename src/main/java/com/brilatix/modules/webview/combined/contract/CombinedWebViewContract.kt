/*
 * Splits the in-app web view screen into two parts. The View owns the WebView, its file pickers,
 * navigation buttons and title. The Presenter supplies the WebView's clients and the mini-app
 * bridge callback, and decides when to load and when to close. The presenter's clients call back
 * into the View, for example when a page finishes loading or asks for files.
 */
package com.brilatix.modules.webview.combined.contract

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brilatix.core.modules.miniappsdkjscallback.MiniappSdkJSCallback
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView

/** A web module or a micro frontend (a mini app) in the app's own web view. */
interface CombinedWebViewContract {

    interface View : BaseView {

        val webView: WebView

        fun canReloadPage(): Boolean

        fun close()

        fun goBack()

        fun goForward()

        fun loadWebPage(url: String, script: String?, needDefaultScript: Boolean)

        fun setTitle(webPageTitle: String)

        fun showFileChooser(callback: ValueCallback<Array<Uri>>?, mimeType: String?)

        fun showMultipleFilesChooser(callback: ValueCallback<Array<Uri>>?, mimeType: String?)

        fun updateNavigationState()
    }

    interface Presenter : BasePresenter {

        /** Where the mini-app bridge hands the page's requests. */
        val miniAppWebSDKWrapper: MiniappSdkJSCallback

        /**
         * Starts a load. The script and the default-script flag are handed on to the view's
         * loadWebPage.
         */
        fun handleUrl(url: String, script: String?, needDefaultScript: Boolean, isMicroFrontend: Boolean)

        fun getWebViewClient(url: String, isMicroFrontend: Boolean, script: String?, needDefaultScript: Boolean): WebViewClient?

        fun getWebChromeClient(isMicroFrontend: Boolean): WebChromeClient?

        fun handleFinish()
    }
}
