/*
 * Opens a menu item's screen by launching the given result launcher with a bundle that holds the
 * vendor, the category id and the item's uuid.
 */
package com.brilatix.orderahead.modules.menu.router

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.menu.contract.MenuContract
import javax.inject.Inject

class MenuRouter @Inject constructor() : MenuContract.Router {

    /** The menu item screen, for a result; its arguments are those MenuItemFragment reads. */
    override fun openMenuItem(
        vendorEntity: VendorEntity?,
        categoryId: String?,
        categoryName: String?,
        item: MenuItemEntity,
        activityResultLauncher: ActivityResultLauncher<Bundle>
    ) = activityResultLauncher.launch(bundleOf("vendor" to vendorEntity, "category_id" to categoryId, "item_id" to item.uuid))
}
