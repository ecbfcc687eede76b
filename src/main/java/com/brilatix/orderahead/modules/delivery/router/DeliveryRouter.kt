/*
 * Starts the delivery details activity through the launcher the fragment registered, so its result
 * reaches that launcher's callback; the injected fragment supplies the context.
 */
package com.brilatix.orderahead.modules.delivery.router

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.brilatix.orderahead.modules.delivery.contract.DeliveryContract
import com.brilatix.orderahead.modules.delivery.view.DeliveryFragment
import com.brilatix.orderahead.modules.deliverydetails.view.DeliveryDetailsActivity
import javax.inject.Inject

class DeliveryRouter @Inject constructor(private val fragment: DeliveryFragment) : DeliveryContract.Router {

    override fun openDeliveryDetails(activityResultLauncher: ActivityResultLauncher<Intent>) =
        activityResultLauncher.launch(Intent(fragment.requireContext(), DeliveryDetailsActivity::class.java))
}
