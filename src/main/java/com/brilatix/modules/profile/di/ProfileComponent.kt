/*
 * Builds the profile screen's Dagger graph for each fragment. The app component supplies shared
 * dependencies, and the fragment is bound as an instance, so ProfileRouter can take it in its
 * constructor.
 */
package com.brilatix.modules.profile.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.profile.contract.ProfileContract
import com.brilatix.modules.profile.router.ProfileRouter
import com.brilatix.modules.profile.view.ProfileFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [ProfileModule::class], dependencies = [AppComponent::class])
interface ProfileComponent {

    fun inject(fragment: ProfileFragment)

    @Component.Factory
    interface Factory {
        // Pass the very fragment that is then injected, as ProfileFragment.injectDependencies
        // does.
        fun create(appComponent: AppComponent, @BindsInstance fragment: ProfileFragment): ProfileComponent
    }
}

@Module
abstract class ProfileModule {

    /**
     * ProfileRouter is what the profile screen receives wherever a ProfileContract.Router is asked
     * for.
     */
    @Binds
    abstract fun bindRouter(router: ProfileRouter): ProfileContract.Router
}
