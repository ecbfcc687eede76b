/*
 * Hosts the address picker; the fragment is added only on first creation, because a restored
 * activity gets its fragments back.
 */
package com.brilatix.orderahead.modules.deliverydetails.view

import android.os.Bundle
import com.brilatix.core.modules.view.activities.BaseContentActivity

class DeliveryDetailsActivity : BaseContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) navigateToFragment(DeliveryDetailsFragment())
    }
}
