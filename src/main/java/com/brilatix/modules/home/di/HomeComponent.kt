/*
 * A Dagger component that injects HomeFragment, taking app-wide bindings from AppComponent and the
 * router binding from HomeModule. The factory binds the fragment instance itself, which
 * HomeRouter's constructor needs.
 */
package com.brilatix.modules.home.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.home.view.HomeFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [HomeModule::class], dependencies = [AppComponent::class])
interface HomeComponent {

    fun inject(fragment: HomeFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: HomeFragment): HomeComponent
    }
}
