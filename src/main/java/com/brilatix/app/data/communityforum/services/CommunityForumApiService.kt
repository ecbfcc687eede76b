/*
 * Declares the forum's REST endpoints for Retrofit. Reads return Single, writes with no answer
 * return Completable, and creating a reply returns the stored reply. Query names are snake_case to
 * match the backend's JSON.
 */
package com.brilatix.app.data.communityforum.services

import com.brilatix.entities.communityforum.CommunityForumAcceptancesBodyEntity
import com.brilatix.entities.communityforum.CommunityForumCategoryEntity
import com.brilatix.entities.communityforum.CommunityForumCreatePostReplyBodyEntity
import com.brilatix.entities.communityforum.CommunityForumPostEntity
import com.brilatix.entities.communityforum.CommunityForumPostReplyEntity
import com.brilatix.entities.communityforum.CommunityForumProfileEntity
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CommunityForumApiService {

    @GET("community-forum/categories")
    fun getCategories(): Single<List<CommunityForumCategoryEntity>>

    /**
     * When categoryUuid is null, Retrofit leaves the category_uuid parameter out of the request.
     */
    @GET("community-forum/posts")
    fun getPosts(@Query("category_uuid") categoryUuid: String?): Single<List<CommunityForumPostEntity>>

    /**
     * With postUuid p, offset 20 and limit 10, the request is
     * community-forum/posts/p/replies?offset=20&limit=10.
     */
    @GET("community-forum/posts/{uuid}/replies")
    fun getPostReplies(@Path("uuid") postUuid: String, @Query("offset") offset: Int, @Query("limit") limit: Int):
        Single<List<CommunityForumPostReplyEntity>>

    /**
     * Posting to the same path that lists replies creates one. The reply as stored comes back.
     */
    @POST("community-forum/posts/{uuid}/replies")
    fun createPostReply(@Path("uuid") postUuid: String, @Body body: CommunityForumCreatePostReplyBodyEntity): Single<CommunityForumPostReplyEntity>

    /**
     * Deletion addresses the reply by its own uuid, not by its post's.
     */
    @DELETE("community-forum/replies/{uuid}")
    fun deletePostReply(@Path("uuid") uuid: String): Completable

    @POST("community-forum/acceptances")
    fun updateAcceptances(@Body body: CommunityForumAcceptancesBodyEntity): Completable

    @GET("community-forum/profile")
    fun getProfile(): Single<CommunityForumProfileEntity>

    /**
     * The whole profile entity is sent as the PUT body.
     */
    @PUT("community-forum/profile")
    fun updateProfile(@Body profile: CommunityForumProfileEntity): Completable
}
