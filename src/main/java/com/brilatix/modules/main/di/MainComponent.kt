/*
 * Dagger component for the main screen. The factory takes the app component and binds the fragment
 * instance so the module's bindings can use it; inject then fills the fragment's fields.
 */
package com.brilatix.modules.main.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.main.view.MainFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [MainModule::class], dependencies = [AppComponent::class])
interface MainComponent {

    fun inject(fragment: MainFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: MainFragment): MainComponent
    }
}
