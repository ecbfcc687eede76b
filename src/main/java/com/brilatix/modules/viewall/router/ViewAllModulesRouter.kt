package com.brilatix.modules.viewall.router

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brilatix.core.entities.zendesk.ZendeskCredentials
import com.brilatix.core.modules.connectivity.noconnection.view.NoConnectionDialogFragment
import com.brilatix.core.utils.extensions.startIfResolved
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.mobileaccess.modules.openProxyMobileAccess
import com.brilatix.modules.communityforum.showCommunityForum
import com.brilatix.modules.companies.showCompanies
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.officecapacitynative.openOfficeCapacityScreen
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment
import com.brilatix.modules.viewall.contract.ViewAllModulesContract
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber
import zendesk.chat.Chat
import zendesk.chat.ChatActivity
import zendesk.chat.VisitorInfo

/**
 * Opens a building's traits from the screen that shows them: the view-all list over the main screen, or the main
 * screen itself for Home's buttons and the deep-linked ones. The modules the main screen opens go through its router,
 * so both reach them the same way; web modules open in the app's web view.
 */
class ViewAllModulesRouter @Inject constructor(private val fragment: Fragment) : ViewAllModulesContract.Router {

    private val mainFragment: MainFragment?
        get() = fragment as? MainFragment ?: fragment.parentFragmentManager.fragments.firstNotNullOfOrNull { it as? MainFragment }

    /** Closes the view-all list, when it is open. */
    override fun finish() {
        fragment.parentFragmentManager.popBackStack()
    }

    override fun openNativeItem(item: TraitEntity, deeplinkData: Bundle?, sharedElements: Map<View, String>) =
        waitsFor("native '${item.route}'")

    override fun openWebItem(item: TraitEntity, deeplinkData: Bundle?, sharedElements: Map<View, String>) =
        CombinedWebViewActivity.open(fragment.activity, item.url, item.text, isMicroFrontend = false)

    override fun openAmenitiesModule(entity: TraitEntity, moduleTitle: String?) =
        mainFragment?.router?.openAmenitiesModule(entity, null, null) ?: Unit

    override fun openCompaniesModule(entity: TraitEntity, companyNames: String?) = mainFragment?.showCompanies(entity.text) ?: Unit

    override fun openOrderAheadModule(moduleTitle: String?, availableTabs: List<String>?) =
        mainFragment?.router?.openOrderAheadModule(moduleTitle, availableTabs) ?: Unit

    override fun openAttendanceRequestModule(entity: TraitEntity) = fragment.openOfficeCapacityScreen(OfficeCapacityFragment.newInstance())

    override fun openLivesafeModule(entity: TraitEntity) = waitsFor("LiveSafe")

    override fun openMobileAccessModule(entity: TraitEntity) = mainFragment?.router?.openMobileAccessModule() ?: Unit

    override fun openKastleMobileAccessModule(entity: TraitEntity) = mainFragment?.router?.openKastleMobileAccessModule() ?: Unit

    override fun openProxyMobileAccessModule(entity: TraitEntity) = mainFragment?.openProxyMobileAccess() ?: Unit

    override fun openMicroFrontendItem(traitEntity: TraitEntity, isRedirect: Boolean) =
        mainFragment?.router?.openMicroFrontendModule(traitEntity, isRedirect) ?: Unit

    override fun openCommunityForum() = mainFragment?.showCommunityForum() ?: Unit

    /** A SAML response URL may have to open in Firefox, which handles that sign-in; any other opens in the app. */
    override fun openWebModuleWithToken(url: String, moduleTitle: String?, openInFirefox: Boolean) {
        if (openInFirefox) fragment.startIfResolved(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("org.mozilla.firefox"))
        else CombinedWebViewActivity.open(fragment.activity, url, moduleTitle, isMicroFrontend = false)
    }

    /** The support chat, for the user and building the credentials name. */
    override fun openConciergeItem(context: Context, zendeskCredentials: ZendeskCredentials) = with(zendeskCredentials) {
        Chat.init(context, clientId, clientSecret)
        Chat.setVisitorInfo(VisitorInfo(name, email, uuid, mapOf("asset_id" to assetId, "building_uuid" to buildingUuid)))
        ChatActivity.show(fragment.activity ?: context)
    }

    /** The trait's link goes, as its parameters, to the main screen's deep-link handling; the list closes first. */
    override fun openDeepLink(module: TraitEntity) {
        val main = mainFragment
        val link = Uri.parse(module.url.orEmpty())
        finish()
        main?.presenter?.handleDeepLink(JSONObject().apply { link.queryParameterNames.forEach { put(it, link.getQueryParameter(it)) } })
    }

    override fun openShuttleModule() = waitsFor("shuttle")

    override fun showNoConnectionDialog(fragmentManager: FragmentManager, onDismissListener: DialogInterface.OnDismissListener?,
                                        repeatCallback: () -> Unit) {
        NoConnectionDialogFragment.findInFragmentManager(fragmentManager)?.hideLoading()
            ?: NoConnectionDialogFragment.show(fragmentManager, onDismissListener, repeatCallback)
    }

    override fun hideNoConnectionDialog(fragmentManager: FragmentManager) {
        NoConnectionDialogFragment.findInFragmentManager(fragmentManager)?.dismiss()
    }

    private fun waitsFor(screen: String) = Timber.w("The %s screen is not part of this build yet", screen)
}
