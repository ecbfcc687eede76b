/*
 * Dagger graph for the menu item fragment, built from the AppComponent and the fragment instance.
 * It declares no modules of its own, so whatever it injects must come from those two or from
 * @Inject constructors.
 */
package com.brilatix.orderahead.modules.menuitem.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.orderahead.modules.menuitem.view.MenuItemFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface MenuItemComponent {

    fun inject(fragment: MenuItemFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: MenuItemFragment): MenuItemComponent
    }
}
