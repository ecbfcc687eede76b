/*
 * A fragment-scoped Dagger component that injects PaymentWebViewFragment, taking shared bindings
 * from AppComponent.
 */
package com.brilatix.modules.webview.payment.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.webview.payment.view.PaymentWebViewFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface PaymentWebViewComponent {

    fun inject(fragment: PaymentWebViewFragment)

    @Component.Factory
    interface Factory {
        // The fragment is bound with @BindsInstance, so objects in this graph can receive it; the
        // application's AppComponent must already exist.
        fun create(appComponent: AppComponent, @BindsInstance fragment: PaymentWebViewFragment): PaymentWebViewComponent
    }
}
