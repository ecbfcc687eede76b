/*
 * Builds the e-mail screen's injector from the app component and EmailModule, binding the fragment
 * passed to the factory so EmailRouter can take it in its constructor.
 */
package com.brilatix.modules.email.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.email.view.EmailFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [EmailModule::class], dependencies = [AppComponent::class])
interface EmailComponent {

    fun inject(fragment: EmailFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: EmailFragment): EmailComponent
    }
}
