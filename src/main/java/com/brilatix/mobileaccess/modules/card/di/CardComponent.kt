/*
 * Injects a CardFragment from the bindings AppComponent exposes, under FragmentScope. The factory
 * takes the fragment as a bound instance, so the fragment itself can be injected within this
 * graph.
 */
package com.brilatix.mobileaccess.modules.card.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.mobileaccess.modules.card.view.CardFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface CardComponent {

    fun inject(fragment: CardFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: CardFragment): CardComponent
    }
}
