/*
 * Dagger component that injects the buildings fragment, scoped to it and fed by the app component,
 * with the fragment bound as an instance.
 */
package com.brilatix.modules.buildings.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.buildings.contract.BuildingsContract
import com.brilatix.modules.buildings.router.BuildingsRouter
import com.brilatix.modules.buildings.view.BuildingsFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [BuildingsModule::class], dependencies = [AppComponent::class])
interface BuildingsComponent {

    fun inject(fragment: BuildingsFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: BuildingsFragment): BuildingsComponent
    }
}

@Module
abstract class BuildingsModule {

    /**
     * Maps the contract's Router to BuildingsRouter, which is built from the bound fragment, so
     * the presenter can depend on the interface.
     */
    @Binds
    abstract fun bindRouter(router: BuildingsRouter): BuildingsContract.Router
}
