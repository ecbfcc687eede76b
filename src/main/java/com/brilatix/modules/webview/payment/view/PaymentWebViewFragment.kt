/*
 * Loads the payment page in the base web view fragment and connects that page to the presenter in
 * both directions. The URL comes from the arguments that newInstance writes. onViewCreated
 * resolves that URL against the stored base URL, turns on JavaScript, exposes the fragment to the
 * page and routes load errors to the presenter. It then loads the page with the presenter's
 * parameter map as request headers. Card JSON comes back through savePaymentCard, and showError is
 * the path for a save that fails.
 */
package com.brilatix.modules.webview.payment.view

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.os.bundleOf
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.app.data.payments.entities.PaymentCardScript
import com.brilatix.core.modules.webview.view.BaseWebViewFragment
import com.brilatix.core.utils.extensions.backendMessage
import com.brilatix.core.utils.extensions.getBaseUrl
import com.brilatix.core.utils.extensions.onBaseUrl
import com.brilatix.databinding.FragmentWebViewBinding
import com.brilatix.modules.webview.payment.contract.PaymentWebViewContract
import com.brilatix.modules.webview.payment.di.DaggerPaymentWebViewComponent
import com.brilatix.modules.webview.payment.presenter.PaymentWebViewPresenter
import com.google.gson.Gson

/**
 * The payment gateway's page, on the backend's host, sent the presenter's parameters as headers. The page hands the
 * card it tokenized to window.Android.savePaymentCard (JSON), which adds it to the user's cards.
 */
class PaymentWebViewFragment :
    BaseWebViewFragment<FragmentWebViewBinding, PaymentWebViewContract.View, PaymentWebViewPresenter>(), PaymentWebViewContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWebViewBinding
        get() = FragmentWebViewBinding::inflate

    override val toolbarId: Int
        get() = R.id.toolbar

    override val viewForBind: PaymentWebViewContract.View
        get() = this

    override val webView: WebView
        get() = binding.webViewHost

    override fun injectDependencies() {
        // The cast assumes the application is HqoApplication and throws ClassCastException if it
        // is not.
        DaggerPaymentWebViewComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string rather than null before parsing. The resolved
        // string is captured both by the error handler and by loadUrl below, so both use the same
        // URL.
        val url = Uri.parse(arguments?.getString(ARGUMENT_URL).orEmpty()).onBaseUrl(sharedPreferences).toString()
        webView.settings.javaScriptEnabled = true
        // The page sees this fragment as window.Android, and only methods marked
        // @JavascriptInterface, here savePaymentCard, can be called from it.
        webView.addJavascriptInterface(this, "Android")
        webView.webViewClient = object : WebViewClient() {
            // The presenter gets the view, the loaded URL and a lambda that runs the default
            // handling, so the presenter decides whether that default runs.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) =
                presenter.onReceivedErrorAction(view, url) { super.onReceivedError(view, request, error) }
        }
        // Headers passed to loadUrl go only with this first request, not with later navigations
        // inside the page.
        webView.loadUrl(url, presenter.getParametersMap(sharedPreferences.getBaseUrl()))
    }

    /**
     * The page calls this off the main thread. Gson fills PaymentCardScript's fields by name, and
     * malformed JSON throws JsonSyntaxException before the presenter is reached.
     */
    @JavascriptInterface
    fun savePaymentCard(card: String) = presenter.savePaymentCard(Gson().fromJson(card, PaymentCardScript::class.java))

    /** The card was not saved: the user is told, with the backend's message where it gives one. */
    override fun showError(throwable: Throwable) =
        Toast.makeText(requireContext(), throwable.backendMessage() ?: getString(R.string.profile_went_wrong), Toast.LENGTH_SHORT).show()

    override fun customScriptAction() = Unit

    /**
     * Only the back icon is tinted, using the default text color. Fonts and custom scripts need no
     * work here.
     */
    override fun applyColors() = setBackIconColorId(colorsProvider.defaultTextColor)

    override fun applyFonts() = Unit

    companion object {
        private const val ARGUMENT_URL = "url"

        /**
         * The URL is kept in the arguments so it survives recreation. A null URL is allowed and is
         * read back as empty in onViewCreated.
         */
        fun newInstance(url: String?) = PaymentWebViewFragment().apply { arguments = bundleOf(ARGUMENT_URL to url) }
    }
}
