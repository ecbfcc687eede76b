/*
 * Dagger component for the SSO sign-in fragment. The app component supplies shared dependencies,
 * and the fragment is bound as an instance so SsoRouter can receive it.
 */
package com.brilatix.modules.sso.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.sso.view.SsoSignInFragment
import dagger.BindsInstance
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface SsoComponent {

    fun inject(fragment: SsoSignInFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: SsoSignInFragment): SsoComponent
    }
}
