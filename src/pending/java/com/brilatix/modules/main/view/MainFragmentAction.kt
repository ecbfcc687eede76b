/*
 * Bundles six completion callbacks into one RxJava Action. Each constructor stores its argument as
 * target with a classId from 0 to 5. run switches on classId, casts target back and does that
 * owner's work. The work ranges from re-scrolling the main fragment's building list and dropping a
 * stored base URL to re-enabling a card button, two logouts and finishing an address screen.
 */
package com.brilatix.modules.main.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatix.app.data.whitelabelbaseurl.repositories.WhitelabelBaseUrlRepositoryImpl
import com.brilatix.databinding.FragmentMainBinding
import com.brilatix.mobileaccess.modules.parent.contract.MobileAccessParentContract
import com.brilatix.modules.profile.presenter.ProfilePresenter
import com.brilatix.modules.settings.presenter.SettingsPresenter
import com.brilatix.orderahead.modules.addaddressdelivery.presenter.AddAddressDeliveryPresenter
import io.reactivex.functions.Action
import timber.log.Timber

class MainFragmentAction : Action {

    // Selects which captured target and action this runs.
    private val classId: Int
    /**
     * Nullable only because the mobile-access view constructor accepts null; case 2 tolerates that
     * with safe calls.
     */
    private val target: Any?

    constructor(fragment: MainFragment) {
        this.classId = 0
        this.target = fragment
    }

    constructor(impl: WhitelabelBaseUrlRepositoryImpl) {
        this.classId = 1
        this.target = impl
    }

    constructor(view: MobileAccessParentContract.View?) {
        this.classId = 2
        this.target = view
    }

    constructor(presenter: ProfilePresenter) {
        this.classId = 3
        this.target = presenter
    }

    constructor(presenter: SettingsPresenter) {
        this.classId = 4
        this.target = presenter
    }

    constructor(presenter: AddAddressDeliveryPresenter) {
        this.classId = 5
        this.target = presenter
    }

    override fun run() {
        when (this.classId) {
            0 -> {
                val fragment = this.target as MainFragment
                val selectedBuildingPosition = fragment.buildingAdapter.selectedBuildingPosition
                val buildingsList = (fragment.binding as FragmentMainBinding).buildingsList
                val manager = buildingsList.layoutManager as? LinearLayoutManager
                val firstVisiblePosition = manager?.findFirstVisibleItemPosition() ?: 0
                // The layout manager reports -1 when nothing is visible, which the check below
                // treats as no range and skips scrolling; e.g. first 3, last 7 and selection 10
                // scrolls to 10, while selection 5 does not.
                val lastVisiblePosition = manager?.findLastVisibleItemPosition() ?: 0
                // Scrolls only when the selected building is outside the visible range
                if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0 &&
                    selectedBuildingPosition !in firstVisiblePosition..lastVisiblePosition
                ) {
                    (fragment.binding as FragmentMainBinding).buildingsList.scrollToPosition(selectedBuildingPosition)
                }
            }
            1 -> {
                val impl = this.target as WhitelabelBaseUrlRepositoryImpl
                // apply commits the removal to memory at once and writes it to disk in the
                // background.
                impl.sharedPreferences.edit().remove("whitelabelBaseUrl").apply()
            }
            2 -> {
                val view = this.target as MobileAccessParentContract.View?
                view?.hideLoading()
                view?.setActivateCardButtonEnabled(true)
            }
            3 -> {
                val presenter = this.target as ProfilePresenter
                Timber.d("logout succeed")
                // Profile logout only clears the user and reroutes; unlike case 4 it keeps the
                // token and the SSO flag.
                presenter.macManager.clearUser()
                presenter.router.openAuthorization()
            }
            4 -> {
                val presenter = this.target as SettingsPresenter
                Timber.d("logout succeed")
                presenter.macManager.clearUser()
                // Settings logout also blanks the token and removes the SSO flag before routing to
                // authorization.
                presenter.tokenProvider.setToken("")
                presenter.sharedPreferences.edit().remove("is_user_authorized_via_sso").apply()
                presenter.router.openAuthorization()
            }
            else -> {
                // classId 5 lands in this default branch.
                val presenter = this.target as AddAddressDeliveryPresenter
                presenter.view?.finish()
            }
        }
    }
}
