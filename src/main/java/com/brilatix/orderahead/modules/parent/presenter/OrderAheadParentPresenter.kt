/*
 * Presents the order-ahead parent screen. After the view is created it fetches localized strings
 * for the bound view's keys, and it forwards a vendor tap straight to the router.
 */
package com.brilatix.orderahead.modules.parent.presenter

import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.parent.contract.OrderAheadParentContract
import javax.inject.Inject

class OrderAheadParentPresenter @Inject constructor(
    private val router: OrderAheadParentContract.Router,
    private val localizationProvider: LocalizedStringsProvider
) : OrderAheadParentContract.Presenter {

    private var view: OrderAheadParentContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as? OrderAheadParentContract.View
    }

    override fun unbindView() {
        view = null
    }

    /**
     * With no view bound the keys are null, and loadLocalization then requests nothing.
     */
    override fun onViewCreated() = loadLocalization(view?.getLocalizationKeys())

    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationProvider.getValues(it) { texts -> view?.setLocalization(texts) } }
    }

    /**
     * No check is made before the router opens the vendor's menu.
     */
    override fun handleVendorClick(vendor: VendorEntity) = router.openMenu(vendor)
}
