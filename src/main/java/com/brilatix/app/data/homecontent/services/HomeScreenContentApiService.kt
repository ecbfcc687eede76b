/*
 * Declares the backend endpoints for home content as a Retrofit interface. They cover building
 * home categories and their content, promoted content, the home screen config, single content
 * items, sanitized tags, event attendance and offer claims. Each method returns an RxJava Single,
 * so the request runs when it is subscribed to. Its JSON body is decoded into the declared type by
 * the converter Retrofit is built with. Relative paths resolve against Retrofit's base URL, and
 * @Path values are URL-encoded.
 */
package com.brilatix.app.data.homecontent.services

import com.brilatix.app.data.homecontent.entities.CategoryData
import com.brilatix.app.data.homecontent.entities.CategoryInfo
import com.brilatix.app.data.homecontent.entities.Event
import com.brilatix.app.data.homecontent.entities.HomeContentConfig
import com.brilatix.app.data.homecontent.entities.HomeScreenContent
import com.brilatix.app.data.homecontent.entities.OfferResponse
import com.brilatix.app.data.homecontent.entities.PromotedArticleContent
import com.brilatix.app.data.homecontent.entities.UniversalContentResponse
import com.brilatix.app.data.richtext.database.entities.SanitizedTagDb
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface HomeScreenContentApiService {

    /**
     * limit and offset are non-null Ints, so both are sent on every request.
     */
    @GET("buildings/{buildingUuid}/home-content")
    fun getHomeScreenContent(@Path("buildingUuid") buildingUuid: String, @Query("limit") limit: Int,
                             @Query("offset") offset: Int): Single<List<CategoryData>>

    @GET("buildings/{buildingUuid}/spotlight-items")
    fun getSpotlightItems(@Path("buildingUuid") buildingUuid: String): Single<List<CategoryData>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so type, limit and offset can
     * each be omitted, while with_content is always sent.
     */
    @GET("buildings/{buildingUuid}/home-categories")
    fun getHomeScreenCategories(@Path("buildingUuid") buildingUuid: String, @Query("type") type: String?,
                                @Query("limit") limit: Int?, @Query("offset") offset: Int?,
                                @Query("with_content") withContent: Boolean): Single<List<CategoryData>>

    @GET
    fun getHomeScreenCategoriesCustomUrl(@Url url: String?, @Query("type") type: String?, @Query("limit") limit: Int?,
                                         @Query("offset") offset: Int?,
                                         @Query("with_content") withContent: Boolean): Single<List<CategoryData>>

    @GET("buildings/{buildingUuid}/home-categories/{categoryUuid}/content")
    fun getContentForCategory(@Path("buildingUuid") buildingUuid: String, @Path("categoryUuid") categoryUuid: String,
                              @Query("limit") limit: Int?, @Query("offset") offset: Int?): Single<List<CategoryInfo>>

    @GET
    fun getContentForCategoryCustomUrl(@Url url: String?, @Query("limit") limit: Int?,
                                       @Query("offset") offset: Int?): Single<List<CategoryInfo>>

    @GET("buildings/{buildingUuid}/promoted-article")
    fun getPromotedArticle(@Path("buildingUuid") buildingUuid: String): Single<List<CategoryInfo>?>

    /**
     * type takes a category type name, and PromotedContentRepositoryImpl passes
     * CategoryTypeEntity.typeName.
     */
    @GET("buildings/{buildingUuid}/promoted-content/categories")
    fun getPromotedContentCategories(@Path("buildingUuid") buildingUuid: String,
                                     @Query("type") type: String): Single<HomeScreenContent>

    @GET("buildings/{buildingUuid}/promoted-content/articles")
    fun getPromotedContentArticles(@Path("buildingUuid") buildingUuid: String): Single<PromotedArticleContent>

    @GET("home-screen/config")
    fun getHomeScreenConfig(): Single<HomeContentConfig>

    @GET("buildings/{buildingUuid}/content/{contentUuid}")
    fun getContentByUuid(@Path("buildingUuid") buildingUuid: String,
                         @Path("contentUuid") contentUuid: String): Single<UniversalContentResponse>

    @GET("buildings/{buildingUuid}/sanitized-tags")
    fun getTagsToSanitize(@Path("buildingUuid") buildingUuid: String): Single<List<SanitizedTagDb>>

    @GET("events/{eventUuid}")
    fun getEvent(@Path("eventUuid") eventUuid: String): Single<Event>

    /**
     * Accepting attendance needs the building as well as the event, while event lookup and
     * cancelling attendance address the event by its uuid alone.
     */
    @POST("buildings/{buildingUuid}/events/{eventUuid}/attendance")
    fun acceptAttendance(@Path("buildingUuid") buildingUuid: String, @Path("eventUuid") eventUuid: String): Single<Event>

    @DELETE("events/{eventUuid}/attendance")
    fun cancelAttendance(@Path("eventUuid") eventUuid: String): Single<Event>

    /**
     * Claiming and cancelling use the same path and differ only in HTTP method, and both answer
     * with an OfferResponse.
     */
    @POST("buildings/{buildingUuid}/offers/{offerUuid}/claim")
    fun claimOffer(@Path("buildingUuid") buildingUuid: String, @Path("offerUuid") offerUuid: String): Single<OfferResponse>

    @DELETE("buildings/{buildingUuid}/offers/{offerUuid}/claim")
    fun cancelClaimedOffer(@Path("buildingUuid") buildingUuid: String, @Path("offerUuid") offerUuid: String): Single<OfferResponse>
}
