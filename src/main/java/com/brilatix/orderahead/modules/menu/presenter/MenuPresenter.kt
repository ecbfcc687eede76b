/*
 * Connects the menu screen to the repository and router: the view is attached through bindView and
 * held nullably, onViewCreated pulls its localization keys, and loadMenu subscribes to the
 * repository's menu stream and pushes the first element of each result into the view. Every result
 * reaches the view through a null-safe reference, so values that arrive after unbindView are
 * dropped. Item clicks go straight to the router.
 */
package com.brilatix.orderahead.modules.menu.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher

import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.di.TrackEventListener
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.menu.contract.MenuContract
import com.brilatix.orderahead.services.OrderAheadRepository

import javax.inject.Inject
import timber.log.Timber

@SuppressLint("CheckResult")
class MenuPresenter @Inject constructor(
    private val router: MenuContract.Router,
    private val repository: OrderAheadRepository,
    private val embraceEventsListener: EmbraceEventsListener,
    private val localizationProvider: LocalizedStringsProvider,
    private val trackEventListener: TrackEventListener
) : MenuContract.Presenter {

    /**
     * Null until bindView runs and again after unbindView; all callbacks read it through ?. so
     * they do nothing while it is null.
     */
    private var view: MenuContract.View? = null

    override fun onViewCreated() {
        // If the view is not bound yet, the keys are null and no localization request is made.
        loadLocalization(view?.getLocalizationKeys())
    }

    override fun loadLocalization(keys: List<String>?) {
        keys?.let {
            localizationProvider.getValues(it) { view?.setLocalization(it) }
        }
    }

    override fun loadMenu(
        companyUuid: String?,
        title: String?,
        menuId: String?,
        categoryId: String?,
        categoryName: String?
    ) {
        // Only data.first reaches the view, and a failure is only logged, so the view receives no
        // items on error.
        repository
            .getMenu(companyUuid, menuId, categoryId)
            .withDefaultProgressObserver(view)
            .subscribe({ data ->
                view?.setMenuItems(data.first)
            }, { error ->
                Timber.e(error, "Failed to load menu")
            })
    }

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // The safe cast leaves view null when the given view does not implement MenuContract.View.
        this.view = view as? MenuContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewDestroyed() {
    }

    override fun handleMenuItemClick(
        vendorEntity: VendorEntity?,
        categoryId: String?,
        categoryName: String?,
        item: MenuItemEntity,
        activityResultLauncher: ActivityResultLauncher<Bundle>
    ) {
        // The launcher comes from the fragment so that the router's screen can return its result
        // to it.
        router.openMenuItem(vendorEntity, categoryId, categoryName, item, activityResultLauncher)
    }
}
