/*
 * Builds the Discover fragment's injector from the app component and DiscoverModule, binding the
 * fragment given to the factory so the graph can provide it.
 */
package com.brilatix.modules.discover.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.discover.view.DiscoverFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [DiscoverModule::class], dependencies = [AppComponent::class])
interface DiscoverComponent {

    fun inject(fragment: DiscoverFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: DiscoverFragment): DiscoverComponent
    }
}
