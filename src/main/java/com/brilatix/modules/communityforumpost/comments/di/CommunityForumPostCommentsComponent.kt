/*
 * Dagger graph for the replies screen, scoped to the fragment and drawing on the app component.
 * The factory binds the fragment itself, which the router's constructor needs, and the module
 * makes that router the contract's Router. inject fills the fragment's injected members, among
 * them the forum repository the fragment uses to send replies.
 */
package com.brilatix.modules.communityforumpost.comments.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.communityforumpost.comments.contract.CommunityForumPostCommentsContract
import com.brilatix.modules.communityforumpost.comments.router.CommunityForumPostCommentsRouter
import com.brilatix.modules.communityforumpost.comments.view.CommunityForumPostCommentsFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [CommunityForumPostCommentsModule::class], dependencies = [AppComponent::class])
interface CommunityForumPostCommentsComponent {

    fun inject(fragment: CommunityForumPostCommentsFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: CommunityForumPostCommentsFragment): CommunityForumPostCommentsComponent
    }
}

@Module
abstract class CommunityForumPostCommentsModule {

    @Binds
    abstract fun bindRouter(router: CommunityForumPostCommentsRouter): CommunityForumPostCommentsContract.Router
}
