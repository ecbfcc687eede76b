/*
 * Runs one of seven completion callbacks as an RxJava Action, chosen by which public constructor
 * built it. Each constructor pairs a fixed classId with its target, and run() casts target back to
 * that type, so the id and the target type always match. Two paths clear SharedPreferences entries
 * and the others act on a presenter, view, router, fragment or plain function.
 */
package com.brilatix.modules.home.presenter

import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.data.auth.repositories.BaseAuthRepositoryImpl
import com.brilatix.app.data.whitelabelbaseurl.repositories.WhitelabelBaseUrlRepositoryImpl
import com.brilatix.modules.addpayment.presenter.AddPaymentPresenter
import com.brilatix.modules.home.contract.UpdateCachedDataStatus
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import io.reactivex.functions.Action
import timber.log.Timber

// Shared Action whose behaviour is picked by classId, set by the constructor used.
class HomePresenterLambda0 private constructor(
    private val classId: Int,
    private val target: Any
) : Action {
    /**
     * Ids are fixed per constructor rather than following declaration order, for example
     * HomePresenter maps to 0 and Function0 to 4.
     */
    constructor(baseAuthRepositoryImpl: BaseAuthRepositoryImpl) : this(
        1,
        baseAuthRepositoryImpl
    )

    constructor(whitelabelBaseUrlRepositoryImpl: WhitelabelBaseUrlRepositoryImpl) : this(
        2,
        whitelabelBaseUrlRepositoryImpl
    )

    constructor(addPaymentPresenter: AddPaymentPresenter) : this(
        3,
        addPaymentPresenter
    )

    constructor(homePresenter: HomePresenter) : this(
        0,
        homePresenter
    )

    constructor(splashPresenter: SplashPresenter) : this(
        5,
        splashPresenter
    )

    constructor(combinedWebViewFragment: CombinedWebViewFragment) : this(
        6,
        combinedWebViewFragment
    )

    constructor(function0: Function0<Unit>) : this(
        4,
        function0
    )

    override fun run() {
        when (this.classId) {
            0 -> {
                val presenter = this.target as HomePresenter
                presenter.view?.showCacheBanner(UpdateCachedDataStatus.WARNING)
            }
            1 -> {
                // Clears the stored auth data together with every cached web storage entry
                val impl = this.target as BaseAuthRepositoryImpl
                // The key set is read from the current preferences before editing, and the loop
                // below scans it for dynamic entries.
                val keys = impl.sharedPreferences.all.keys
                val editor = impl.sharedPreferences.edit()
                editor.remove("AUTH_TOKEN")
                editor.remove("is_user_authorized_via_sso")
                // The key removed here is the localized string resource value, not the literal
                // resource name.
                editor.remove(Applanga.getStringNoDefaultValue(impl.context, R.string.anonymous_id))
                editor.remove("verifiedCode")
                for (key in keys) {
                    // This is a substring match, not a prefix match, so a key such as
                    // "x_webStorage_y" is removed too.
                    if (key.contains("webStorage_")) {
                        editor.remove(key)
                    }
                }
                // apply() commits all queued removals together, in memory at once and to disk in
                // the background.
                editor.apply()
            }
            2 -> {
                val impl = this.target as WhitelabelBaseUrlRepositoryImpl
                impl.sharedPreferences.edit().remove("whitelabelBaseUrl").apply()
            }
            3 -> {
                val presenter = this.target as AddPaymentPresenter
                presenter.view?.goToPayments()
            }
            // The Function0 case lets any Kotlin lambda act as a completion callback.
            4 -> (this.target as Function0<Unit>).invoke()
            5 -> {
                val presenter = this.target as SplashPresenter
                Timber.d("Databases cleared")
                presenter.router.openAuthorization()
            }
            else -> (this.target as CombinedWebViewFragment).hideFooter()
        }
    }
}
