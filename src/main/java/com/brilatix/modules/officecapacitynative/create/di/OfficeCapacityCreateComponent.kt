/*
 * Dagger component of the booking form, depending only on the app component. The factory binds the
 * fragment instance so that classes such as OfficeCapacityCreateRouter can take it in their
 * constructors.
 */
package com.brilatix.modules.officecapacitynative.create.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.officecapacitynative.create.view.OfficeCapacityCreateFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
internal interface OfficeCapacityCreateComponent {

    fun inject(fragment: OfficeCapacityCreateFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: OfficeCapacityCreateFragment): OfficeCapacityCreateComponent
    }
}
