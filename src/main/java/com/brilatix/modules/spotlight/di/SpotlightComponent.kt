/*
 * Builds the Spotlight graph from the app component plus the bound SpotlightFragment, which
 * SpotlightRouter can take in its constructor.
 */
package com.brilatix.modules.spotlight.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.spotlight.view.SpotlightFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [SpotlightModule::class], dependencies = [AppComponent::class])
interface SpotlightComponent {

    fun inject(fragment: SpotlightFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: SpotlightFragment): SpotlightComponent
    }
}
