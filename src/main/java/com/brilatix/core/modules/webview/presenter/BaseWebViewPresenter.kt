package com.brilatix.core.modules.webview.presenter

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.modules.webview.contract.BaseWebViewContract

/**
 * Keeps the pages a web view went through, so back steps through them. The view is reached through
 * getView()/setView(), the form its subclasses call.
 */
abstract class BaseWebViewPresenter(
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) : BaseWebViewContract.Presenter {

    private var boundView: BaseWebViewContract.View? = null

    var isBackPressed = false

    var isReload = false

    val history: MutableList<String> = mutableListOf()

    fun getView(): BaseWebViewContract.View? = boundView

    fun setView(view: BaseWebViewContract.View?) {
        boundView = view
    }

    override fun <ViewType : BaseView> bindView(view: ViewType) = setView(view as? BaseWebViewContract.View)

    override fun unbindView() = setView(null)

    /** Runs when a page fails; by default the web view shows its own error. */
    open fun onReceivedErrorAction(view: WebView?, url: String, defaultImplementation: () -> Unit) = defaultImplementation()

    /** A page goes into history once, and not while it is the last one there. */
    fun isValidForHistory(url: String): Boolean = history.lastOrNull() != url

    override fun canGoBack(): Boolean = history.size > 1

    /** The page that starts next is the previous one, which stays in history. */
    override fun handleBackPressed() {
        isBackPressed = true
        history.removeAt(history.lastIndex)
        boundView?.webView?.goBack()
    }

    override fun getWebChromeClient(): WebChromeClient? = null
}
