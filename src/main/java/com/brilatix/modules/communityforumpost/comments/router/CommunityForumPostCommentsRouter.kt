package com.brilatix.modules.communityforumpost.comments.router

import androidx.appcompat.app.AlertDialog
import com.brilatix.R
import com.brilatix.entities.communityforum.CommunityForumPostSenderInfoEntity
import com.brilatix.modules.communityforumpost.comments.contract.CommunityForumPostCommentsContract
import com.brilatix.modules.communityforumpost.comments.view.CommunityForumPostCommentsFragment
import javax.inject.Inject

/** A sender's forum profile and the forum's terms of use, each in a dialog over the replies. */
class CommunityForumPostCommentsRouter @Inject constructor(private val fragment: CommunityForumPostCommentsFragment) :
    CommunityForumPostCommentsContract.Router {

    /** The sender's name (unless hidden) and e-mail (if they allow others to write). */
    override fun openProfile(entity: CommunityForumPostSenderInfoEntity?, transitionModuleName: String?) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(entity?.name ?: context.getString(R.string.community_forum_anonymous))
            .setMessage(entity?.email?.let { context.getString(R.string.community_forum_email, it) })
            .show()
    }

    override fun openTermsOfUse(termsText: String?) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context).setTitle(R.string.community_forum_terms_of_use).setMessage(termsText).show()
    }
}
