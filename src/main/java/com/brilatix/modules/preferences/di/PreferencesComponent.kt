/*
 * Dagger component that injects PreferencesFragment from AppComponent bindings.
 */
package com.brilatix.modules.preferences.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.preferences.view.PreferencesFragment
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface PreferencesComponent {

    fun inject(fragment: PreferencesFragment)

    @Component.Factory
    interface Factory {
        // No fragment instance is bound, so nothing in this graph can take the fragment.
        fun create(appComponent: AppComponent): PreferencesComponent
    }
}
