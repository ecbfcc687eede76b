/*
 * Fetches the country list from OrderAheadRepository when the view is created and hands it to the
 * bound view, or tells the view that the fetch failed. bindView and unbindView set and clear the
 * single view reference that the callbacks read.
 */
package com.brilatix.orderahead.modules.countrypicker.presenter

import android.annotation.SuppressLint
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.orderahead.entities.country.CountryEntity
import com.brilatix.orderahead.modules.countrypicker.contract.CountryPickerContract
import com.brilatix.orderahead.services.OrderAheadRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CountryPickerPresenter @Inject constructor(
    private val orderAheadRepository: OrderAheadRepository,
): CountryPickerContract.Presenter {
    private var view: CountryPickerContract.View? = null

    companion object {
        /**
         * Passed unchanged to onCountriesFetched with every successfully fetched list.
         */
        const val US_POSITION = 0
    }

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as? CountryPickerContract.View
    }

    override fun onViewCreated() {
        loadData()
    }

    override fun unbindView() {
        view = null
    }

    @SuppressLint("CheckResult")
   override fun loadData() {
        // The repository call runs on the IO scheduler, and both callbacks run on the Android main
        // thread, so the view is touched only from the UI thread.
        orderAheadRepository
            .getCountries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .withDefaultProgressObserver(view = this.view)
            .subscribe(
                { countries ->
                    view?.onCountriesFetched(countries, US_POSITION)
                },{
                    // The stack trace goes to standard error; onCountriesError receives no details
                    // of the failure.
                    it.printStackTrace()
                    view?.onCountriesError()
                }
            )
    }

    override fun handleCountryConfirmClick(country: CountryEntity) {
    }

    override fun loadLocalization(localizationKeys: List<String>?) {

    }

    override fun onViewDestroyed() {
    }
}
