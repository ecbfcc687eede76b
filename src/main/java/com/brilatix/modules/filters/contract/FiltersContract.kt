/*
 * Declares the filter screen's view, presenter and router: the presenter starts from preselected
 * categories, toggles, resets and applies the picks, and the router either closes or sends the
 * result bundle.
 */
package com.brilatix.modules.filters.contract

import android.os.Bundle
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.homecontent.CategoryDataEntity

/** The filter screen: the building's categories as chips to pick, handed back to Discover. */
interface FiltersContract {

    interface View : BaseView {

        fun setFiltersItems(items: List<CategoryDataEntity>)

        fun setFiltersTitle(title: String)
    }

    interface Presenter : BasePresenter {

        fun resetFilters()

        fun onItemClick(item: CategoryDataEntity)

        fun applyFilters()

        fun setPreselectedFilters(categories: List<CategoryDataEntity>?)
    }

    interface Router {

        fun finish()

        fun sendSelectedFilters(result: Bundle)
    }
}
