/*
 * Builds the splash screen's graph from the app component plus the bound SplashFragment, which
 * SplashRouter takes in its constructor.
 */
package com.brilatix.modules.splash.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.splash.view.SplashFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [SplashModule::class], dependencies = [AppComponent::class])
interface SplashComponent {

    fun inject(fragment: SplashFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: SplashFragment): SplashComponent
    }
}
