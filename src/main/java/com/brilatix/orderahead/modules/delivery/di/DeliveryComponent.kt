/*
 * Fragment-scoped component over the app component that injects the delivery fragment. The factory
 * binds the fragment instance, so the router can receive it in its constructor, and the module
 * supplies that router wherever the contract's Router is injected.
 */
package com.brilatix.orderahead.modules.delivery.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.orderahead.modules.delivery.contract.DeliveryContract
import com.brilatix.orderahead.modules.delivery.router.DeliveryRouter
import com.brilatix.orderahead.modules.delivery.view.DeliveryFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [DeliveryModule::class], dependencies = [AppComponent::class])
interface DeliveryComponent {

    fun inject(fragment: DeliveryFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: DeliveryFragment): DeliveryComponent
    }
}

@Module
abstract class DeliveryModule {

    @Binds
    abstract fun bindRouter(router: DeliveryRouter): DeliveryContract.Router
}
