/*
 * Declares the profile screen's three sides. The view receives the theme, the access rights, the
 * building, the upload and logout outcomes and errors. The presenter receives the resume and each
 * tap. The router opens the screens that a tap leads to.
 */
package com.brilatix.modules.profile.contract

import android.net.Uri
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.macmanager.entities.MACRightsEntity

interface ProfileContract {

    interface View : BaseView {

        /** The theme of the user's default building, as it loads: the profile shows the user under it. */
        fun setUserInfo(theme: Resource<ThemeEntity>)

        /**
         * In ProfileFragment the access-card line built from these rights is hidden when they
         * carry no role.
         */
        fun setMacCardByRole(rights: MACRightsEntity)

        fun setCard(building: BuildingEntity)

        fun showSuccessPhotoUpload()

        fun onLogoutSuccess()

        fun showError(throwable: Throwable)

        fun setPaymentTitleVisible(isVisible: Boolean)
    }

    interface Presenter : BasePresenter {

        fun onResume()

        /**
         * ProfileFragment calls this only with a non-null uri returned by the device's image
         * picker.
         */
        fun uploadProfilePicture(uri: Uri)

        fun handlePaymentsClick()

        fun handlePhoneClick()

        fun handleMyBuildingsClick()

        fun handleCommunityForumClick()

        fun handleUpdatePasswordClick()

        fun handleLogoutClick()
    }

    interface Router : BaseRouter {

        /**
         * SettingsRouter and ProfileRouter both implement their openUpdatePassword through the
         * same password-reset helper.
         */
        fun openPayments()

        fun openPhone()

        fun openMyBuildings()

        fun openCommunityForum()

        fun openUpdatePassword()
    }
}
