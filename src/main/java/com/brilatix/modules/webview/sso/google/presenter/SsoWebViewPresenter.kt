/*
 * Drives the single-sign-on page in a standard WebView and uses the navigation history and flags
 * held by the base presenter. Cookies are cleared when the view is created so a sign-in does not
 * reuse an earlier session. The client from getWebViewClient hides the WebView and passes the URL
 * to the view when it starts with the redirect prefix. It records page starts in history unless a
 * back press or reload is pending, reloads once when a page finishes empty, and shows a localized
 * offline page on load errors. Redirect handling and reload checks need the view bound through
 * bindView as an SsoWebViewContract.View.
 */
package com.brilatix.modules.webview.sso.google.presenter

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.modules.webview.presenter.BaseWebViewPresenter
import com.brilatix.core.utils.extensions.hasConnection
import com.brilatix.modules.webview.sso.google.contract.SsoWebViewContract
import javax.inject.Inject

class SsoWebViewPresenter @Inject constructor(
        private val context: Context,
        private val sharedPreferences: SharedPreferences
) : BaseWebViewPresenter(context, sharedPreferences), SsoWebViewContract.Presenter {

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view of any other type fails the safe cast and is stored as null.
        setView(view as? SsoWebViewContract.View)
    }

    override fun getParametersMap(apiPath: String?): Map<String, String> {
        // Single-sign-on pages are loaded without extra query parameters.
        return emptyMap()
    }

    override fun onViewCreated() {
        super<BaseWebViewPresenter>.onViewCreated()
        // Clearing all cookies and then flushing writes the empty cookie store to storage; the
        // null argument means no completion callback.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun getWebViewClient(url: String, redirectUrl: String?): WebViewClient {
        return object : WebViewClient() {
            /**
             * Each client from getWebViewClient starts with this flag false, so the single reload
             * is tracked per client.
             */
            private var reloadedEmptyPage = false

            override fun onReceivedError(webview: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // The URL passed to getWebViewClient is used, not the request's, so the offline
                // page always names the initially loaded address.
                onReceivedErrorAction(webview, url) {
                    super.onReceivedError(webview, request, error)
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                redirectUrl?.let {
                    // Only a prefix match counts, so a redirect carrying extra query values still
                    // hides the WebView and is forwarded in full.
                    if (url != null && url.startsWith(redirectUrl)) {
                        view?.visibility = View.GONE
                        (getView() as SsoWebViewContract.View?)?.handleRedirectUrl(url)
                    }
                }

                // A blank page neither enters history nor shows the loading indicator.
                if (url != "about:blank") {
                    url?.let {
                        if (isValidForHistory(url)) {
                            // A pending back press or reload suppresses exactly one history entry
                            // and clears both flags, so the next page start is recorded again.
                            if (isBackPressed || isReload) {
                                isBackPressed = false
                                isReload = false
                            } else {
                                history.add(url)
                            }
                        }
                    }
                    getView()?.showLoading()
                }

                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                val ssoView = (getView() as? SsoWebViewContract.View)
                // Reload once when the page rendered empty
                if (view != null && view.contentHeight == 0 && !reloadedEmptyPage && ssoView != null && ssoView.canReloadPage()) {
                    // isReload makes the reloaded page's onPageStarted skip history. reloadedEmptyPage
                    // allows a single reload until a page renders content again.
                    reloadedEmptyPage = true
                    view.reload()
                    isReload = true
                } else if (view != null && view.contentHeight != 0) {
                    reloadedEmptyPage = false
                }
                // Loading is hidden even right after a reload is triggered; the reloaded page's
                // start shows it again.
                getView()?.hideLoading()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                redirectUrl?.let {
                    // This only hides the WebView; returning false lets the WebView load the URL
                    // itself, and onPageStarted forwards it to the view.
                    if (request?.url?.toString()?.startsWith(redirectUrl) == true) {
                        view?.visibility = View.GONE
                    }
                }
                return false
            }
        }
    }

    override fun onReceivedErrorAction(view: WebView?, url: String, defaultImplementation: () -> Unit) {
        if (!context.hasConnection()) {
            // When offline, the failed page is replaced with the localized notice formatted with
            // the URL twice, and loading is hidden because the default handling is skipped.
            view?.loadDataWithBaseURL(null, Applanga.getStringNoDefaultValue(context, R.string.webview_no_connection, url, url), "text/html", "UTF-8", null)
            getView()?.hideLoading()
        } else {
            defaultImplementation()
        }
    }

    override fun unbindView() {
        setView(null)
    }
}
