/*
 * Drives the request-access screen. After the view is created, it loads localized strings for the
 * view's keys and then sets the button text, the button's visibility and a no-credentials message
 * built from shared preferences. A request looks up the default building UUID and calls the
 * repository. On success it stores the current time under "start_time", and that timestamp blocks
 * new requests and disables the button for timeExpired hours. The view reference is nullable, so
 * every UI call does nothing when no matching view is bound.
 */
package com.brilatix.mobileaccess.modules.requestaccess.presenter

import android.content.Context
import android.content.SharedPreferences
import android.text.Html

import androidx.core.text.HtmlCompat

import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.utils.extensions.subscribeNetworkCall
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.mobileaccess.R
import com.brilatix.mobileaccess.modules.requestaccess.contract.RequestAccessContract
import com.brilatix.mobileaccess.services.MobileAccessRepository

import javax.inject.Inject

class RequestAccessPresenter @Inject constructor(
        private val mobileAccessRepository: MobileAccessRepository,
        private val defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
        private val sharedPreferences: SharedPreferences,
        private val localizationProvider: LocalizedStringsProvider,
        private val context: Context
) : RequestAccessContract.Presenter {

    var view: RequestAccessContract.View? = null

    /**
     * Number of whole hours that must pass after a successful request before another request is
     * allowed.
     */
    private val timeExpired = 24

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // If the bound view does not implement RequestAccessContract.View, view becomes null and
        // every later UI call does nothing.
        this.view = view as? RequestAccessContract.View
    }

    override fun loadLocalization(localizationKeys: List<String>?) {
        localizationKeys?.let {
            localizationProvider.getValues(it) { localizationValues ->
                view?.setLocalization(localizationValues)
                view?.showRequestAccessButton(sharedPreferences.getBoolean("showRequestAccessButton", false))
                // The IS_CF_PORTFOLIO flag chooses the message source: either a formatted string
                // resource with APP_NAME placed in three slots plus a link, or a
                // noCredentialsMessage stored in preferences.
                val noCredsMessage = if (sharedPreferences.getBoolean("IS_CF_PORTFOLIO", false))
                    context.getString(R.string.request_access_custom_message,
                        sharedPreferences.getString("APP_NAME", ""),
                        "<a href=\"https://portfolio.example/concierge/access-card-forms/\">Property Access Authorization</a>",
                        sharedPreferences.getString("APP_NAME", ""),
                        sharedPreferences.getString("APP_NAME", ""))
                else
                    sharedPreferences.getString("noCredentialsMessage", "")
                // Compact HTML mode turns the anchor into a link span, which the view then makes
                // tappable.
                view?.showNoCredentialsText(Html.fromHtml(noCredsMessage, HtmlCompat.FROM_HTML_MODE_COMPACT))
            }
        }
    }

    override fun requestMobileAccess() {
        // Inside the lock window a tap returns at once, and the screen gives no feedback.
        if (isDisableTimeExpired()) {
            // The button is disabled before the asynchronous lookup starts, so a second tap cannot
            // start a second request while the first is pending.
            view?.setRequestAccessButtonEnabled(false)
            view?.showLoading()
            defaultBuildingUuidProvider.getDefaultBuildingUuid.subscribe { buildingUuid, _ ->
                if (buildingUuid == null) view?.hideLoading()
                if (buildingUuid != null) {
                    mobileAccessRepository.let { mobileAccessRepository ->
                        mobileAccessRepository.requestAccess(buildingUuid)
                            .subscribeNetworkCall(
                                {
                                    view?.hideLoading()
                                    view?.showDialogBottomSheet()
                                    // Only success writes start_time. A failure re-enables the
                                    // button right away, while a success locks it for timeExpired
                                    // hours.
                                    sharedPreferences.edit()
                                        .putLong("start_time", System.currentTimeMillis())
                                        .apply()
                                },
                                {
                                    view?.hideLoading()
                                    view?.setRequestAccessButtonEnabled(true)
                                }
                            )
                    }
                }
            }
        }
    }

    // True once timeExpired hours have passed since the last stored request
    fun isDisableTimeExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        val startTime = sharedPreferences.getLong("start_time", 0L)
        // Integer division truncates, so 24 full hours must pass. A missing start_time (0)
        // always counts as expired.
        val differenceInHours = (currentTime - startTime) / (1000 * 60 * 60)

        // Example: 23h59m after start_time the difference is 23, so the result is false; exactly
        // 24h after, it is 24, so the result is true.
        return differenceInHours >= timeExpired
    }

    override fun updateRequestAccessButton() {
        // This runs on every resume, so the button becomes enabled once the window has passed and
        // the user returns to the screen.
        val enabled = isDisableTimeExpired()
        view?.setRequestAccessButtonEnabled(enabled)
    }

    override fun onViewCreated() {
        loadLocalization(view?.localizationKeys)
    }

    override fun onViewDestroyed() {}

    override fun unbindView() {}
}
