/*
 * Declares the replies screen's roles. The presenter loads a page of replies from an offset and
 * hands it to drawData. For a new reply, the view can be asked to show the terms of use or to go
 * ahead with goWithCreate, and accepting the terms comes back through
 * updateCommunityForumAcceptances. A deletion ends in setReplyDeleted. Profile and terms clicks go
 * to the router, which shows them.
 */
package com.brilatix.modules.communityforumpost.comments.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.communityforum.CommunityForumCreatePostReplyBodyEntity
import com.brilatix.entities.communityforum.CommunityForumPostReplyEntity
import com.brilatix.entities.communityforum.CommunityForumPostSenderInfoEntity

/** A post's replies: a page at a time, a reply (after the forum's terms of use), a reply deleted, a sender's profile. */
interface CommunityForumPostCommentsContract {

    interface View : BaseView {

        fun drawData(replies: List<CommunityForumPostReplyEntity>)

        fun showCommunityForumTermsOfUse(item: CommunityForumCreatePostReplyBodyEntity, postUuid: String)

        fun goWithCreate(item: CommunityForumCreatePostReplyBodyEntity, postUuid: String)

        fun setReplyDeleted(replyUuid: String?)
    }

    interface Presenter : BasePresenter {

        /**
         * The fragment passes the number of replies it already shows as the offset; 0 asks for the
         * first page.
         */
        fun loadData(postUuid: String, offset: Int)

        fun handleCreateReplyClick(item: CommunityForumCreatePostReplyBodyEntity, postUuid: String)

        fun updateCommunityForumAcceptances(acceptanceText: String?, item: CommunityForumCreatePostReplyBodyEntity, postUuid: String)

        fun handleDeleteReplyClick(repliyUuid: String?)

        /**
         * The call carries sharedElements and transitionModuleName, but the router's openProfile
         * takes only the module name.
         */
        fun handleProfileClick(entity: CommunityForumPostSenderInfoEntity?, sharedElements: Map<android.view.View, String>,
                               transitionModuleName: String?)

        fun handleTermsOfUseClick(termsText: String?)
    }

    interface Router : BaseRouter {

        fun openProfile(entity: CommunityForumPostSenderInfoEntity?, transitionModuleName: String?)

        fun openTermsOfUse(termsText: String?)
    }
}
