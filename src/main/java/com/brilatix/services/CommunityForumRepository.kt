/*
 * Declares the community forum's data calls: categories and their posts, a post's paged replies
 * along with creating and deleting replies, the user's acceptances and the user's forum profile.
 * Reads return Singles, and writes without a result return Completables.
 */
package com.brilatix.services

import com.brilatix.entities.communityforum.CommunityForumAcceptancesBodyEntity
import com.brilatix.entities.communityforum.CommunityForumCategoryEntity
import com.brilatix.entities.communityforum.CommunityForumCreatePostReplyBodyEntity
import com.brilatix.entities.communityforum.CommunityForumPostEntity
import com.brilatix.entities.communityforum.CommunityForumPostReplyEntity
import com.brilatix.entities.communityforum.CommunityForumProfileEntity
import io.reactivex.Completable
import io.reactivex.Single

interface CommunityForumRepository {

    fun loadCategories(): Single<List<CommunityForumCategoryEntity>>

    fun loadPosts(categoryUuid: String?): Single<List<CommunityForumPostEntity>>

    /** The page of the post's replies that starts at offset. */
    fun loadPostReplies(postUuid: String, offset: Int): Single<List<CommunityForumPostReplyEntity>>

    fun createPostReply(postUuid: String, body: CommunityForumCreatePostReplyBodyEntity): Single<CommunityForumPostReplyEntity>

    /**
     * Takes a nullable uuid, unlike the post uuid that createPostReply requires.
     */
    fun deletePostReply(uuid: String?): Completable

    fun updateAcceptances(body: CommunityForumAcceptancesBodyEntity): Completable

    fun loadProfile(): Single<CommunityForumProfileEntity>

    /**
     * Sends the whole profile entity rather than single fields.
     */
    fun updateProfile(profile: CommunityForumProfileEntity): Completable
}
