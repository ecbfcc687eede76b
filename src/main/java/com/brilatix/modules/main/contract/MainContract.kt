/*
 * Declares the three roles behind the main screen: a View that shows screen items, user, company
 * and building data; a Presenter that takes load, navigation, building-selection and deep-link
 * calls; and a Router that opens other modules and screens. Each role extends its base type from
 * the core module. The View and Router share openBottomNavigationItem, selectBottomNavigationItem
 * and openDiscoverScreen with matching parameters. The Presenter's openSplash mirrors the Router's
 * openSplashScreen but defaults isReferral to false.
 */
package com.brilatix.modules.main.contract

import android.graphics.Bitmap
import android.os.Bundle

import androidx.annotation.IdRes

import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.main.ScreenItem

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import io.branch.referral.util.ShareSheetStyle

import org.json.JSONObject

interface MainContract {

    interface View : BaseView {

        /**
         * Callers may omit isNavDrawerVisible, which then passes false; the Set holds no two equal
         * ScreenItems.
         */
        fun setScreenItems(traitEntityList: Set<ScreenItem>, isNavDrawerVisible: Boolean = false)

        fun setSingleScreenItem(traitEntityList: Set<ScreenItem>)

        fun openBottomNavigationItem(navigationItemId: Int)

        fun selectBottomNavigationItem(@IdRes itemId: Int)

        fun setUserInfo(userInfo: UserInfoEntity)

        /**
         * Company is nullable, so implementations must accept a call with no company.
         */
        fun setUserCompany(company: CompanyEntity?)

        fun setBuildings(buildings: List<BuildingEntity>)

        /**
         * A null uuid is allowed here.
         */
        fun setDefaultBuildingUuid(defaultBuildingUuid: String?)

        fun openDrawer()

        fun showMissingCredentialsDialog()

        fun updateDefaultBuilding()

        /**
         * When deepLinkParams is omitted, null is passed.
         */
        fun loadThemeImages(theme: ThemeEntity?, isNewApp: Boolean, deepLinkParams: JSONObject? = null)

        fun openDiscoverScreen(categoryDataEntity: CategoryDataEntity, selectorPosition: Int)

        val isUniversalContentEnabled: Boolean

        /** Opens the share sheet with a referral link for the user with this uuid. */
        fun createReferralLink(uuid: String)
    }

    interface Presenter : BasePresenter {

        /**
         * Following the Android convention, a null Bundle means there is no saved state to
         * restore.
         */
        fun loadScreens(savedInstanceState: Bundle?)

        fun updateUserInfo()

        fun openSplash(
                profileImage: Bitmap?,
                leftImage: Bitmap?,
                isNewAppCreation: Boolean,
                isReferral: Boolean = false,
                deepLinkParams: JSONObject? = null
        )

        fun handleBottomNavigationClick(navigationItemPosition: Int)

        /**
         * Unlike View.createReferralLink, this takes no uuid, so the caller passes none.
         */
        fun createReferralLink()

        val isLocalLoggerEnabled: Boolean

        fun handleViewAllClick(categoryDataEntity: CategoryDataEntity)

        /**
         * When deepLinkParams is omitted, null is passed.
         */
        fun handleSelectedBuilding(selectedBuildingUuid: String, isFirebaseNavStarted: Boolean, deepLinkParams: JSONObject? = null)

        /**
         * This accepts null params, while handleDeeplinkAction below requires a non-null
         * JSONObject.
         */
        fun handleDeepLink(params: JSONObject?)

        fun handleDeeplinkAction(params: JSONObject)
    }

    interface Router : BaseRouter {

        fun openBottomNavigationItem(navigationItemId: Int)

        fun selectBottomNavigationItem(@IdRes itemId: Int)

        /**
         * Takes the Branch SDK's object, link properties and sheet style together, all non-null.
         */
        fun showBranchShareSheet(branchUniversalObject: BranchUniversalObject, linkProperties: LinkProperties, shareSheetStyle: ShareSheetStyle)

        fun openMicroFrontendModule(trait: TraitEntity, isSharedScreen: Boolean)

        fun openWebModule(trait: TraitEntity, params: Bundle? = null)

        fun openAmenitiesModule(trait: TraitEntity, tilePictureUrl: String?, restaurantId: Bundle?)

        fun openOrderAheadModule(searchValue: String?, traits: List<String>?)

        fun openMobileAccessModule()

        fun openKastleMobileAccessModule()

        fun openProfileScreen()

        fun openNotificationsSettingsScreen()

        /**
         * Both contentType and contentUuid are non-null strings.
         */
        fun openDeepLinkContent(contentType: String, contentUuid: String)

        fun openUtilityButtonAction(trait: TraitEntity, params: Bundle)

        fun openDiscoverScreen(categoryDataEntity: CategoryDataEntity, selectorPosition: Int)

        /**
         * Here isReferral has no default, so every caller must state it.
         */
        fun openSplashScreen(profileImage: Bitmap?,
                             leftImage: Bitmap?,
                             isNewAppCreation: Boolean,
                             isReferral: Boolean,
                             deepLinkParams: JSONObject? = null)
    }
}
