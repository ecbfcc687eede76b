/*
 * Declares the menu screen's MVP roles. The presenter loads a menu's items into the view. On an
 * item tap, the presenter passes the vendor, category and item, together with a result launcher,
 * to the router, which opens the item screen.
 */
package com.brilatix.orderahead.modules.menu.contract

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.entities.vendor.VendorEntity

interface MenuContract {

    interface View : BaseView {
        fun setMenuItems(items: List<MenuItemEntity>)
    }

    interface Presenter : BasePresenter {
        fun loadMenu(companyUuid: String?, title: String?, menuId: String?, categoryId: String?, categoryName: String?)
        /**
         * The launcher is handed on to Router.openMenuItem, which launches the item screen with
         * it, so the result goes back through that launcher.
         */
        fun handleMenuItemClick(
            vendorEntity: VendorEntity?,
            categoryId: String?,
            categoryName: String?,
            item: MenuItemEntity,
            activityResultLauncher: ActivityResultLauncher<Bundle>
        )
    }

    interface Router {
        fun openMenuItem(
            vendorEntity: VendorEntity?,
            categoryId: String?,
            categoryName: String?,
            item: MenuItemEntity,
            activityResultLauncher: ActivityResultLauncher<Bundle>
        )
    }
}
