/*
 * Drives the SSO sign-in screen. It loads localized texts and the identity providers for a source,
 * routes provider taps to the SSO web view, and turns the redirect's authorization code into a
 * sign-in. Rx subscriptions collect in one CompositeDisposable that unbindView clears, and the
 * view is nulled at the same time, so every view call is null-safe. bindView must run before
 * onViewCreated; otherwise the localization keys are null and nothing loads.
 */
package com.brilatix.modules.sso.presenter

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.brilatix.core.data.repository.Status
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.modules.sso.contract.SsoContract
import com.brilatix.modules.sso.router.SsoRouter
import com.brilatix.services.AuthRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SsoPresenter @Inject constructor(
    private val router: SsoRouter,
    private val authRepository: AuthRepository,
    private val localizationProvider: LocalizedStringsProvider
) : SsoContract.Presenter {

    private var view: SsoContract.View? = null

    private val disposables = CompositeDisposable()

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view that does not implement SsoContract.View leaves the reference null, so none of
        // the view callbacks have any effect.
        this.view = view as? SsoContract.View
    }

    override fun unbindView() {
        // Clearing disposes requests still running, so their callbacks never reach a detached
        // view. Unlike dispose, clear leaves the container usable after a later bindView.
        disposables.clear()
        view = null
    }

    override fun onViewCreated() {
        loadLocalization(view?.localizationKeys)
    }

    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationProvider.getValues(it) { texts -> view?.setLocalization(texts) } }
    }

    /** The e-mail's providers; where the company doesn't enforce SSO, the view offers the default sign-in too. */
    override fun loadData(source: String) {
        // Any failure of the request, whatever its kind, ends in the view's single error state.
        disposables.add(authRepository.getAuthProviders(source).withDefaultProgressObserver(view).subscribe(
            { view?.setData(it.oidcProviders, it.samlProviders, it.ssoEnforced) },
            { view?.showError() }
        ))
    }

    override fun handleProviderClick(providerName: String?, url: String?, isOidc: Boolean?, ssoLauncher: ActivityResultLauncher<Intent>?) =
        router.goToAuthorizationLink(providerName, url, isOidc, ssoLauncher)

    /**
     * Overload outside the contract: it passes a redirect URL and the web-engine flag straight to
     * the router's goToSsoWebView.
     */
    fun handleProviderClick(authUrl: String?, redirectUrl: String?, enableFirefoxOpening: Boolean,
                            fragmentActivityResultLauncher: ActivityResultLauncher<Intent>) =
        router.goToSsoWebView(authUrl, redirectUrl, enableFirefoxOpening, fragmentActivityResultLauncher)

    /** The provider redirected with a code; the backend exchanges it for the token. */
    override fun handleRedirectLink(url: String?, isUrlExternal: Boolean) {
        // A null URL, or one without a "code" query parameter, shows the error and stops. For
        // example, "…?code=abc&state=x" gives "abc". The trailing "?: Unit" keeps the early return
        // valid when no view is bound.
        val code = url?.let { Uri.parse(it).getQueryParameter("code") } ?: return view?.showError() ?: Unit
        // Each status emitted for the sign-in is handled as it arrives. SUCCESS reopens the splash
        // with no images, and ERROR hides the progress before showing the error.
        disposables.add(authRepository.signInWithSso(code).subscribe { resource ->
            when (resource.status) {
                Status.LOADING -> view?.showLoading()
                Status.SUCCESS -> openSplash(null, null)
                Status.ERROR -> {
                    view?.hideLoading()
                    view?.showError()
                }
            }
        })
    }

    override fun handleDefaultSignInClick(url: String, isUrlExternal: Boolean) = router.goToDefaultSignIn(url)

    override fun openSplash(logo: Bitmap?, background: Bitmap?) = router.goToSplash(logo, background)
}
