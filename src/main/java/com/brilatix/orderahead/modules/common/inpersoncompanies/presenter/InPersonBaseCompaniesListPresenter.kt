/*
 * Fetches in-person company lists of the type set by a subclass through companyType, one page at a
 * time, and delivers them to a bound view along with localized strings. onViewCreated triggers the
 * first request and the localization lookup. Each later loadNextPageCompanies call reuses the
 * next-page path saved from the latest response. The bound view, the saved path and a loading flag
 * are mutable state shared by the callbacks. Results are dropped silently once unbindView has
 * cleared the view.
 */
package com.brilatix.orderahead.modules.common.inpersoncompanies.presenter

import android.annotation.SuppressLint
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.orderahead.data.entities.company.CompanyType
import com.brilatix.orderahead.modules.common.inpersoncompanies.contract.InPersonBaseCompaniesListContract
import com.brilatix.orderahead.services.OrderAheadRepository

/**
 * subscribe returns Disposables that this class discards, so this lint warning is suppressed.
 */
@SuppressLint("CheckResult")
abstract class InPersonBaseCompaniesListPresenter<View: InPersonBaseCompaniesListContract.View>(
    private val embraceEventsListener: EmbraceEventsListener,
    private val orderAheadRepository: OrderAheadRepository,
    private val localizationProvider: LocalizedStringsProvider,
): InPersonBaseCompaniesListContract.Presenter {
    var view: View? = null
    /**
     * Holds the path from the latest response; a null or blank value stops further page requests.
     */
    private var nextPageUrl: String? = null
    /**
     * Guards against overlapping next-page requests and is reset by both callbacks.
     */
    private var isNextPageLoading: Boolean = false
    abstract val companyType: CompanyType

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // If the object does not implement the contract's View, the field stays null and calls to
        // the view are skipped.
        this.view = view as? View
    }

    override fun loadCompanies() {

        orderAheadRepository
            .getCompanies(companyType)
            .withDefaultProgressObserver(view)
            .subscribe(
                {
                    // Overwrites any earlier path, so loading again restarts paging from the first
                    // page's result.
                    nextPageUrl = it.nextPageUrl
                    val companiesList = it.companies
                    view?.showCompaniesList(companiesList, it.nextPageUrl)
                },
                { error ->
                    embraceEventsListener.onError(error, "Error on loadCompanies")
                    view?.handleError(error)
                }
            )
    }

    override fun loadLocalization(localizationKeys: List<String>?) {
        localizationKeys?.let {
            localizationProvider.getValues(it) { localization ->
                view?.setLocalization(localization)
            }
        }
    }

    override fun loadNextPageCompanies() {
        // Nothing happens when no next page exists or one is still loading, which keeps at most
        // one page request running.
        if (nextPageUrl.isNullOrBlank() || isNextPageLoading) {
            return
        }
        isNextPageLoading = true
        // A saved path "companies?page=3" produces "api/companies?page=3&order_type=" followed by
        // companyType.typeName.
        orderAheadRepository
            .getNextPageCompanies("api/" + nextPageUrl.plus("&order_type=${companyType.typeName}"))
            .withDefaultProgressObserver(view)
            .subscribe(
                { companies ->
                    val companiesList = companies?.companies ?: listOf()
                    // A null response shows an empty list, and the next line then clears the path,
                    // so no more pages are requested.
                    view?.showCompaniesList(companiesList, companies?.nextPageUrl)
                    nextPageUrl = companies?.nextPageUrl
                    isNextPageLoading = false
                },
                { error ->
                    embraceEventsListener.onError(error, "Error on loadNextPageCompanies")
                    // The error is logged but not shown to the view; resetting the flag allows a
                    // retry with the unchanged path.
                    isNextPageLoading = false
                }
            )
    }

    override fun onViewCreated() {
        loadCompanies()
        loadLocalization(view?.localizationKeys)
    }

    override fun unbindView() {
        view = null
    }
}
