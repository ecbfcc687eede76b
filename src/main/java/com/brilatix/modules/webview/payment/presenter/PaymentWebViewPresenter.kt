/*
 * Builds the query parameters a payment web page is loaded with, saves payment cards the page
 * hands back, and replaces a failed page with a localized offline notice. getParametersMap
 * collects the token, a fixed brand value, the default building, the locale and an optional API
 * path. savePaymentCard converts the card and sends it to the repository, routing failures to the
 * bound view. onReceivedErrorAction either shows the offline page or runs the caller's default
 * handling, and the bound view is shared through the base presenter's getView.
 */
package com.brilatix.modules.webview.payment.presenter

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebView
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.data.payments.entities.PaymentCardScript
import com.brilatix.core.modules.webview.presenter.BaseWebViewPresenter
import com.brilatix.core.utils.extensions.getSelectedLanguage
import com.brilatix.core.utils.extensions.hasConnection
import com.brilatix.modules.webview.payment.contract.PaymentWebViewContract
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.PaymentsRepository
import com.brilatix.utils.tokenprovider.TokenProvider
import java.util.Locale
import javax.inject.Inject

class PaymentWebViewPresenter @Inject constructor(
        private val context: Context,
        private val paymentsRepository: PaymentsRepository,
        private val buildingsPublicRepository: BuildingsPublicRepository,
        private val tokenProvider: TokenProvider,
        private val sharedPreferences: SharedPreferences

) : BaseWebViewPresenter(context, sharedPreferences), PaymentWebViewContract.Presenter {

    /**
     * Keys are added only when a value exists, so with a null apiPath and no default building the
     * map holds exactly authToken, appBrand and locale.
     */
    override fun getParametersMap(apiPath: String?): Map<String, String> {
        val parametersMap = mutableMapOf<String, String>()
        parametersMap["authToken"] = tokenProvider.getToken()
        parametersMap["appBrand"] = "colisee"
        buildingsPublicRepository.getBlockingDefaultBuildingUuid()?.let {
            parametersMap["buildingUuid"] = it
        }
        // Falls back to the device locale when no language was selected
        parametersMap["locale"] = sharedPreferences.getSelectedLanguage()?.languageCode
                ?: Locale.getDefault().toLanguageTag()
        apiPath?.let { parametersMap["apiUrl"] = it }
        return parametersMap
    }

    override fun savePaymentCard(card: PaymentCardScript) {
        // Success is ignored; an error reaches showError only if the bound view is a
        // PaymentWebViewContract.View, otherwise it is dropped.
        paymentsRepository.addPaymentCard(card.toPaymentAddCardEntity()).subscribe({}, { (getView() as? PaymentWebViewContract.View)?.showError(it) })
    }

    override fun onReceivedErrorAction(view: WebView?, url: String, defaultImplementation: () -> Unit) {
        if (!context.hasConnection()) {
            // The failing URL fills two format arguments of the localized string, which is loaded
            // as HTML with no base URL in place of the error page.
            view?.loadDataWithBaseURL(null, Applanga.getStringNoDefaultValue(context, R.string.webview_no_connection, url, url), "text/html", "UTF-8", null)
            // Loading is hidden here because the default error handling is skipped on this branch.
            getView()?.hideLoading()
        } else {
            // With a connection the caller-supplied handler runs, such as the WebViewClient's own
            // onReceivedError.
            defaultImplementation()
        }
    }
}
