/*
 * Maps one emitted value for many different Rx chains, and the constructor overload fixes which of
 * eight transformations apply performs. The branches turn a building into a deep-link flow stream
 * and build enrollment responses. Others run account creation against the access SDK, or convert
 * auth resources to domain entities while saving login data. The rest resolve a building uuid with
 * a fallback, rebuild a category with new content, test whether the current user has accepted, or
 * push an uploaded image path into the profile.
 */
package com.brilatix.modules.main.presenter

import android.app.Application
import com.telmetia.accesshub.models.ConnectedAccountResponse
import com.telmetia.accesshub.models.RegisterDeviceResponse
import com.telmetia.accesssdk.actions.AlAnalyticsService
import com.telmetia.accesssdk.actions.AlImmutableEnrollmentConnectedAccountRequest
import com.telmetia.accesssdk.actions.AlImmutableEnrollmentCreateAccountRequest
import com.telmetia.accesssdk.actions.AlSdkConfiguration
import com.telmetia.accesssdk.actions.IAlActionSingleExecution
import com.telmetia.accesssdk.actions.IAlAnalyticsService
import com.telmetia.accesssdk.enums.AlErrorCode
import com.telmetia.accesssdk.exceptions.AlObjects
import com.telmetia.accesssdk.models.AlEnrollDeviceResponse
import com.telmetia.accesssdk.models.AlPullRightsRequest
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.data.auth.entities.Auth
import com.brilatix.app.data.auth.repositories.BaseAuthRepositoryImpl
import com.brilatix.app.data.buildings.repositories.BaseBuildingsPublicRepositoryImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.communityforum.CommunityForumAcceptancesBodyEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.userinfo.UploadImageResponseEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.entities.userinfo.UserUpdateEntity
import com.brilatix.modules.home.presenter.HomePresenterLambda17
import com.brilatix.modules.profile.presenter.ProfilePresenter
import io.reactivex.Observable
import io.reactivex.functions.Function
import sdk.pendo.io.`a$$ExternalSyntheticLambda2`
import java.util.UUID

/**
 * Rx [Function] shared by several call sites: [classId] selects the body that [apply] runs
 * and [captured] holds the value that body works with.
 */
