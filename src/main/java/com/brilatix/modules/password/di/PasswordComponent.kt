/*
 * Dagger component for the password step, drawing on AppComponent and PasswordModule under
 * fragment scope.
 */
package com.brilatix.modules.password.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.password.view.PasswordFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [PasswordModule::class], dependencies = [AppComponent::class])
interface PasswordComponent {

    fun inject(fragment: PasswordFragment)

    @Component.Factory
    interface Factory {
        // The bound fragment lets PasswordRouter, and through it the presenter, be built.
        fun create(appComponent: AppComponent, @BindsInstance fragment: PasswordFragment): PasswordComponent
    }
}
