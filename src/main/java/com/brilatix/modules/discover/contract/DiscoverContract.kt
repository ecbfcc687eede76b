/*
 * Declares the view, presenter and router contracts for a screen that lists category content items
 * and lets the user narrow them by category filters. Each role extends the shared view-all
 * contract typed on CategoryInfoEntity and the matching no-connection base, then adds the
 * filter-specific calls.
 */
package com.brilatix.modules.discover.contract

import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher

import com.brilatix.core.modules.presenter.BaseNoConnectionPresenter
import com.brilatix.core.modules.router.BaseNoConnectionRouter
import com.brilatix.core.modules.view.BaseNoConnectionView
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.modules.viewall.contract.BaseViewAllContract

interface DiscoverContract {

    interface View : BaseViewAllContract.View<CategoryInfoEntity>,
            BaseNoConnectionView {
        fun displayFilters(filters: List<CategoryDataEntity>)
        fun resetFilters()
        fun showFiltersList(show: Boolean)
        fun setFiltersEnabledMark(enabled: Boolean)
    }

    interface Presenter : BaseViewAllContract.Presenter<CategoryInfoEntity>,
            BaseNoConnectionPresenter {
        fun deleteCategoryItem(filter: CategoryDataEntity)
        fun handleOpenFilterClick(activityResultLauncher: ActivityResultLauncher<Bundle>)
        /**
         * The presenter treats a null or empty list as clearing every filter.
         */
        fun handleSelectedFilters(list: MutableList<CategoryDataEntity>?)
        /**
         * Defaults to the first page, so callers starting a fresh load can leave it out.
         */
        fun loadHomeScreenContent(page: Int = 0)
        fun refreshFilterEnabledMark()
        fun resetFilters()
    }

    interface Router : BaseViewAllContract.Router<CategoryInfoEntity>, BaseNoConnectionRouter {
        fun openFilter(
            selectedCategories: List<CategoryDataEntity>?,
            activityResultLauncher: ActivityResultLauncher<Bundle>
        )
    }
}
