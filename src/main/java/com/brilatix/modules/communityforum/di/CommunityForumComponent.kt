/*
 * Dagger graph for the forum screen, scoped to the fragment and fed by the app component. The
 * factory takes the fragment as a bound instance, so the router's constructor can receive it, and
 * the module serves that router wherever the contract's Router is asked for.
 */
package com.brilatix.modules.communityforum.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.communityforum.contract.CommunityForumContract
import com.brilatix.modules.communityforum.router.CommunityForumRouter
import com.brilatix.modules.communityforum.view.CommunityForumFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [CommunityForumModule::class], dependencies = [AppComponent::class])
interface CommunityForumComponent {

    /**
     * Fills the fragment's injected members; the fragment's injectDependencies calls it.
     */
    fun inject(fragment: CommunityForumFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: CommunityForumFragment): CommunityForumComponent
    }
}

@Module
abstract class CommunityForumModule {

    @Binds
    abstract fun bindRouter(router: CommunityForumRouter): CommunityForumContract.Router
}
