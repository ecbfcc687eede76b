/*
 * Connects a company details view to a repository of companies, a router and a localized-strings
 * provider. The view is held in a nullable field that bindView sets and unbindView clears. Each
 * direct call on the view uses a safe call, so results that arrive after unbinding are dropped.
 * onViewCreated should follow bindView, or no localization keys are read. Click handlers forward
 * to the router.
 */
package com.brilatix.modules.companydetails.presenter

import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.modules.companydetails.contract.CompanyDetailsContract
import com.brilatix.services.CompaniesRepository
import javax.inject.Inject

class CompanyDetailsPresenter @Inject constructor(
        private val companiesRepository: CompaniesRepository,
        private val router: CompanyDetailsContract.Router,
        private val localizationProvider: LocalizedStringsProvider
) : CompanyDetailsContract.Presenter {

    private var view: CompanyDetailsContract.View? = null

    override fun onViewCreated() {
        loadLocalization(view?.getLocalizationKeys())
    }

    override fun onViewDestroyed() {
        //no-op
    }

    override fun <ViewType> bindView(view: ViewType) where ViewType : BaseView {
        // A view that does not implement CompanyDetailsContract.View leaves the field null, which
        // disables every view callback.
        this.view = view as? CompanyDetailsContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun loadCompanyInfo(uuidCompany: String) {
        // On success the entity goes to the view; errors are only printed to the stack trace.
        companiesRepository.getCompanyByUuid(uuidCompany)
                .withDefaultProgressObserver(view)
                .subscribe({ company -> view?.loadCompanyInfoSuccessAction(company) }, { error -> error.printStackTrace() })
    }

    override fun handleActionClick(url: String) = router.openAction(url)

    /**
     * A missing url or name becomes an empty string, so the router never receives null.
     */
    override fun handleCompanyUrlClick(company: CompanyEntity) = router.openCompanyUrl(company.url
            ?: "", company.name ?: "")

    override fun handleCompanyMapClick(company: CompanyEntity) = router.openCompanyMap(company.latitude
            ?: "", company.longitude ?: "", company.address1
            ?: "")

    override fun loadLocalization(localizationKeys: List<String>?) {
        // With null keys no request is made; otherwise the callback updates whichever view is
        // bound when the values arrive.
        localizationKeys?.let {
            localizationProvider.getValues(it) { textValues ->
                view?.setLocalization(textValues)
            }
        }
    }
}
