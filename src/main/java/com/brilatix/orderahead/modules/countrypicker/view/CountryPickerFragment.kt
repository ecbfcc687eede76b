/*
 * Shows the presenter's countries in a single-choice list, checks the row the presenter names, and
 * passes a tapped row's country back to the presenter. A load failure shows a short toast.
 * Injection builds a component from the application's app component.
 */
package com.brilatix.orderahead.modules.countrypicker.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.orderahead.R
import com.brilatix.orderahead.databinding.FragmentCountryPickerBinding
import com.brilatix.orderahead.entities.country.CountryEntity
import com.brilatix.orderahead.modules.countrypicker.contract.CountryPickerContract
import com.brilatix.orderahead.modules.countrypicker.di.DaggerCountryPickerComponent
import com.brilatix.orderahead.modules.countrypicker.presenter.CountryPickerPresenter

/** The countries an address can be in, one of them picked; a tap hands its country to the presenter. */
class CountryPickerFragment :
    BaseFragment<CountryPickerPresenter, CountryPickerContract.View, FragmentCountryPickerBinding>(),
    CountryPickerContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCountryPickerBinding
        get() = FragmentCountryPickerBinding::inflate

    override val viewForBind: CountryPickerContract.View get() = this

    override fun injectDependencies() {
        // The cast requires the running application to be HqoApplication.
        DaggerCountryPickerComponent.factory().create((requireActivity().application as HqoApplication).component).inject(this)
    }

    override fun onCountriesFetched(countries: List<CountryEntity>, selectedPosition: Int) {
        binding.countries.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, countries.map { it.name })
        // Checking a row needs the list view's choice mode to be set; without it this call has no
        // effect.
        binding.countries.setItemChecked(selectedPosition, true)
        // A single tap confirms its country at once. The lambda captures this call's list, so a
        // later fetch installs a new listener with its own list.
        binding.countries.setOnItemClickListener { _, _, position, _ -> presenter.handleCountryConfirmClick(countries[position]) }
    }

    override fun onCountriesError() = Toast.makeText(requireContext(), R.string.order_ahead_countries_error, Toast.LENGTH_SHORT).show()

    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    override fun applyColors() = Unit

    override fun applyFonts() = Unit
}
