/*
 * Dagger graph for the menu fragment, scoped to it. It takes the AppComponent's bindings, binds
 * the fragment instance itself and maps the Router contract to MenuRouter.
 */
package com.brilatix.orderahead.modules.menu.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.orderahead.modules.menu.contract.MenuContract
import com.brilatix.orderahead.modules.menu.router.MenuRouter
import com.brilatix.orderahead.modules.menu.view.MenuFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [MenuModule::class], dependencies = [AppComponent::class])
interface MenuComponent {

    fun inject(fragment: MenuFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: MenuFragment): MenuComponent
    }
}

@Module
abstract class MenuModule {

    /**
     * Any request for MenuContract.Router in this graph receives a MenuRouter.
     */
    @Binds
    abstract fun bindRouter(router: MenuRouter): MenuContract.Router
}
