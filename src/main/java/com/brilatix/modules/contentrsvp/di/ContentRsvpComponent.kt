/*
 * Builds an injector for the RSVP sheet from the app component, with no module of its own; the
 * sheet builds it and injects itself in onAttach.
 */
package com.brilatix.modules.contentrsvp.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.contentrsvp.view.ContentRsvpBottomSheet
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface ContentRsvpComponent {

    fun inject(sheet: ContentRsvpBottomSheet)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): ContentRsvpComponent
    }
}
