/*
 * Dagger component that injects the amenity details fragment, scoped to it and fed by the app
 * component. Its factory binds no fragment instance.
 */
package com.brilatix.modules.amenitydetails.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.amenitydetails.view.AmenityDetailsFragment
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface AmenityDetailsComponent {

    fun inject(fragment: AmenityDetailsFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): AmenityDetailsComponent
    }
}
