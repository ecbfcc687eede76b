/*
 * Splits the Spotlight tab into three parts. A view shows the category lists or an error. A
 * presenter holds a nullable view and takes article taps along with their shared-element views. A
 * router opens the article.
 */
package com.brilatix.modules.spotlight.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity

/** The Spotlight tab: the building's secondary content by category. */
interface SpotlightContract {

    interface View : BaseView {

        fun showCategories(categories: List<CategoryDataEntity>)

        fun showError()
    }

    interface Presenter : BasePresenter {

        var view: View?

        fun handleArticleClick(article: CategoryInfoEntity, sharedElements: Map<android.view.View, String>)
    }

    /**
     * Unlike the other contracts here, this Router does not extend BaseRouter.
     */
    interface Router {

        fun openArticle(article: CategoryInfoEntity, sharedElements: Map<android.view.View, String>)
    }
}
