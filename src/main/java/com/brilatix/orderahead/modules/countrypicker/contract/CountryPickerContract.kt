/*
 * The view receives the countries with the index to check, or is told the load failed; the
 * presenter loads them and takes the confirmed country.
 */
package com.brilatix.orderahead.modules.countrypicker.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.orderahead.entities.country.CountryEntity

interface CountryPickerContract {

    interface View : BaseView {
        fun onCountriesFetched(countries: List<CountryEntity>, selectedPosition: Int)

        fun onCountriesError()
    }

    interface Presenter : BasePresenter {
        fun loadData()
        fun handleCountryConfirmClick(country: CountryEntity)
    }
}
