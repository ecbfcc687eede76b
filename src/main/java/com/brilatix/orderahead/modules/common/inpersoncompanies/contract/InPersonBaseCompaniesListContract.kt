package com.brilatix.orderahead.modules.common.inpersoncompanies.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.orderahead.entities.vendor.VendorEntity

/** A paged list of the vendors one orders from in person. */
interface InPersonBaseCompaniesListContract {

    interface View : BaseView {
        /** The next page's vendors, to be added to those shown; a null nextPageUrl means it was the last page. */
        fun showCompaniesList(companies: List<VendorEntity>, nextPageUrl: String?)
        fun handleError(error: Throwable)
    }

    interface Presenter : BasePresenter {
        fun loadCompanies()
        fun loadNextPageCompanies()
    }
}
