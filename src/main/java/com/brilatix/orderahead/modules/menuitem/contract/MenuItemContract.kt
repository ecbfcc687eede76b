/*
 * Declares the menu item screen's view and presenter. The presenter loads an item's details for
 * the view, and the view can show those details and a price and can enable or disable a group's
 * options.
 */
package com.brilatix.orderahead.modules.menuitem.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup

interface MenuItemContract {

    interface View : BaseView {
        fun disableOptionsForGroup(group: CheckedExpandableGroup)
        fun enableOptionsForGroup(group: CheckedExpandableGroup)
        fun setDetails(details: MenuItemEntity)
        fun setPrice(itemPrice: Int)
    }

    interface Presenter : BasePresenter {
        fun loadDetails(companyUuid: String?, menuId: String?, categoryId: String?, itemId: String?)
    }
}
