/*
 * Pickup tab presenter that only sets the company type. The in-person base presenter does the
 * loading and paging, using the repository, event listener and localization provider, which this
 * class passes straight through to it.
 */
package com.brilatix.orderahead.modules.inperson.presenter

import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.orderahead.data.entities.company.CompanyType
import com.brilatix.orderahead.modules.common.inpersoncompanies.contract.InPersonBaseCompaniesListContract
import com.brilatix.orderahead.modules.common.inpersoncompanies.presenter.InPersonBaseCompaniesListPresenter
import com.brilatix.orderahead.services.OrderAheadRepository
import javax.inject.Inject

/** The pickup tab's vendors, ordered from in person. */
class InPersonPresenter @Inject constructor(
    embraceEventsListener: EmbraceEventsListener,
    orderAheadRepository: OrderAheadRepository,
    localizationProvider: LocalizedStringsProvider
) : InPersonBaseCompaniesListPresenter<InPersonBaseCompaniesListContract.View>(
    embraceEventsListener, orderAheadRepository, localizationProvider
) {
    override val companyType = CompanyType.PICKUP
}
