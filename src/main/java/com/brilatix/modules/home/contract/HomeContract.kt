/*
 * Declares the Home tab's three roles and how they talk. The view reports input (creation,
 * scrolling near the end, clicks) to the presenter. The presenter fetches data and answers through
 * the View methods, and hands navigation to the Router. Each role also extends a base
 * no-connection contract, so the no-connection dialog takes the same path from view to presenter
 * to router.
 */
package com.brilatix.modules.home.contract

import android.os.Bundle
import com.brilatix.core.modules.presenter.BaseNoConnectionPresenter
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseNoConnectionRouter
import com.brilatix.core.modules.view.BaseNoConnectionView
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.trait.TraitEntity

/** The Home tab: the building's theme, utility buttons, promoted article and content categories. */
interface HomeContract {

    interface View : BaseView, BaseNoConnectionView {

        /**
         * The presenter calls this before setModules with the same theme, because it loads the
         * buttons only after the theme arrives.
         */
        fun setBuildingData(themeEntity: ThemeEntity)

        /**
         * The Home presenter always passes isDarkTheme as false.
         */
        fun setModules(items: MutableList<TraitEntity>, themeEntity: ThemeEntity, isDarkTheme: Boolean)

        /** One page of categories, appended to those shown; an empty page ends the paging. */
        fun setCategories(data: List<CategoryDataEntity>?)

        /**
         * isLoadDataAgain tells the view whether this is a reload. The presenter's first load
         * passes false.
         */
        fun setPromotedArticle(articleData: CategoryInfoEntity?, isLoadDataAgain: Boolean)

        fun showDialogForAcceptances(description: String?, acceptanceName: String?)

        fun showDialogForNoConnection()

        /**
         * status chooses the banner's text key, icon and colour. The presenter shows WARNING
         * whenever the content may be cached.
         */
        fun showCacheBanner(status: UpdateCachedDataStatus)

        fun hideCacheBanner()

        fun launchIntentForPhone(number: String)

        fun launchIntentForEmail(email: String)

        fun launchIntentForSms(number: String)
    }

    /**
     * Results go only to a bound view, so bindView must come before onViewCreated or every answer
     * is dropped.
     */
    interface Presenter : BasePresenter, BaseNoConnectionPresenter {

        fun loadData(arguments: Bundle?)

        /**
         * Each call requests the page after the last one requested, whether or not that request
         * succeeded.
         */
        fun loadNextCategories()

        /**
         * When isConnectionRequired is true and the device is offline, the click shows the
         * no-connection dialog instead of opening anything.
         */
        fun handleModuleClick(trait: TraitEntity, arguments: Bundle?, sharedElements: MutableMap<android.view.View, String>,
                              isConnectionRequired: Boolean)

        fun handleArticleClick(article: CategoryInfoEntity, sharedElements: Map<android.view.View, String>)

        fun handlePromotedArticleClick(article: CategoryInfoEntity, sharedElements: Map<android.view.View, String>)

        fun handleViewAllClick(category: CategoryDataEntity)

        fun handleViewAllModulesClick()

        fun handleTermsOfUseClick(url: String)

        fun acceptAcceptancesTerms(description: String?)

        fun startReaderScanning()

        fun stopScanning()

        fun stopReaderScanning()
    }

    interface Router : BaseNoConnectionRouter {

        fun openModule(trait: TraitEntity, arguments: Bundle?)

        fun openArticle(article: CategoryInfoEntity, sharedElements: Map<android.view.View, String>)

        fun openDiscoverWithCategory(category: CategoryDataEntity)

        fun openViewAllModules()

        fun openWebPage(url: String)
    }
}
