/*
 * Dagger component that injects OfficeCapacityFragment, using bindings from AppComponent and the
 * fragment itself, under fragment scope.
 */
package com.brilatix.modules.officecapacitynative.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface OfficeCapacityComponent {

    fun inject(fragment: OfficeCapacityFragment)

    @Component.Factory
    interface Factory {
        // The fragment is bound as an instance, so the router and anything else that takes the
        // fragment in its constructor gets this one.
        fun create(appComponent: AppComponent, @BindsInstance fragment: OfficeCapacityFragment): OfficeCapacityComponent
    }
}
