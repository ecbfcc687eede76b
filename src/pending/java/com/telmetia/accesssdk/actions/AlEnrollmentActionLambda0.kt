/*
 * Implements one RxJava Function that serves ten unrelated mappings: enrollment chaining, error
 * handling, forum paging, category rebuilding, building lookup, card status, device setup, profile
 * image upload, device token sending and spotlight loading. Each public constructor fixes classId
 * to a distinct value from 0 to 9 and stores its argument as captured. The apply method then casts
 * captured and the incoming value to the types its branch expects, so a value of another type
 * makes the cast throw ClassCastException.
 */
package com.telmetia.accesssdk.actions

import com.telmetia.accesshub.models.RegisterDeviceResponse
import com.telmetia.accesssdk.models.AlEnrollDeviceResponse
import com.brilatix.app.data.buildings.database.entities.BuildingDb
import com.brilatix.app.data.communityforum.entities.CommunityForumPost
import com.brilatix.app.data.communityforum.entities.CommunityForumPostResponse
import com.brilatix.app.data.communityforum.repositories.CommunityForumRepositoryImpl
import com.brilatix.app.interceptors.UniversalHeadersProviderImpl
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.userinfo.DeviceTokensRequestEntity
import com.brilatix.mobileaccess.data.macmanager.manager.HidManager
import com.brilatix.mobileaccess.data.macmanager.manager.OpenpathManager
import com.brilatix.modules.profile.presenter.ProfilePresenter
import com.brilatix.modules.signup.policies.presenter.PoliciesPresenter
import com.brilatix.modules.spotlight.presenter.SpotlightPresenter
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MultipartBody

// Shared Function whose body is picked by classId; captured holds the value bound at construction.
class AlEnrollmentActionLambda0 private constructor(
    val classId: Int,
    val captured: Any
) : Function<Any, Any> {

    constructor(alEnrollmentService: AlEnrollmentService) : this(1, alEnrollmentService)

    constructor(request: AlImmutableEnrollmentRequest) : this(0, request)

    constructor(repositoryImpl: CommunityForumRepositoryImpl) : this(2, repositoryImpl)

    constructor(universalHeadersProviderImpl: UniversalHeadersProviderImpl) : this(4, universalHeadersProviderImpl)

    constructor(categoryDataEntity: CategoryDataEntity) : this(3, categoryDataEntity)

    constructor(hidManager: HidManager) : this(5, hidManager)

    constructor(openpathManager: OpenpathManager) : this(6, openpathManager)

    constructor(profilePresenter: ProfilePresenter) : this(7, profilePresenter)

    constructor(policiesPresenter: PoliciesPresenter) : this(8, policiesPresenter)

    constructor(spotlightPresenter: SpotlightPresenter) : this(9, spotlightPresenter)

    /**
     * The result type depends on the branch: a stream, a plain entity, or null from branch 4.
     * Callers must know which constructor built the instance.
     */
    override fun apply(obj: Any): Any? {
        return when (classId) {
            // Performs the same step as the first flatMap in AlEnrollmentAction.run. Here obj is
            // the register-device response, and the result is a Single that emits the enrollment
            // response once account creation succeeds.
            0 -> {
                val request: AlImmutableEnrollmentRequest = captured as AlImmutableEnrollmentRequest
                val registerDeviceResponse: RegisterDeviceResponse = obj as RegisterDeviceResponse
                val createAccountRequest =
                    AlImmutableEnrollmentCreateAccountRequest(
                        registerDeviceResponse.id,
                        request.ignoreCache
                    )
                AlSdkConfiguration.getActionProvider().enrollmentCreateAccountActionFactory!!
                    .create(createAccountRequest).run(createAccountRequest).map {
                        AlEnrollDeviceResponse(
                            registerDeviceResponse.id,
                            request.ignoreCache
                        )
                    }
            }
            1 -> {
                val alEnrollmentService: AlEnrollmentService = captured as AlEnrollmentService
                val throwable: Throwable = obj as Throwable
                // Delegates to AlEnrollmentService.handleError with the bound service, and
                // whatever that returns becomes the branch result.
                AlEnrollmentService.handleError(alEnrollmentService, throwable)
            }
            2 -> {
                val repositoryImpl: CommunityForumRepositoryImpl = captured as CommunityForumRepositoryImpl
                val communityForumPostResponse: CommunityForumPostResponse = obj as CommunityForumPostResponse
                val next: String? = communityForumPostResponse.next
                // A non-empty next cursor sets hasNext to true, while a null or empty one sets it
                // to false, so the repository records that no further page exists.
                repositoryImpl.hasNext = next != null && next.isNotEmpty()
                val data: List<CommunityForumPost>? =
                    communityForumPostResponse.data
                // A null data list becomes an empty list, so downstream subscribers never receive
                // null.
                Observable.just(data ?: emptyList())
            }
            3 -> {
                val categoryDataEntity: CategoryDataEntity = captured as CategoryDataEntity
                // Builds a new entity that keeps uuid and name from the bound entity and takes obj
                // as its item list. The bound entity itself is left unchanged.
                @Suppress("UNCHECKED_CAST")
                CategoryDataEntity(
                    categoryDataEntity.uuid,
                    categoryDataEntity.name,
                    obj as List<Nothing>
                )
            }
            4 -> {
                val universalHeadersProviderImpl: UniversalHeadersProviderImpl =
                    captured as UniversalHeadersProviderImpl
                val buildingUuid: String = obj as String
                var building: BuildingDb? =
                    universalHeadersProviderImpl.buildingsDao.getBuilding(buildingUuid)
                // Falls back to the first stored building when the uuid has no match or the match
                // has a null or blank uuid. If the table is empty, this branch returns null.
                if (building == null || building.uuid == null || building.uuid!!.isBlank()) {
                    building = universalHeadersProviderImpl.buildingsDao.getBuildings().firstOrNull()
                }
                building
            }
            5 -> {
                val hidManager: HidManager = captured as HidManager
                val uuid: String = obj as String
                hidManager.mobileAccessRepository.getCardStatus(uuid)
            }
            6 -> {
                val openpathManager: OpenpathManager = captured as OpenpathManager
                val uuid: String = obj as String
                // Marks the device as set up, pairing the manager's own deviceAsSetupEntity with
                // the incoming uuid.
                openpathManager.mobileAccessRepository.markDeviceAsSetup(openpathManager.deviceAsSetupEntity, uuid)
            }
            7 -> {
                val profilePresenter: ProfilePresenter = captured as ProfilePresenter
                val part: MultipartBody.Part = obj as MultipartBody.Part
                profilePresenter.userInfoRepository.uploadProfileImage(part)
            }
            8 -> {
                val policiesPresenter: PoliciesPresenter = captured as PoliciesPresenter
                val deviceTokensRequestEntity: DeviceTokensRequestEntity =
                    obj as DeviceTokensRequestEntity
                policiesPresenter.userInfoRepository.sendDeviceTokens(deviceTokensRequestEntity)
            }
            else -> {
                // Reached for classId 9, the only remaining value the public constructors set. A
                // building with a null uuid loads spotlight items for an empty uuid.
                val spotlightPresenter: SpotlightPresenter = captured as SpotlightPresenter
                val buildingEntity: BuildingEntity = obj as BuildingEntity
                spotlightPresenter.homeScreenContentRepository.loadSpotlightItems(buildingEntity.uuid ?: "")
            }
        }
    }
}
