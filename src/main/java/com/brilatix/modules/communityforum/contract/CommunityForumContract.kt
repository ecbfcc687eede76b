/*
 * Declares the forum screen's three roles. The presenter loads categories and, for the category
 * the view asks for, its posts, and puts both into the view. Clicks on a post or on the
 * preferences button go to the router, which opens the post's replies or the preferences.
 */
package com.brilatix.modules.communityforum.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.communityforum.CommunityForumCategoryEntity
import com.brilatix.entities.communityforum.CommunityForumPostEntity

/** The forum: its categories, the posts of the one chosen, a post's replies, the user's forum preferences. */
interface CommunityForumContract {

    interface View : BaseView {

        fun setCategories(categories: List<CommunityForumCategoryEntity>)

        fun setPosts(posts: List<CommunityForumPostEntity>)
    }

    interface Presenter : BasePresenter {

        /**
         * A null uuid is passed on to the repository as it is.
         */
        fun loadPosts(categoryUuid: String?)

        fun handlePostClick(post: CommunityForumPostEntity)

        fun handlePreferencesClick()
    }

    interface Router : BaseRouter {

        fun openPost(post: CommunityForumPostEntity)

        fun openPreferences()
    }
}
