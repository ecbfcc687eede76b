/*
 * Dagger wiring for the payment-cards screen: the component injects PaymentsFragment, and the
 * module supplies PaymentsRouter as the contract's router.
 */
package com.brilatix.modules.payment.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.payment.contract.PaymentsContract
import com.brilatix.modules.payment.router.PaymentsRouter
import com.brilatix.modules.payment.view.PaymentsFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

/**
 * Unlike the password router, the router binding has no scope.
 */
@FragmentScope
@Component(modules = [PaymentsModule::class], dependencies = [AppComponent::class])
interface PaymentsComponent {

    fun inject(fragment: PaymentsFragment)

    @Component.Factory
    interface Factory {
        // The bound fragment is what PaymentsRouter's constructor takes.
        fun create(appComponent: AppComponent, @BindsInstance fragment: PaymentsFragment): PaymentsComponent
    }
}

@Module
abstract class PaymentsModule {

    /**
     * Because the binding is unscoped, each request for the router builds a new PaymentsRouter.
     */
    @Binds
    abstract fun bindRouter(router: PaymentsRouter): PaymentsContract.Router
}
