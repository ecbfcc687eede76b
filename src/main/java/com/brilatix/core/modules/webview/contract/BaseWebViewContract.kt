/*
 * Pairs a web-view screen with its presenter: the view exposes its WebView, and the presenter
 * tells whether back can step through page history and takes that step.
 */
package com.brilatix.core.modules.webview.contract

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView

interface BaseWebViewContract {

    interface View : BaseView {

        val webView: WebView
    }

    interface Presenter : BasePresenter {

        fun canGoBack(): Boolean

        fun handleBackPressed()

        fun getWebChromeClient(): WebChromeClient?

        fun getParametersMap(apiPath: String?): Map<String, String>
    }
}
