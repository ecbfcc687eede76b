/*
 * Adds the delivery address to the shared vendor list contract: the view shows the chosen address,
 * and on a tap the presenter hands the result launcher to the router. The router opens the address
 * picker with that launcher, so the choice comes back to the caller.
 */
package com.brilatix.orderahead.modules.delivery.contract

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.modules.common.companies.contract.BaseCompaniesListContract

/** The delivery tab: vendors that deliver, and the address they deliver to. */
interface DeliveryContract {

    interface View : BaseCompaniesListContract.View {
        fun setSelectedAddress(address: AddressEntity)
    }

    interface Presenter : BaseCompaniesListContract.Presenter {
        fun handleAddressClick(activityResultLauncher: ActivityResultLauncher<Intent>)
    }

    interface Router {
        fun openDeliveryDetails(activityResultLauncher: ActivityResultLauncher<Intent>)
    }
}
