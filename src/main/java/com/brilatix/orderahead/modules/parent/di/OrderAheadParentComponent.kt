/*
 * Dagger graph for the order-ahead parent fragment, scoped to it. It uses the AppComponent's
 * bindings, binds the fragment instance and maps the Router contract to OrderAheadParentRouter.
 */
package com.brilatix.orderahead.modules.parent.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.orderahead.modules.parent.contract.OrderAheadParentContract
import com.brilatix.orderahead.modules.parent.router.OrderAheadParentRouter
import com.brilatix.orderahead.modules.parent.view.OrderAheadParentFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [OrderAheadParentModule::class], dependencies = [AppComponent::class])
interface OrderAheadParentComponent {

    fun inject(fragment: OrderAheadParentFragment)

    @Component.Factory
    interface Factory {
        // The bound fragment is what OrderAheadParentRouter's constructor receives, so the router
        // works inside this fragment's own child fragments.
        fun create(appComponent: AppComponent, @BindsInstance fragment: OrderAheadParentFragment): OrderAheadParentComponent
    }
}

@Module
abstract class OrderAheadParentModule {

    @Binds
    abstract fun bindRouter(router: OrderAheadParentRouter): OrderAheadParentContract.Router
}
