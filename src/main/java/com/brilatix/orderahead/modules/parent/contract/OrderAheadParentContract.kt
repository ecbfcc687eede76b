package com.brilatix.orderahead.modules.parent.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.orderahead.entities.vendor.VendorEntity

/** The order-ahead screen: a tab per order type the module offers, and a vendor's menu over them. */
interface OrderAheadParentContract {

    interface View : BaseView

    interface Presenter : BasePresenter {
        fun handleVendorClick(vendor: VendorEntity)
    }

    interface Router {
        fun openMenu(vendor: VendorEntity)
    }
}
