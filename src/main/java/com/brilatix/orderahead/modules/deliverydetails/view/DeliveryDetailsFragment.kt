/*
 * Lists the user's addresses for picking, marks the one in use, and wires the close, new address
 * and apply buttons to the presenter. Once the views are set up, it asks the presenter to load
 * addresses from its arguments, and the presenter answers with setAddresses or onAddressesError.
 * Row taps go straight to the presenter's onAddressSelected.
 */
package com.brilatix.orderahead.modules.deliverydetails.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.orderahead.databinding.FragmentDeliveryDetailsBinding
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.modules.deliverydetails.adapter.AddressesAdapter
import com.brilatix.orderahead.modules.deliverydetails.contract.DeliveryDetailsContract
import com.brilatix.orderahead.modules.deliverydetails.di.DaggerDeliveryDetailsComponent
import com.brilatix.orderahead.modules.deliverydetails.presenter.DeliveryDetailsPresenter

/** The user's delivery addresses to pick from, the one in use marked. */
class DeliveryDetailsFragment :
    BaseFragment<DeliveryDetailsPresenter, DeliveryDetailsContract.View, FragmentDeliveryDetailsBinding>(),
    DeliveryDetailsContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeliveryDetailsBinding
        get() = FragmentDeliveryDetailsBinding::inflate

    override val viewForBind: DeliveryDetailsContract.View get() = this

    /**
     * Built on first use in onViewCreated; the bound reference presenter::onAddressSelected
     * captures whichever presenter is set at that moment.
     */
    private val adapter by lazy { AddressesAdapter(presenter::onAddressSelected, fontsProvider, colorsProvider) }

    override fun injectDependencies() {
        DaggerDeliveryDetailsComponent.factory().create((requireActivity().application as HqoApplication).component, this)
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.close.setOnClickListener { presenter.handleCloseClick() }
        binding.newAddress.setOnClickListener { presenter.handleNewAddressClick() }
        binding.apply.setOnClickListener { presenter.handleApplyClick() }
        // Loading comes last, after the adapter and listeners are in place, so an answer lands in
        // a list already attached to the recycler view.
        presenter.loadAddresses(arguments)
    }

    override fun setAddresses(addresses: List<AddressEntity>, selectedAddressUuid: String) {
        // A successful load hides any error left by an earlier failed one.
        binding.error.setVisible(false)
        adapter.submitList(addresses)
        adapter.setDefaultAddressUuid(selectedAddressUuid)
    }

    override fun onAddressesError() = binding.error.setVisible(true)

    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    override fun applyColors() = Unit

    override fun applyFonts() = Unit
}
