/*
 * Dagger component for the view-all screen. ViewAllModulesModule binds the fragment as a plain
 * Fragment, which ViewAllModulesRouter then receives, and the app component supplies shared
 * dependencies.
 */
package com.brilatix.modules.viewall.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(modules = [ViewAllModulesModule::class], dependencies = [AppComponent::class])
interface ViewAllModulesComponent {

    fun inject(fragment: ViewAllModulesFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: ViewAllModulesFragment): ViewAllModulesComponent
    }
}
