/*
 * Passes each forum operation to the Retrofit service with two additions. Every call subscribes on
 * the IO scheduler and delivers on the Android main thread. Reply deletion rejects a missing uuid
 * locally. Reply pages always ask for REPLIES_PAGE_SIZE items.
 */
package com.brilatix.app.data.communityforum.repositories

import com.brilatix.app.data.communityforum.services.CommunityForumApiService
import com.brilatix.core.data.repository.NoResultException
import com.brilatix.entities.communityforum.CommunityForumAcceptancesBodyEntity
import com.brilatix.entities.communityforum.CommunityForumCreatePostReplyBodyEntity
import com.brilatix.entities.communityforum.CommunityForumProfileEntity
import com.brilatix.services.CommunityForumRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The forum straight from the backend; results come back on the main thread. */
class CommunityForumRepositoryImpl @Inject constructor(private val service: CommunityForumApiService) : CommunityForumRepository {

    override fun loadCategories() = service.getCategories().onMainThread()

    override fun loadPosts(categoryUuid: String?) = service.getPosts(categoryUuid).onMainThread()

    /**
     * The caller chooses offset and the limit is fixed at 10. Paging through replies therefore
     * steps offset by 10, as in 0, 10, 20.
     */
    override fun loadPostReplies(postUuid: String, offset: Int) = service.getPostReplies(postUuid, offset, REPLIES_PAGE_SIZE).onMainThread()

    override fun createPostReply(postUuid: String, body: CommunityForumCreatePostReplyBodyEntity) =
        service.createPostReply(postUuid, body).onMainThread()

    /**
     * A null, empty or whitespace-only uuid fails with NoResultException and no request is made.
     * isNullOrBlank's contract lets uuid pass as a non-null String in the else branch.
     */
    override fun deletePostReply(uuid: String?): Completable =
        (if (uuid.isNullOrBlank()) Completable.error(NoResultException("No reply uuid")) else service.deletePostReply(uuid))
            .onMainThread()

    override fun updateAcceptances(body: CommunityForumAcceptancesBodyEntity) = service.updateAcceptances(body).onMainThread()

    override fun loadProfile() = service.getProfile().onMainThread()

    override fun updateProfile(profile: CommunityForumProfileEntity) = service.updateProfile(profile).onMainThread()

    /**
     * subscribeOn(io) runs the HTTP call off the main thread, and observeOn(mainThread) hands
     * success or error back on it. Single and Completable share no base type, which is why there
     * are two overloads.
     */
    private fun <T> Single<T>.onMainThread() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun Completable.onMainThread() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private companion object {
        const val REPLIES_PAGE_SIZE = 10
    }
}
