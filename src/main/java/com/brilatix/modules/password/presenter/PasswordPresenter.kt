/*
 * Presenter for the password step. Sign-in goes through AuthRepository, and each status it reports
 * is turned into a loading state, an error or a move to the splash screen. Subscriptions are kept
 * in disposables, which unbindView clears along with the view reference. Navigation for
 * forgot-password and cancel is handed straight to the router.
 */
package com.brilatix.modules.password.presenter

import com.brilatix.core.data.repository.Status
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.backendMessage
import com.brilatix.modules.password.contract.PasswordContract
import com.brilatix.services.AuthRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PasswordPresenter @Inject constructor(
    private val router: PasswordContract.Router,
    private val authRepository: AuthRepository,
    private val localizationProvider: LocalizedStringsProvider
) : PasswordContract.Presenter {

    /**
     * It is null before binding and after unbinding, so every view call uses ?. and does nothing
     * while no view is bound.
     */
    var view: PasswordContract.View? = null

    private val disposables = CompositeDisposable()

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view that does not implement PasswordContract.View leaves this null instead of
        // throwing.
        this.view = view as? PasswordContract.View
    }

    override fun unbindView() {
        // Clearing cancels a sign-in that is still running, so it cannot reach a view that has
        // gone; the container can still be reused afterwards.
        disposables.clear()
        view = null
    }

    override fun onViewCreated() {
        loadLocalization(view?.localizationKeys)
    }

    override fun loadLocalization(keys: List<String>?) {
        // If the keys are null, nothing is requested and the view keeps its current texts.
        keys?.let { localizationProvider.getValues(it) { texts -> view?.setLocalization(texts) } }
    }

    /** The repository stores the token and user; the splash then starts over signed in. */
    override fun handleNextClick(email: String, password: String) {
        // A new subscription is added on every click, so a second click during a sign-in starts a
        // second request.
        disposables.add(authRepository.signIn(email, password).subscribe { resource ->
            when (resource.status) {
                Status.LOADING -> view?.showLoading()
                Status.SUCCESS -> {
                    view?.hideLoading()
                    loadContent()
                }
                Status.ERROR -> {
                    view?.hideLoading()
                    // When the error carries no backend message, null is passed on and the view
                    // shows its generic fallback text.
                    view?.showError(resource.error?.backendMessage())
                }
            }
        })
    }

    /**
     * It is public and only navigates; what happens to the signed-in state is up to the splash
     * screen.
     */
    fun loadContent() {
        router.goToSplash()
    }

    override fun handleForgotPasswordClick(email: String) {
        router.goToForgotPassword(email)
    }

    override fun handleCancelClick() {
        router.goBack()
    }
}
