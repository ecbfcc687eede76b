/*
 * Builds the settings screen's graph for each fragment. The app component supplies shared
 * dependencies, the fragment is bound as an instance, and SettingsModule exposes SettingsRouter,
 * which takes that fragment, as the contract's Router.
 */
package com.brilatix.modules.settings.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.settings.contract.SettingsContract
import com.brilatix.modules.settings.router.SettingsRouter
import com.brilatix.modules.settings.view.SettingsFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [SettingsModule::class], dependencies = [AppComponent::class])
interface SettingsComponent {

    fun inject(fragment: SettingsFragment)

    @Component.Factory
    interface Factory {
        // Pass the same fragment that is then injected.
        fun create(appComponent: AppComponent, @BindsInstance fragment: SettingsFragment): SettingsComponent
    }
}

@Module
abstract class SettingsModule {

    @Binds
    abstract fun bindRouter(router: SettingsRouter): SettingsContract.Router
}
