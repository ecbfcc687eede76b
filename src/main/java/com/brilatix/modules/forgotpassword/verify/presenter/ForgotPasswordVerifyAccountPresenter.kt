/*
 * Runs the reset request for this step: a click reads the address from the fragment's arguments,
 * asks the backend for the reset, and on success lets the router leave the step. The request runs
 * with the default progress observer on the bound view. It is kept in a composite disposable that
 * unbinding clears, which drops a request still running.
 */
package com.brilatix.modules.forgotpassword.verify.presenter

import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.modules.forgotpassword.verify.contract.ForgotPasswordVerifyAccountContract
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import com.brilatix.services.AuthRepository
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

/** Step one of the password reset: Next has the backend e-mail the code. */
class ForgotPasswordVerifyAccountPresenter @Inject constructor(
    private val fragment: ForgotPasswordVerifyAccountFragment,
    private val router: ForgotPasswordVerifyAccountContract.Router,
    private val authRepository: AuthRepository,
    private val localizationProvider: LocalizedStringsProvider
) : ForgotPasswordVerifyAccountContract.Presenter {

    private var view: ForgotPasswordVerifyAccountContract.View? = null

    private val disposables = CompositeDisposable()

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as? ForgotPasswordVerifyAccountContract.View
    }

    override fun unbindView() {
        disposables.clear()
        view = null
    }

    override fun onViewCreated() {
        loadLocalization(view?.localizationKeys)
    }

    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationProvider.getValues(it) { texts -> view?.setLocalization(texts) } }
    }

    /**
     * With no arguments or no email key, the request goes out for an empty address.
     */
    override fun onNextButtonClicked() = handleNextClick(fragment.arguments?.getString("email") ?: "")

    override fun handleNextClick(email: String) {
        // Errors are only logged, so a failed request leaves the user on this step.
        disposables.add(authRepository.requestPasswordReset(email).withDefaultProgressObserver(view)
            .subscribe({ router.goToEnterCode(email) }, Timber::e))
    }
}
