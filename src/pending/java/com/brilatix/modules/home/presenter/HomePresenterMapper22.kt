/*
 * Converts values passing through reactive streams into domain entities or Resource wrappers, with
 * one class serving many mapping functions. Each companion instance fixes a classId, and apply
 * switches on it to cast the untyped input and run the matching conversion. Errors become Resource
 * results, data-layer records and lists become domain entities, and a home-content Resource is
 * re-wrapped with mapped data. Instances hold only the immutable classId, so one can serve any
 * number of streams. Each instance must receive only the input type its branch casts to.
 */
package com.brilatix.modules.home.presenter

import com.brilatix.app.data.auth.entities.SignupBuilding
import com.brilatix.app.data.buildings.database.entities.BuildingDb
import com.brilatix.app.data.communityforum.entities.CommunityForumProfile
import com.brilatix.app.data.homecontent.entities.CategoryData
import com.brilatix.app.data.homecontent.repositories.BaseHomeScreenContentRepositoryImpl
import com.brilatix.app.data.richtext.database.entities.SanitizedTagDb
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.entities.payment.TokenizeCardDataEntity
import com.brilatix.entities.payment.TokenizeCardEntity
import com.brilatix.entities.richtext.SanitizedTagEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.miniappsdk.data.api.entities.AttendanceTerm
import com.brilatix.modules.main.presenter.MainPresenter
import com.brilatix.orderahead.data.entities.vendor.UIMetadataResponse
import io.reactivex.functions.Function

/**
 * apply casts its input with unchecked `as`, so a value of the wrong type throws
 * ClassCastException at that cast.
 */
class HomePresenterMapper22(val classId: Int) : Function<Any, Any?> {

    // Shared mapper; classId selects which mapping is applied.
    override fun apply(o: Any) = when (classId) {
        RESOURCE_ERROR -> {
            // The throwable becomes an error Resource with null data.
            val error = o as Throwable
            with(HomePresenter) {
                Resource.error(error, null)
            }
        }
        AUTH_BUILDINGS -> {
            // The cast checks only that the input is a List, because generics are erased; a wrong
            // element type fails later, inside the map.
            val buildings = o as List<SignupBuilding>
            buildings.map { building -> building.toDomainEntity() }
        }
        COMMUNITY_FORUM_PROFILE -> {
            val communityForumProfile = o as CommunityForumProfile
            communityForumProfile.toDomainEntity()
        }
        // The result keeps the input's status, but the data is replaced with mapped domain
        // entities.
        HOME_CONTENT_RESOURCE -> {
            val categoryDataResource = o as Resource<List<CategoryData>>
            with(BaseHomeScreenContentRepositoryImpl) {
                when (categoryDataResource.status) {
                    // A loading result carries an empty list, so any data that arrived with it is
                    // dropped.
                    Status.LOADING -> Resource.loading(emptyList<Any>(), categoryDataResource.error)
                    // A NoSuchElementException counts as "no content": for example, an ERROR input
                    // carrying that exception comes out as SUCCESS with an empty list.
                    Status.ERROR -> if (categoryDataResource.error is NoSuchElementException) {
                        Resource.success(emptyList<Any>(), categoryDataResource.error)
                    } else {
                        // Any other error keeps its status, and its data is mapped when present or
                        // stays null.
                        Resource.error(
                            categoryDataResource.error,
                            categoryDataResource.data?.map { categoryData -> categoryData.toDomainEntity() }
                        )
                    }
                    // Success data is mapped, or stays null, and any error attached to the input
                    // is passed along unchanged.
                    Status.SUCCESS -> Resource.success(
                        categoryDataResource.data?.map { categoryData -> categoryData.toDomainEntity() },
                        categoryDataResource.error
                    )
                }
            }
        }
        UNIVERSAL_CONTENT_TAGS -> {
            val tags = o as List<SanitizedTagDb>
            tags.map { tagDb -> SanitizedTagEntity(uuid = tagDb.uuid, tag = tagDb.tag) }
        }
        // The thrown error is not propagated; every failure yields the same TokenizeCardEntity.
        PAYMENT_TOKENIZE_ERROR -> {
            val error = o as Throwable
            TokenizeCardEntity(tokenizeCard = TokenizeCardDataEntity(publicKey = ""))
        }
        BUILDINGS_DB -> {
            val buildingDb = o as BuildingDb
            buildingDb.toDataEntity()
        }
        OFFICE_REQUEST_TERMS -> {
            val attendanceTerms = o as List<AttendanceTerm>
            attendanceTerms.map { it.toDomainEntity() }
        }
        // Wraps the list of combined responses in a success Resource.
        HOME_PRESENTER_SUCCESS -> {
            val allResponses = o as List<Any>
            with(HomePresenter) { Resource.success(allResponses) }
        }
        // Yields null when the resource has no user data.
        MAIN_USER_UUID -> {
            val userInfoResource = o as Resource<UserInfoEntity?>
            with(MainPresenter) { userInfoResource.data?.uuid }
        }
        // Only HomeScreenContentAllEntitiesException carries the entities; any other throwable, or
        // null entities, yields an empty list.
        HOME_CONTENT_ALL_ENTITIES -> {
            val error = o as Throwable
            (error as? BaseHomeScreenContentRepositoryImpl.HomeScreenContentAllEntitiesException)?.homeScreenEntities
                ?: emptyList()
        }

        else -> {
            // Reached by ORDER_AHEAD_UI_METADATA and by any classId no branch above names.
            val uiMetadataResponse = o as UIMetadataResponse
            uiMetadataResponse.toDomainEntity()
        }
    }

