package com.brilatix.orderahead.modules.deliverydetails.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brilatix.core.modules.view.activities.BaseContentActivity
import com.brilatix.orderahead.modules.countrypicker.view.CountryPickerFragment
import com.brilatix.orderahead.modules.deliverydetails.contract.DeliveryDetailsContract
import com.brilatix.orderahead.modules.deliverydetails.view.DeliveryDetailsFragment
import javax.inject.Inject

/**
 * The delivery details screen runs in an activity of its own; the address picked goes back as its result. A new
 * address starts at its country: the rest of the new-address form is not in this build.
 */
class DeliveryDetailsRouter @Inject constructor(private val fragment: DeliveryDetailsFragment) : DeliveryDetailsContract.Router {

    override fun navigateToCreateNewAddress() {
        (fragment.activity as? BaseContentActivity)?.navigateToFragment(CountryPickerFragment(), addToBackStack = true)
    }

    override fun closeSelection() {
        fragment.activity?.finish()
    }

    override fun sendSelectedAddress(argument: Bundle) {
        fragment.activity?.run {
            setResult(Activity.RESULT_OK, Intent().putExtras(argument))
            finish()
        }
    }
}
