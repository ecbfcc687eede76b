/*
 * Pickup tab built on the shared vendor list fragment. Injection builds its component from the
 * application's app component, and reaching the end of the list asks the presenter for the next
 * page. Each page is appended without using the next page URL, and errors only show the error
 * view.
 */
package com.brilatix.orderahead.modules.inperson.view

import com.brilatix.app.HqoApplication
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.common.companies.view.CompaniesListFragment
import com.brilatix.orderahead.modules.common.inpersoncompanies.contract.InPersonBaseCompaniesListContract
import com.brilatix.orderahead.modules.inperson.di.DaggerInPersonComponent
import com.brilatix.orderahead.modules.inperson.presenter.InPersonPresenter

/** The pickup tab: the vendors one orders from in person. */
class InPersonFragment : CompaniesListFragment<InPersonPresenter, InPersonBaseCompaniesListContract.View>(),
    InPersonBaseCompaniesListContract.View {

    override val viewForBind: InPersonBaseCompaniesListContract.View get() = this

    override fun injectDependencies() {
        DaggerInPersonComponent.factory().create((requireActivity().application as HqoApplication).component).inject(this)
    }

    /**
     * Called by the shared fragment's scroll listener whenever the list reaches its bottom.
     */
    override fun loadNextPage() = presenter.loadNextPageCompanies()

    override fun showCompaniesList(companies: List<VendorEntity>, nextPageUrl: String?) = addCompanies(companies)

    override fun handleError(error: Throwable) = showError()
}
