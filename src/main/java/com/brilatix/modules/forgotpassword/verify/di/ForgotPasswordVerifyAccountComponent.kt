/*
 * Builds the reset step's injector from the app component and its module; the fragment given to
 * the factory is bound so both the presenter and the router can take it in their constructors.
 */
package com.brilatix.modules.forgotpassword.verify.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [ForgotPasswordVerifyAccountModule::class], dependencies = [AppComponent::class])
interface ForgotPasswordVerifyAccountComponent {

    fun inject(fragment: ForgotPasswordVerifyAccountFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: ForgotPasswordVerifyAccountFragment):
            ForgotPasswordVerifyAccountComponent
    }
}
