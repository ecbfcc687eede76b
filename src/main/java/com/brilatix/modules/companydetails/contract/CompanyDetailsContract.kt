/*
 * Declares the company screen's roles. The presenter loads a company by uuid and passes it to the
 * view, and turns clicks on the action, website and map into router calls. Those calls take plain
 * strings: a URL, a URL with the company name, or coordinates with an address.
 */
package com.brilatix.modules.companydetails.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.company.CompanyEntity

/** A company of the building: its details, its action link, website and place on the map. */
interface CompanyDetailsContract {

    interface View : BaseView {

        fun loadCompanyInfoSuccessAction(company: CompanyEntity)
    }

    interface Presenter : BasePresenter {

        fun loadCompanyInfo(uuidCompany: String)

        fun handleActionClick(url: String)

        fun handleCompanyUrlClick(company: CompanyEntity)

        fun handleCompanyMapClick(company: CompanyEntity)
    }

    interface Router : BaseRouter {

        fun openAction(url: String)

        fun openCompanyUrl(url: String, name: String)

        fun openCompanyMap(latitude: String, longitude: String, address: String)
    }
}
