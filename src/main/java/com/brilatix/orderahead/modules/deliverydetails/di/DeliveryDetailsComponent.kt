/*
 * Fragment-scoped component that depends on the app component and injects the delivery details
 * fragment. Its factory binds the fragment instance so the router can take it in its constructor,
 * and the module supplies that router wherever the contract's Router is injected.
 */
package com.brilatix.orderahead.modules.deliverydetails.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.orderahead.modules.deliverydetails.contract.DeliveryDetailsContract
import com.brilatix.orderahead.modules.deliverydetails.router.DeliveryDetailsRouter
import com.brilatix.orderahead.modules.deliverydetails.view.DeliveryDetailsFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [DeliveryDetailsModule::class], dependencies = [AppComponent::class])
interface DeliveryDetailsComponent {

    fun inject(fragment: DeliveryDetailsFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: DeliveryDetailsFragment): DeliveryDetailsComponent
    }
}

@Module
abstract class DeliveryDetailsModule {

    @Binds
    abstract fun bindRouter(router: DeliveryDetailsRouter): DeliveryDetailsContract.Router
}
