/*
 * Presents a menu item's details. Once a view is created, it fetches localized strings for the
 * view's keys. On request, it fetches the item's details from the repository, sending results to
 * the bound view and failures to the events listener.
 */
package com.brilatix.orderahead.modules.menuitem.presenter

import android.annotation.SuppressLint
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.orderahead.modules.menuitem.contract.MenuItemContract
import com.brilatix.orderahead.services.OrderAheadRepository
import javax.inject.Inject

/**
 * Suppresses the lint warning about subscribe's ignored Disposable; the subscription in
 * loadDetails is neither stored nor disposed.
 */
@SuppressLint("CheckResult")
class MenuItemPresenter @Inject constructor(
    private val repository: OrderAheadRepository,
    private val embraceEventsListener: EmbraceEventsListener,
    private val localizationProvider: LocalizedStringsProvider
) : MenuItemContract.Presenter {

    private var view: MenuItemContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view that is not a MenuItemContract.View leaves view null, so later results are
        // dropped.
        this.view = view as? MenuItemContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewCreated() = loadLocalization(view?.getLocalizationKeys())

    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationProvider.getValues(it) { texts -> view?.setLocalization(texts) } }
    }

    override fun loadDetails(companyUuid: String?, menuId: String?, categoryId: String?, itemId: String?) {
        repository.getMenuItemDetails(companyUuid, menuId, categoryId, itemId)
            .withDefaultProgressObserver(view)
            .subscribe({ view?.setDetails(it) }, { embraceEventsListener.onError(it, "Load menu details failure") })
    }
}
