package com.brilatix.orderahead.modules.menu.di

import com.brilatix.orderahead.modules.menu.view.MenuFragment

/** Implemented by the application, which holds what the component depends on. */
interface MenuComponentProvider {
    fun provideMenuComponent(fragment: MenuFragment): MenuComponent
}
