/*
 * Injects a KastleCardFragment from AppComponent's exposed bindings under FragmentScope. The
 * factory binds the fragment instance too, so anything in this graph can take the fragment as a
 * dependency.
 */
package com.brilatix.mobileaccess.modules.kastle.card.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.mobileaccess.modules.kastle.card.view.KastleCardFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface KastleCardComponent {

    fun inject(fragment: KastleCardFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: KastleCardFragment): KastleCardComponent
    }
}
