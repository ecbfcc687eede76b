/*
 * The address picker. The view receives the user's addresses with the uuid to mark, or an error.
 * The presenter loads from the fragment's arguments and handles selection, apply, close and new
 * address. The router closes, returns the pick or opens address creation.
 */
package com.brilatix.orderahead.modules.deliverydetails.contract

import android.os.Bundle
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.orderahead.entities.address.AddressEntity

interface DeliveryDetailsContract {

    interface View : BaseView {
        fun setAddresses(addresses: List<AddressEntity>, selectedAddressUuid: String)
        fun onAddressesError()
    }

    interface Presenter : BasePresenter {
        fun handleNewAddressClick()
        fun handleCloseClick()
        fun handleApplyClick()
        fun loadAddresses(arguments: Bundle?)
        fun onAddressSelected(addressEntity: AddressEntity)
    }

    interface Router {
        fun navigateToCreateNewAddress()
        fun closeSelection()
        /** Hands the bundle ("selected_address") back to the screen that asked for an address. */
        fun sendSelectedAddress(argument: Bundle)
    }
}
