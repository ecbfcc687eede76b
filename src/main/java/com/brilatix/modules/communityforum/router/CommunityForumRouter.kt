/*
 * Navigation out of the forum. A post opens its replies screen, built with the post as its
 * argument, and the preferences button opens the preferences screen. Both go through showNext on
 * the forum fragment that Dagger passes in.
 */
package com.brilatix.modules.communityforum.router

import com.brilatix.entities.communityforum.CommunityForumPostEntity
import com.brilatix.modules.communityforum.contract.CommunityForumContract
import com.brilatix.modules.communityforum.view.CommunityForumFragment
import com.brilatix.modules.communityforumpost.comments.view.CommunityForumPostCommentsFragment
import com.brilatix.modules.email.router.showNext
import com.brilatix.modules.preferences.view.PreferencesFragment
import javax.inject.Inject

/** The forum's screens take its place in its container; back returns to it. */
class CommunityForumRouter @Inject constructor(private val fragment: CommunityForumFragment) : CommunityForumContract.Router {

    /**
     * The whole post entity travels in the new screen's arguments.
     */
    override fun openPost(post: CommunityForumPostEntity) = fragment.showNext(CommunityForumPostCommentsFragment.newInstance(post))

    override fun openPreferences() = fragment.showNext(PreferencesFragment.newInstance())
}
