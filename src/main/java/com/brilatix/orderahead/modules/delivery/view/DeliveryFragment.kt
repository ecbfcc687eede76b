/*
 * Delivery tab built on the shared vendor list fragment. It adds a clickable address line above
 * the list and forwards paging to its presenter. Each page the presenter hands over is appended
 * and the next page URL goes unused here; any error only reveals the error view.
 */
package com.brilatix.orderahead.modules.delivery.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.brilatix.app.HqoApplication
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.orderahead.R
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.common.companies.view.CompaniesListFragment
import com.brilatix.orderahead.modules.delivery.contract.DeliveryContract
import com.brilatix.orderahead.modules.delivery.di.DaggerDeliveryComponent
import com.brilatix.orderahead.modules.delivery.presenter.DeliveryPresenter

/** The delivery tab: the address to deliver to (a tap picks another) over the vendors that deliver. */
class DeliveryFragment : CompaniesListFragment<DeliveryPresenter, DeliveryContract.View>(), DeliveryContract.View {

    override val viewForBind: DeliveryContract.View get() = this

    /**
     * Set in onCreate because result launchers must be registered before the fragment is started;
     * it is lateinit since registering needs the fragment's lifecycle.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun injectDependencies() {
        DaggerDeliveryComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An address returned by the picker replaces the shown one; a cancelled result, or one
        // without the extra, leaves the line unchanged.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            (result.data?.getSerializableExtra("selected_address") as? AddressEntity)?.let(::setSelectedAddress)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.address.setOnClickListener { presenter.handleAddressClick(activityResultLauncher) }
    }

    override fun setSelectedAddress(address: AddressEntity) {
        // Shows the address name, falling back to the street and then to an empty string; for
        // example, a null name with street Main St puts Main St into the formatted text.
        binding.address.text = getString(R.string.order_ahead_deliver_to, address.name ?: address.address.orEmpty())
        binding.address.setVisible(true)
    }

    override fun loadNextPage() = presenter.loadNextPageCompanies()

    override fun showCompaniesList(companies: List<VendorEntity>, nextPageUrl: String?) = addCompanies(companies)

    override fun handleError(error: Throwable) = showError()
}
