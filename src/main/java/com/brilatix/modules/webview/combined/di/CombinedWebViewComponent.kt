/*
 * Dagger component for the combined web view fragment. The app component supplies shared
 * dependencies, and the fragment is bound as an instance before inject fills its fields.
 */
package com.brilatix.modules.webview.combined.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface CombinedWebViewComponent {

    fun inject(fragment: CombinedWebViewFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: CombinedWebViewFragment): CombinedWebViewComponent
    }
}
