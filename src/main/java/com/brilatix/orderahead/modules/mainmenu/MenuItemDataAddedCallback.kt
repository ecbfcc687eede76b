package com.brilatix.orderahead.modules.mainmenu

import android.os.Parcelable
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity

/** Implemented by the screen holding a menu: it is handed what the menu item screen returned. */
interface MenuItemDataAddedCallback {
    fun onMenuItemDataAdded(
        menuItem: MenuItemEntity?,
        menuItemQuantity: Int?,
        menuItemAddons: ArrayList<Parcelable>?,
        menuId: String?,
        categoryId: String?,
        categoryName: String?
    )
}