class MainPresenterLambda6 private constructor(
    val classId: Int,
    val captured: Any
) : Function<Any, Any?> {

    /**
     * Each branch casts captured and o to the types its constructor overload implies, and an input
     * of another type fails with ClassCastException. Branches 0 and 2 return streams, while the
     * rest return plain values or repository results.
     */
    override fun apply(o: Any): Any? {
        return when (classId) {
            0 -> {
                val presenter = captured as MainPresenter
                val entity = o as BuildingEntity
                val uuid = entity.uuid
                if (uuid != null) {
                    // Only a building with a uuid starts the deep-link flow; a building without
                    // one maps to an empty stream.
                    presenter.flowToObservable(HandleScreenDeepLinkFlow(presenter, uuid, null))
                } else {
                    Observable.empty<Any>()
                }
            }
            1 -> {
                val request = captured as AlImmutableEnrollmentConnectedAccountRequest
                val response = o as ConnectedAccountResponse
                // Pairs the request's device and account ids with the id the server gave the
                // connected account.
                AlEnrollDeviceResponse(request.deviceId, request.accountId, response.id)
            }
            2 -> {
                val request = captured as AlPullRightsRequest
                val response = o as RegisterDeviceResponse
                // The new create-account request is keyed by the device id returned from
                // registration.
                val createAccountRequest = AlImmutableEnrollmentCreateAccountRequest(response.id, false, true)
                // Stores the enrolled device id and registers the analytics service if it is still missing
                AlSdkConfiguration.lock.lock()
                // The shared SDK lock guards this block, so the device-id write and the
                // check-then-register of the analytics service happen together.
                try {
                    AlSdkConfiguration.sdkConfigurationFactory.sdkConfiguration().config.deviceId = response.id
                    if (!AlSdkConfiguration.getServiceProvider().services.containsKey(IAlAnalyticsService::class.java)) {
                        val application: Application? = AlObjects.requireNonNull(
                            AlSdkConfiguration.sdkConfigurationFactory.sdkConfiguration().config.userConfig.application,
                            "Application must not be null",
                            AlErrorCode.SDK_CONFIG_INVALID_APPLICATION
                        )
                        if (application != null) {
                            AlSdkConfiguration.getServiceProvider()
                                .registerService(AlAnalyticsService(application), IAlAnalyticsService::class.java)
                        }
                    }
                } finally {
                    // Unlocking in finally keeps the lock from staying held if configuring throws.
                    AlSdkConfiguration.lock.unlock()
                }
                val enrollmentCreateAccountActionFactory =
                    AlSdkConfiguration.getActionProvider().enrollmentCreateAccountActionFactory
                @Suppress("UNCHECKED_CAST")
                val action = `a$$ExternalSyntheticLambda2`(enrollmentCreateAccountActionFactory)
                    .create(createAccountRequest) as IAlActionSingleExecution<AlImmutableEnrollmentCreateAccountRequest, Any>
                // Runs only after the lock is released, and its result is mapped through
                // HomePresenterLambda17 with the pull-rights request and the registration
                // response.
                action.run(createAccountRequest)
                    .map(HomePresenterLambda17(request, response))
            }
            3 -> {
                val repository = captured as BaseAuthRepositoryImpl
                val resource = o as Resource<*>
                when (resource.status) {
                    Status.LOADING -> {
                        val data = resource.data as Auth?
                        Resource.loading(data?.toDomainEntity())
                    }
                    Status.ERROR -> {
                        val error = resource.error
                        val data = resource.data as Auth?
                        Resource.error(error, data?.toDomainEntity())
                    }
                    // On success with data, a present token goes to the token provider. A user
                    // with an id gets that id, a new random anonymous id and a false SSO flag, all
                    // written in one edit.
                    Status.SUCCESS -> {
                        val data = resource.data as Auth?
                        if (data != null) {
                            val token = data.token
                            if (token != null) {
                                repository.tokenProvider.setToken(token)
                            }
                            val user = data.user
                            if (user != null) {
                                val id = user.id
                                if (id != null) {
                                    val longValue = id.toLong()
                                    val editor = repository.sharedPreferences.edit()
                                    editor.putLong(
                                        Applanga.getStringNoDefaultValue(repository.context, R.string.user_id),
                                        longValue
                                    )
                                    editor.putString(
                                        Applanga.getStringNoDefaultValue(repository.context, R.string.anonymous_id),
                                        UUID.randomUUID().toString()
                                    )
                                    editor.putBoolean("is_user_authorized_via_sso", false)
                                    // apply updates the preferences in memory at once and writes
                                    // them to disk in the background.
                                    editor.apply()
                                }
                            }
                        }
                        // Success is returned even when data is null, as Resource.success(null).
                        val successData = resource.data as Auth?
                        Resource.success(successData?.toDomainEntity())
                    }
                }
            }
            4 -> {
                val repository = captured as BaseBuildingsPublicRepositoryImpl
                val uuid = o as String
                // Falls back to the first stored building when the requested one is missing or has a blank uuid
                var building = repository.buildingsDao.getBuilding(uuid)
                if (building == null || building.uuid.isBlank()) {
                    building = repository.buildingsDao.getBuildings().firstOrNull()
                }
                // For example, a request for "b2" with no such row and stored buildings [b1, b3]
                // yields b1's uuid; with no stored buildings the result is an empty string.
                building?.uuid ?: ""
            }
            5 -> {
                val category = captured as CategoryDataEntity
                @Suppress("UNCHECKED_CAST")
                val contentList = o as List<Nothing>
                // Keeps the category's uuid and name and replaces its content with the emitted
                // list.
                CategoryDataEntity(category.uuid, category.name, contentList)
            }
            6 -> {
                // With no user in the captured resource, the comparison is against null, so only
                // acceptances with a null userUuid match.
                val resource = captured as Resource<*>
                @Suppress("UNCHECKED_CAST")
                val acceptances = o as List<CommunityForumAcceptancesBodyEntity>
                // True when the current user is among the acceptances
                acceptances.any { it.userUuid == (resource.data as UserInfoEntity?)?.uuid }
            }
            else -> {
                val presenter = captured as ProfilePresenter
                val entity = o as UploadImageResponseEntity
                // Sends the uploaded image's path as the profile update and returns whatever
                // updateUserProfile returns.
                presenter.userInfoRepository.updateUserProfile(UserUpdateEntity(entity.path))
            }
        }
    }

    /**
     * The primary constructor is private, so these overloads are the only way to build an instance
     * and classId is always 0 to 7, with only 7 reaching the else branch. Declaration order does
     * not follow the ids: Resource maps to 6 and category to 5.
     */
    constructor(request: AlImmutableEnrollmentConnectedAccountRequest) : this(1, request)

    constructor(request: AlPullRightsRequest) : this(2, request)

    constructor(repository: BaseAuthRepositoryImpl) : this(3, repository)

    constructor(repository: BaseBuildingsPublicRepositoryImpl) : this(4, repository)

    constructor(resource: Resource<*>) : this(6, resource)

    constructor(category: CategoryDataEntity) : this(5, category)

    constructor(presenter: MainPresenter) : this(0, presenter)

    constructor(presenter: ProfilePresenter) : this(7, presenter)
}
