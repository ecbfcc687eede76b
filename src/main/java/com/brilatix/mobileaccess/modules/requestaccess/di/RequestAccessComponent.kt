/*
 * Dagger component that injects the request-access fragment, scoped to it and fed by the app
 * component's bindings.
 */
package com.brilatix.mobileaccess.modules.requestaccess.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.mobileaccess.modules.requestaccess.view.RequestAccessFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface RequestAccessComponent {

    fun inject(fragment: RequestAccessFragment)

    @Component.Factory
    interface Factory {
        // The fragment is bound as an instance, so any class in this graph can take it as a
        // constructor argument.
        fun create(appComponent: AppComponent, @BindsInstance fragment: RequestAccessFragment): RequestAccessComponent
    }
}