    /**
     * The ids are private, so other code selects a mapping through the named instance fields.
     */
    companion object {
        private const val RESOURCE_ERROR = 0
        private const val AUTH_BUILDINGS = 1
        private const val COMMUNITY_FORUM_PROFILE = 2
        private const val HOME_CONTENT_RESOURCE = 3
        private const val UNIVERSAL_CONTENT_TAGS = 4
        private const val PAYMENT_TOKENIZE_ERROR = 5
        private const val BUILDINGS_DB = 6
        private const val OFFICE_REQUEST_TERMS = 7
        private const val HOME_PRESENTER_SUCCESS = 8
        private const val MAIN_USER_UUID = 9
        private const val HOME_CONTENT_ALL_ENTITIES = 10
        /**
         * No branch in apply names this id, so it falls through to the else branch.
         */
        private const val ORDER_AHEAD_UI_METADATA = 11

        /**
         * The unprefixed INSTANCE maps a throwable to an error Resource.
         */
        @JvmField val INSTANCE = HomePresenterMapper22(RESOURCE_ERROR)
        @JvmField val AUTH_BUILDINGS_INSTANCE = HomePresenterMapper22(AUTH_BUILDINGS)
        @JvmField val COMMUNITY_FORUM_PROFILE_INSTANCE = HomePresenterMapper22(COMMUNITY_FORUM_PROFILE)
        @JvmField val HOME_CONTENT_RESOURCE_INSTANCE = HomePresenterMapper22(HOME_CONTENT_RESOURCE)
        @JvmField val UNIVERSAL_CONTENT_TAGS_INSTANCE = HomePresenterMapper22(UNIVERSAL_CONTENT_TAGS)
        @JvmField val PAYMENT_TOKENIZE_ERROR_INSTANCE = HomePresenterMapper22(PAYMENT_TOKENIZE_ERROR)
        @JvmField val BUILDINGS_DB_INSTANCE = HomePresenterMapper22(BUILDINGS_DB)
        @JvmField val OFFICE_REQUEST_TERMS_INSTANCE = HomePresenterMapper22(OFFICE_REQUEST_TERMS)
        @JvmField val HOME_PRESENTER_SUCCESS_INSTANCE = HomePresenterMapper22(HOME_PRESENTER_SUCCESS)
        @JvmField val MAIN_USER_UUID_INSTANCE = HomePresenterMapper22(MAIN_USER_UUID)
        @JvmField val HOME_CONTENT_ALL_ENTITIES_INSTANCE = HomePresenterMapper22(HOME_CONTENT_ALL_ENTITIES)
        @JvmField val ORDER_AHEAD_UI_METADATA_INSTANCE = HomePresenterMapper22(ORDER_AHEAD_UI_METADATA)
    }
}
