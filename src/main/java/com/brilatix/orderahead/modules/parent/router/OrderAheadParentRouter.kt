/*
 * Opens a vendor's whole menu inside the order-ahead parent fragment's menu container.
 */
package com.brilatix.orderahead.modules.parent.router

import com.brilatix.orderahead.R
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.menu.view.MenuFragment
import com.brilatix.orderahead.modules.parent.contract.OrderAheadParentContract
import com.brilatix.orderahead.modules.parent.view.OrderAheadParentFragment
import javax.inject.Inject

class OrderAheadParentRouter @Inject constructor(private val fragment: OrderAheadParentFragment) : OrderAheadParentContract.Router {

    /** The vendor's whole menu over the tabs; back returns to them. */
    override fun openMenu(vendor: VendorEntity) {
        // The child fragment manager keeps the menu inside the parent fragment, replacing whatever
        // menu_container holds, and addToBackStack lets back remove it again.
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.menu_container, MenuFragment.newInstance(vendor, null, null))
            .addToBackStack(null)
            .commit()
    }
}
