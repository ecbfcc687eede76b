package com.brilatix.orderahead.modules.menuitem.di

import com.brilatix.orderahead.modules.menuitem.view.MenuItemFragment

/** Implemented by the application, which holds what the component depends on. */
interface MenuItemComponentProvider {
    fun provideMenuItemComponent(fragment: MenuItemFragment): MenuItemComponent
}
