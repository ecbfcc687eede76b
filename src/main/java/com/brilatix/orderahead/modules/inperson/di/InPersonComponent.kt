/*
 * Fragment-scoped component over the app component that injects the in-person fragment, with no
 * module and no bound instance.
 */
package com.brilatix.orderahead.modules.inperson.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.orderahead.modules.inperson.view.InPersonFragment
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface InPersonComponent {

    fun inject(fragment: InPersonFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): InPersonComponent
    }
}
