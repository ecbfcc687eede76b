/*
 * Hosts the SSO sign-in page in a WebView and returns the final redirect URL to the calling
 * activity. When the view is created, it reads a start URL and an optional redirect URL from the
 * arguments, configures the WebView and loads the page. The presenter supplies the web view and
 * chrome clients. The presenter later calls handleRedirectUrl, which sets RESULT_OK with that URL
 * and closes the activity. Back presses step back in page history when possible; otherwise they
 * close the activity.
 */
package com.brilatix.modules.webview.sso.google.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView

import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.webview.view.BaseWebViewFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getOrFallback
import com.brilatix.core.utils.extensions.hasConnection
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.databinding.FragmentWebViewBinding
import com.brilatix.modules.webview.sso.google.contract.SsoWebViewContract
import com.brilatix.modules.webview.sso.google.di.DaggerSsoWebViewComponent
import com.brilatix.modules.webview.sso.google.di.SsoWebViewComponent
import com.brilatix.modules.webview.sso.google.presenter.SsoWebViewPresenter

class SsoWebViewFragment :
    BaseWebViewFragment<FragmentWebViewBinding, SsoWebViewContract.View, SsoWebViewPresenter>(),
    SsoWebViewContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWebViewBinding
        get() = FragmentWebViewBinding::inflate
    override val toolbarId: Int
        get() = R.id.toolbar

    override val viewForBind: SsoWebViewContract.View
        get() = this

    override val webView: WebView
        get() = binding.webViewHost

    /**
     * Built on first use from the application-wide component, so it must first be read while
     * attached to an activity whose application is HqoApplication; a null activity makes the cast
     * throw.
     */
    private val component: SsoWebViewComponent by lazy {
        DaggerSsoWebViewComponent.factory()
            .create((activity?.application as HqoApplication).component, this)
    }

    companion object {
        fun newInstance(args: Bundle? = null): SsoWebViewFragment = SsoWebViewFragment().apply {
            arguments = args
        }
    }

    override fun applyColors() {
        colorsProvider.getDefaultTextColor().setColorToViews(binding.toolbar.webViewToolbarTitle)

        setBackIconColorId(colorsProvider.getDefaultTextColor())
    }

    override fun applyFonts() {
        applyToViews(
            fontsProvider.getBodyBoldFont(),
            binding.toolbar.webViewToolbarTitle
        )
    }

    override fun canReloadPage(): Boolean = isVisible && isResumed && userVisibleHint

    override fun customScriptAction() {
        // Not used.
    }

    /**
     * Always reports the press as handled. It steps back in page history only for a non-custom
     * press when the presenter can go back and a network connection exists; every other case
     * closes the activity.
     */
    override fun handleBackButtonClick(isCustom: Boolean): Boolean = if (
        !isCustom && presenter.canGoBack() && hasConnection(requireContext())
    ) {
        presenter.handleBackPressed()
        true
    } else {
        requireActivity().finish()
        true
    }

    /**
     * The caller gets RESULT_OK even when redirectUrl is null; the extra then holds null.
     */
    override fun handleRedirectUrl(redirectUrl: String?) = requireActivity().run {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("SsoWebViewFragment.FULL_REDIRECT_URL", redirectUrl)
        )
        finish()
    }

    override fun injectDependencies() {
        component.inject(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadWebPage(url: String, redirectUrl: String?) {
        webView.run {
            settings.run {
                javaScriptEnabled = true
                // Pinch zoom stays on while the on-screen zoom buttons are hidden.
                setSupportZoom(true)
                domStorageEnabled = true
                displayZoomControls = false
                builtInZoomControls = true
                allowContentAccess = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true)
            }

            // A client is only replaced when the presenter returns one; a null keeps the WebView's
            // current client.
            presenter.getWebViewClient(url, redirectUrl)?.let { setWebViewClient(it) }
            presenter.getWebChromeClient()?.let { setWebChromeClient(it) }

            // The user agent is replaced before loadUrl, so the first request already carries it.
            settings.userAgentString =
                "Mozilla/5.0 (Linux; Android 10; wv) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"
            loadUrl(url)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            getOrFallback(
                bundle = it,
                key = "SsoWebViewFragment.ARGUMENT_URL_TO_LOAD",
                fallbackValue = ""
            )?.trim()?.let { url ->
                if (url.isNotEmpty() && URLUtil.isValidUrl(url)) {
                    loadWebPage(
                        url = url,
                        redirectUrl = arguments?.getString("SsoWebViewFragment.ARGUMENT_REDIRECT_URL_TO_LOAD")
                    )
                }
            }
        }
    }
}
