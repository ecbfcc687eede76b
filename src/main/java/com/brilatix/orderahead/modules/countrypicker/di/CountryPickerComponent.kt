/*
 * Dagger component scoped to one fragment; it takes its bindings from the app component and
 * injects the country picker fragment.
 */
package com.brilatix.orderahead.modules.countrypicker.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.orderahead.modules.countrypicker.view.CountryPickerFragment
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface CountryPickerComponent {

    fun inject(fragment: CountryPickerFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): CountryPickerComponent
    }
}
