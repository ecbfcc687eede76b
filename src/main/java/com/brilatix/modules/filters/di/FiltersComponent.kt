/*
 * Builds the filter screen's injector from the app component and FiltersModule, binding the
 * fragment passed to the factory so the graph can provide it.
 */
package com.brilatix.modules.filters.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.filters.view.FiltersFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [FiltersModule::class], dependencies = [AppComponent::class])
interface FiltersComponent {

    fun inject(fragment: FiltersFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: FiltersFragment): FiltersComponent
    }
}
