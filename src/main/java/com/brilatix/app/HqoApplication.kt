package com.brilatix.app

import android.app.Application
import com.brilatix.app.di.AppComponent
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.orderahead.modules.menu.di.DaggerMenuComponent
import com.brilatix.orderahead.modules.menu.di.MenuComponent
import com.brilatix.orderahead.modules.menu.di.MenuComponentProvider
import com.brilatix.orderahead.modules.menu.view.MenuFragment
import com.brilatix.orderahead.modules.menuitem.di.DaggerMenuItemComponent
import com.brilatix.orderahead.modules.menuitem.di.MenuItemComponent
import com.brilatix.orderahead.modules.menuitem.di.MenuItemComponentProvider
import com.brilatix.orderahead.modules.menuitem.view.MenuItemFragment

class HqoApplication : Application(), MenuComponentProvider, MenuItemComponentProvider {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.factory().create(this)
    }

    override fun provideMenuComponent(fragment: MenuFragment): MenuComponent = DaggerMenuComponent.factory().create(component, fragment)

    override fun provideMenuItemComponent(fragment: MenuItemFragment): MenuItemComponent =
        DaggerMenuItemComponent.factory().create(component, fragment)
}
