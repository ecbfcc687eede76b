/*
 * Loads a paged list of companies of one type from OrderAheadRepository and pushes each page, plus
 * localized strings, to a bound view. onViewCreated starts the first page load and the
 * localization lookup. loadNextPageCompanies then follows the next-page path from the previous
 * response until a response returns none. The view reference, the next-page path and the in-flight
 * flag are shared mutable state, and callbacks reach the view only between bindView and
 * unbindView. Subclasses choose which list is loaded only through companyType.
 */
package com.brilatix.orderahead.modules.common.companies.presenter

import android.annotation.SuppressLint
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.orderahead.data.entities.company.CompanyType
import com.brilatix.orderahead.modules.common.companies.contract.BaseCompaniesListContract
import com.brilatix.orderahead.services.OrderAheadRepository

/**
 * The Disposables returned by subscribe are not kept, so this lint check is silenced for the whole
 * class.
 */
@SuppressLint("CheckResult")
abstract class BaseCompaniesListPresenter<View: BaseCompaniesListContract.View>(
    private val embraceEventsListener: EmbraceEventsListener,
    private val orderAheadRepository: OrderAheadRepository,
    private val localizationProvider: LocalizedStringsProvider,
): BaseCompaniesListContract.Presenter {
    var view: View? = null
    /**
     * Set from each response; when null or blank, no further page is requested.
     */
    private var nextPageUrl: String? = null
    /**
     * True from the start of a next-page request until its success or error callback runs.
     */
    private var isNextPageLoading: Boolean = false
    abstract val companyType: CompanyType

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view that is not the contract's View leaves the field null, so every later view?. call
        // is skipped.
        this.view = view as? View
    }

    override fun loadCompanies() {

        orderAheadRepository
            .getCompanies(companyType)
            .withDefaultProgressObserver(view)
            .subscribe(
                {
                    // The first page replaces any stored path, so a repeated load restarts paging
                    // from this response.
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
        // Returns early when there is no next page or a request is already in flight, so repeated
        // calls send one request at a time.
        if (nextPageUrl.isNullOrBlank() || isNextPageLoading) {
            return
        }
        isNextPageLoading = true
        // For a stored path "companies?page=2", the request path becomes
        // "api/companies?page=2&order_type=" followed by companyType.typeName.
        orderAheadRepository
            .getNextPageCompanies("api/" + nextPageUrl.plus("&order_type=${companyType.typeName}"))
            .withDefaultProgressObserver(view)
            .subscribe(
                { companies ->
                    val companiesList = companies?.companies ?: listOf()
                    // A null response shows an empty list and clears nextPageUrl, which ends
                    // paging.
                    view?.showCompaniesList(companiesList, companies?.nextPageUrl)
                    nextPageUrl = companies?.nextPageUrl
                    isNextPageLoading = false
                },
                { error ->
                    embraceEventsListener.onError(error, "Error on loadNextPageCompanies")
                    // Failures are only logged and are not passed to the view; clearing the flag
                    // lets the next call retry the same path.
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
