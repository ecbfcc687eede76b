/*
 * Declares the view-all screen's contract over TraitEntity items. The presenter takes clicks and
 * routes each item to a Router call. The View adds phone, SMS and email launches to the shared
 * view-all behaviour. Router, Presenter and View each extend both a BaseViewAllContract part and a
 * no-connection base.
 */
package com.brilatix.modules.viewall.contract

import android.content.Context
import com.brilatix.core.entities.zendesk.ZendeskCredentials
import com.brilatix.core.modules.presenter.BaseNoConnectionPresenter
import com.brilatix.core.modules.router.BaseNoConnectionRouter
import com.brilatix.core.modules.view.BaseNoConnectionView
import com.brilatix.entities.trait.TraitEntity

interface ViewAllModulesContract {

    interface Router : BaseViewAllContract.Router<TraitEntity>, BaseNoConnectionRouter {

        fun openAmenitiesModule(entity: TraitEntity, moduleTitle: String?)

        /**
         * companyNames defaults to null, so callers may omit it; the presenter passes either a
         * comma-joined name list or a fixed literal.
         */
        fun openCompaniesModule(entity: TraitEntity, companyNames: String? = null)

        fun openOrderAheadModule(moduleTitle: String?, availableTabs: List<String>?)

        fun openAttendanceRequestModule(entity: TraitEntity)

        fun openLivesafeModule(entity: TraitEntity)

        fun openMobileAccessModule(entity: TraitEntity)

        fun openKastleMobileAccessModule(entity: TraitEntity)

        fun openProxyMobileAccessModule(entity: TraitEntity)

        fun openMicroFrontendItem(traitEntity: TraitEntity, isRedirect: Boolean)

        fun openCommunityForum()

        fun openWebModuleWithToken(url: String, moduleTitle: String?, openInFirefox: Boolean)

        fun openConciergeItem(context: Context, zendeskCredentials: ZendeskCredentials)

        fun openDeepLink(module: TraitEntity)

        fun openShuttleModule()
    }

    interface Presenter : BaseViewAllContract.Presenter<TraitEntity>, BaseNoConnectionPresenter

    interface View : BaseViewAllContract.View<TraitEntity>, BaseNoConnectionView {

        fun launchIntentForPhone(phone: String)

        fun launchIntentForSms(uri: String)

        fun launchIntentForEmail(email: String)
    }

}
