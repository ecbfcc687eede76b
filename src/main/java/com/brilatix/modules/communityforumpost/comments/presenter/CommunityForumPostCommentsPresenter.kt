/*
 * Drives the reply list of a forum post. It loads replies by post uuid and offset, fetches
 * localized strings once the view is created, deletes replies, and checks the current user before
 * a reply is created. Results go to a nullable bound view, so callbacks that arrive after
 * unbindView do nothing. Creating a reply runs loadUserInfo and then either updates acceptances
 * and calls goWithCreate, or shows the terms of use. Profile and terms clicks go straight to the
 * router.
 */
package com.brilatix.modules.communityforumpost.comments.presenter

import android.view.View

import com.brilatix.core.data.repository.NoResultException
import com.brilatix.core.data.repository.Status
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.communityforum.CommunityForumAcceptancesBodyEntity
import com.brilatix.entities.communityforum.CommunityForumCreatePostReplyBodyEntity
import com.brilatix.entities.communityforum.CommunityForumPostSenderInfoEntity
import com.brilatix.modules.communityforumpost.comments.contract.CommunityForumPostCommentsContract
import com.brilatix.services.CommunityForumRepository
import com.brilatix.services.UserInfoRepository

import javax.inject.Inject

class CommunityForumPostCommentsPresenter @Inject constructor(val router: CommunityForumPostCommentsContract.Router,
                                                              val communityForumRepository: CommunityForumRepository,
                                                              val userInfoRepository: UserInfoRepository,
                                                              val embraceEventsListener: EmbraceEventsListener,
                                                              val localizationProvider: LocalizedStringsProvider)
    : CommunityForumPostCommentsContract.Presenter {
    /**
     * Null until bindView gets a view implementing the contract, and reset by unbindView.
     */
    var view: CommunityForumPostCommentsContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view of any other type leaves this null, so every later view call is skipped.
        this.view = view as? CommunityForumPostCommentsContract.View
    }

    override fun handleCreateReplyClick(item: CommunityForumCreatePostReplyBodyEntity, postUuid: String) {
        // skipWhile drops LOADING emissions. map turns the next result into its data, or throws
        // its error, or throws NoResultException when both are null. A throw reaches the error
        // callback, which only hides loading.
        userInfoRepository.loadUserInfo()
            .skipWhile { it.status == Status.LOADING }
            .map { it.data ?: throw (it.error ?: NoResultException("No user")) }
            .doOnSubscribe { view?.showLoading() }
            .subscribe(
                { userInfoEntity ->
                    if (userInfoEntity.uuid == item.senderInfoEntity?.uuid) {
                        // Taken when the user uuid equals the sender uuid. That uuid is passed as
                        // acceptanceText, and loading stays visible.
                        updateCommunityForumAcceptances(userInfoEntity.uuid, item, postUuid)
                    } else {
                        // A different or null sender uuid shows the terms instead of creating the
                        // reply.
                        view?.showCommunityForumTermsOfUse(item, postUuid)
                        view?.hideLoading()
                    }
                },
                { view?.hideLoading() }
            )
    }


    /**
     * On success the view is sent on to create the reply with the same item and post uuid. Failure
     * only hides loading.
     */
    override fun updateCommunityForumAcceptances(acceptanceText: String?, item: CommunityForumCreatePostReplyBodyEntity, postUuid: String) {
        communityForumRepository.updateAcceptances(
            CommunityForumAcceptancesBodyEntity(acceptanceText)
        ).subscribe(
            { view?.goWithCreate(item, postUuid) },
            { view?.hideLoading() }
        )
    }

    /**
     * The same uuid, possibly null, goes to the repository and, on success, to setReplyDeleted.
     */
    override fun handleDeleteReplyClick(repliyUuid: String?) {
        communityForumRepository.deletePostReply(repliyUuid)
            .doOnSubscribe { view?.showLoading() }
            .subscribe(
                {
                    view?.setReplyDeleted(repliyUuid)
                    view?.hideLoading()
                },
                { error: Throwable ->
                    embraceEventsListener.trackLatestEvent(error)
                    // The error is reported to the events listener before loading is hidden.
                    view?.hideLoading()
                }
            )
    }

    override fun handleProfileClick(entity: CommunityForumPostSenderInfoEntity?, sharedElements: Map<View, String>, transitionModuleName: String?) {
        // sharedElements is not passed on; the router gets only the entity and the transition
        // name.
        router.openProfile(entity, transitionModuleName)
    }

    override fun handleTermsOfUseClick(termsText: String?) {
        router.openTermsOfUse(termsText)
    }

    override fun loadData(postUuid: String, offset: Int) {
        communityForumRepository
            .loadPostReplies(postUuid, offset)
            .withDefaultProgressObserver(view)
            .subscribe(
                { view?.drawData(it) },
                { error: Throwable ->
                    embraceEventsListener.trackLatestEvent(error)
                    // Errors are tracked and loading is hidden; on success only drawData is called
                    // here.
                    view?.hideLoading()
                }
            )
    }

    override fun loadLocalization(keys: List<String>?) {
        // Loading is shown even when keys is null, and in that case no strings are requested.
        view?.showLoading()
        if (keys != null) {
            localizationProvider.getValues(keys) { stringMap: Map<String, String> ->
                view?.setLocalization(stringMap)
            }
        }
    }

    override fun onViewCreated() {
        // A null view yields null keys, so loadLocalization requests nothing.
        loadLocalization(view?.getLocalizationKeys())
    }

    override fun onViewDestroyed() {
    }

    override fun unbindView() {
        view = null
    }
}
