package com.brilatix.modules.email.presenter

import android.content.SharedPreferences
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.modules.email.contract.EmailContract
import com.brilatix.services.AuthRepository
import com.brilatix.utils.extensions.enableLocalLogger
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class EmailPresenter @Inject constructor(
    private val router: EmailContract.Router,
    private val authRepository: AuthRepository,
    private val sharedPreferences: SharedPreferences,
    private val localizationProvider: LocalizedStringsProvider
) : EmailContract.Presenter {

    private var view: EmailContract.View? = null

    private val disposables = CompositeDisposable()

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as? EmailContract.View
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
     * The backend says how the e-mail signs in: through its company's SSO providers (an e-mail
     * without an account creates one there), with a password, or not at all.
     */
    override fun handleNextClick(email: String) {
        val address = email.trim()
        disposables.add(authRepository.getAuthProviders(address).withDefaultProgressObserver(view).subscribe({ providers ->
            when {
                providers.hasSso -> router.goToSsoSignIn(address, !providers.registered)
                providers.registered -> router.goToPassword(address)
                else -> view?.onBuildingsListEmpty()
            }
        }, Timber::e))
    }

    /** Sign-up's screens are not in the project. */
    override fun handleCreateAccountClick() {}

    override fun setLocalLoggerEnabled(): Boolean = enableLocalLogger(sharedPreferences)

    /** The local logger's screen is not in the project. */
    override fun handleLocalLoggerClick() {}
}
