package com.brilatix.modules.main.router

import android.graphics.Bitmap
import android.os.Bundle
import com.brilatix.R
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.modules.amenitydetails.view.AmenityDetailsFragment
import com.brilatix.modules.articleview.ArticleViewActivity
import com.brilatix.modules.discover.view.DiscoverFragment
import com.brilatix.modules.main.DeepLinkKeys
import com.brilatix.modules.main.contract.MainContract
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.profile.view.ProfileActivity
import com.brilatix.mobileaccess.modules.openKastleMobileAccessCard
import com.brilatix.mobileaccess.modules.openMobileAccessCard
import com.brilatix.modules.splash.view.SplashFragment
import com.brilatix.modules.viewall.presenter.ViewAllModulesPresenter
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import dagger.Lazy
import com.brilatix.orderahead.modules.parent.view.OrderAheadActivity
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import io.branch.referral.util.ShareSheetStyle
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber

/**
 * Navigation of the main screen: its tabs, Discover with a category, the splash again for a new building, deep-linked
 * content and utility buttons, and the Branch share sheet.
 */
class MainRouter @Inject constructor(
    private val fragment: MainFragment,
    private val utilityButtons: Lazy<ViewAllModulesPresenter>
) : MainContract.Router {

    override fun openBottomNavigationItem(navigationItemId: Int) = fragment.openBottomNavigationItem(navigationItemId)

    override fun selectBottomNavigationItem(itemId: Int) = fragment.selectBottomNavigationItem(itemId)

    /** Branch's share sheet; the link is made when a way to share it is picked. */
    override fun showBranchShareSheet(branchUniversalObject: BranchUniversalObject, linkProperties: LinkProperties,
                                      shareSheetStyle: ShareSheetStyle) {
        val activity = fragment.activity ?: return
        branchUniversalObject.showShareSheet(activity, linkProperties, shareSheetStyle, null)
    }

    /** A mini app, in the app's web view with the mini-app bridge; a shared screen gets back and forward buttons. */
    override fun openMicroFrontendModule(trait: TraitEntity, isSharedScreen: Boolean) =
        CombinedWebViewActivity.open(fragment.activity, trait.url, trait.text, isMicroFrontend = true, isNavigationEnabled = isSharedScreen)

    /** A web module, by the view-all list's rules for one: the token put in, a link host's address as a deep link. */
    override fun openWebModule(trait: TraitEntity, params: Bundle?) = utilityButtons().handleWebModule(trait, emptyMap())

    /** Home's buttons and the deep-linked ones open as the view-all list opens its traits, from this screen. */
    override fun openUtilityButtonAction(trait: TraitEntity, params: Bundle) = utilityButtons().handleItem(trait, emptyMap())

    /** The amenity's details over the main screen. */
    override fun openAmenitiesModule(trait: TraitEntity, tilePictureUrl: String?, restaurantId: Bundle?) = AmenityDetailsFragment.open(fragment, trait)

    /** The order-ahead screen, titled searchValue, with a tab for each order type that traits names. */
    override fun openOrderAheadModule(searchValue: String?, traits: List<String>?) {
        fragment.activity?.let { it.startActivity(OrderAheadActivity.getIntent(it, searchValue, traits)) }
    }

    override fun openMobileAccessModule() = fragment.openMobileAccessCard()

    override fun openKastleMobileAccessModule() = fragment.openKastleMobileAccessCard()

    override fun openProfileScreen() = ProfileActivity.navigate(fragment.activity)

    override fun openNotificationsSettingsScreen() = notInThisBuild("notification settings")

    override fun openDeepLinkContent(contentType: String, contentUuid: String) =
        ArticleViewActivity.navigate(fragment.activity, CategoryInfoEntity(contentUuid, null, null), emptyMap())

    /** Opens the Discover tab, filtered on the category. */
    override fun openDiscoverScreen(categoryDataEntity: CategoryDataEntity, selectorPosition: Int) {
        fragment.openBottomNavigationItem(selectorPosition)
        val id = fragment.screenItems.getOrNull(selectorPosition)?.id ?: return
        (fragment.findTabScreen(id) as? DiscoverFragment)?.setCategoryFilter(categoryDataEntity)
    }

    /**
     * The splash again, for the building just picked; it opens the main screen once it has loaded. A deep link goes
     * along without its building and referral, which are done: the next main screen runs only its action.
     */
    override fun openSplashScreen(profileImage: Bitmap?, leftImage: Bitmap?, isNewAppCreation: Boolean, isReferral: Boolean,
                                  deepLinkParams: JSONObject?) {
        if (!fragment.isAdded) return
        val splash = SplashFragment.newInstance().apply {
            arguments = Bundle().apply {
                putParcelable("backroundBitmap", profileImage)
                putParcelable("logoBitmap", leftImage)
                putBoolean("extra_manual_building_switch", isNewAppCreation)
                putBoolean("extra_is_empty_background_bitmap", isReferral)
                putString(MainFragment.DEEPLINK_PARAMS, deepLinkParams?.let { params ->
                    JSONObject(params.toString()).apply {
                        listOf(DeepLinkKeys.BUILDING_UUID, DeepLinkKeys.BUILDING_UUIDS, DeepLinkKeys.CLICKED_BRANCH_LINK).forEach { remove(it.keyName) }
                    }.toString()
                })
            }
        }
        fragment.parentFragmentManager.beginTransaction().replace(R.id.fragment_container, splash).commit()
    }

    override fun finishWithError(throwable: Throwable) {
        Timber.e(throwable)
        fragment.activity?.finish()
    }

    private fun utilityButtons() = utilityButtons.get().apply { bindView(fragment) }

    private fun notInThisBuild(screen: String) = Timber.w("The %s screen is not part of this build", screen)
}
