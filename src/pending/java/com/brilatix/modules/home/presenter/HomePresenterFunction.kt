/*
 * Maps values inside RxJava chains, and each instance chooses its mapping by its integer classId.
 * apply checks presenter first and falls back to a when table on classId only when presenter is
 * null. That table casts the input to the type its branch expects, then converts it: access-rights
 * HTTP responses, entity lists, paged home content, payment-card resources or a user JSON payload.
 * The companion object holds one presenter-less instance per table entry so chains can reuse them.
 * Instances built with a presenter call its repositories and return new reactive streams instead.
 */
package com.brilatix.modules.home.presenter

import co.rallaro.sdk.services.DiagnosticClientLambda4
import com.brilatix.app.data.auth.entities.SignupBuilding
import com.brilatix.app.data.buildings.entities.Building
import com.brilatix.app.data.communityforum.entities.CommunityForumCategory
import com.brilatix.app.data.homecontent.entities.CategoryData
import com.brilatix.app.data.homecontent.entities.HomeScreenContentData
import com.brilatix.app.data.homecontent.repositories.BaseHomeScreenContentRepositoryImpl
import com.brilatix.app.data.payments.entities.PaymentCard
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.utils.extensions.getIfOrElse
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.miniappsdk.data.api.entities.AttendanceRequestsMetadata
import com.brilatix.mobileaccess.utils.UtilMethodsLambda0
import com.brilatix.modules.home.contract.HomeScreenContentData as HomeScreenDataWithBuilding
import com.brilatix.orderahead.data.entities.menuitem.MenuItemDetailsResponse
import com.ixtarex.stidcontroller.entities.UUIDResponse
import com.telmetia.accesshub.models.AccessRightsData
import com.telmetia.accesssdk.enums.AlPayloadType
import com.telmetia.accesssdk.exceptions.AlAccessRightsException
import com.telmetia.accesssdk.exceptions.AlDeviceNotRegisteredException
import com.telmetia.accesssdk.exceptions.AlInvalidHeadersException
import com.telmetia.accesssdk.exceptions.AlInvalidSubscriptionKeyException
import com.telmetia.accesssdk.exceptions.AlServerException
import com.telmetia.accesssdk.models.AlPullRightsResponse
import com.telmetia.accesssdk.models.AlRight
import com.telmetia.logging.AlLog
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.IOException
import org.json.JSONObject
import retrofit2.Response

// Shared mapping functions, the mapping picked by classId. Built with a presenter, classId picks one of the
// presenter's steps instead: 0 adds the default building to the home screen data, any other value loads the card
// status for a building.
class HomePresenterFunction private constructor(val classId: Int, val presenter: HomePresenter?) : Function<Any?, Any?> {

    /**
     * With presenter left null, apply always uses the classId table below.
     */
    constructor(classId: Int) : this(classId, null)

    /**
     * Arguments come in the reverse order of the primary constructor; with a presenter set,
     * classId 0 selects the home-data step and any other value selects the card-status step.
     */
    constructor(homePresenter: HomePresenter, i: Int) : this(i, homePresenter)

    /**
     * Input is cast with as, so a null or wrongly typed value throws instead of mapping; only
     * branches 5, 12 and 13 ignore the input.
     */
    override fun apply(any: Any?): Any? {
        // The presenter path asserts non-null input with !!, so null input throws a
        // NullPointerException here.
        presenter?.let { return applyWithPresenter(it, any!!) }
        return when (classId) {
            0 -> Resource.success(any as BuildingEntity)
            // A non-null Retrofit body is treated as success, and any HTTP status is used only
            // when the body is null.
            1 -> with(any as Response<Array<AccessRightsData>>) {
                if (body() != null) {
                    val pullRights: MutableList<AlRight> = ArrayList()
                    for (data in body()!!) {
                        val payloadTypeList: MutableList<AlPayloadType> = ArrayList()
                        for (payload in data.payloadTypes) {
                            try {
                                // valueOf needs the exact enum constant name, so unknown strings
                                // are logged and dropped; a right can end up with fewer payload
                                // types than received, or none.
                                payloadTypeList.add(AlPayloadType.valueOf(payload))
                            } catch (e: IllegalArgumentException) {
                                AlLog.e(e, "Invalid payload type received, unable to accommodate: %s", payload)
                            }
                        }
                        pullRights.add(AlRight(
                                data.id,
                                payloadTypeList.toTypedArray(),
                                data.attributes)
                        )
                    }
                    AlPullRightsResponse(pullRights.toTypedArray())
                } else {
                    // Only four status codes have their own exception; for example, a 404 falls to
                    // the else branch.
                    when (with(code()) { this }) {
                        401 -> {
                            throw AlInvalidSubscriptionKeyException()
                        }
                        403 -> {
                            throw AlDeviceNotRegisteredException()
                        }
                        415 -> {
                            throw AlInvalidHeadersException()
                        }
                        500 -> {
                            throw AlServerException()
                        }
                        else -> {
                            try {
                                // The message combines code and error text, for example "404:
                                // Unknown Error" when errorBody is null; reading the body can
                                // throw IOException, which is logged and replaced by an exception
                                // without a message.
                                throw AlAccessRightsException("${code()}: ${errorBody()?.string() ?: "Unknown Error"}")
                            } catch (e: IOException) {
                                AlLog.e(e)
                                throw AlAccessRightsException()
                            }
                        }
                    }
                }
            }
            2 -> with(any as List<@JvmSuppressWildcards SignupBuilding>) {
                map { it.toDomainEntity() }
            }
            3 -> with(any as List<@JvmSuppressWildcards CommunityForumCategory>) {
                map { it.toDomainEntity() }
            }
            4 -> with(any as HomeScreenContentData) {
                // paging present but without a next page: everything has been loaded
                val isAllDataLoaded = paging != null && paging?.next.isNullOrBlank()
                val categories = (data?.categories ?: listOf()).map { it.toDomainEntity() }
                // Both outcomes are Singles, so this branch yields a Single that callers must
                // flatten; the categories are built only for the error path.
                isAllDataLoaded.getIfOrElse(
                        Single.error(BaseHomeScreenContentRepositoryImpl.HomeScreenContentAllEntitiesException(categories)),
                        Single.just(this)
                )
            }
            5 -> listOf<CategoryData>()
            // Status is kept as is while only the payload is mapped, and null data stays null in
            // the result.
            6 -> with(any as Resource<@JvmSuppressWildcards List<PaymentCard>>) {
                val mappedPaymentCards = data?.map { it.toDomainEntity() }
                when (status) {
                    Status.LOADING -> Resource.loading(mappedPaymentCards)
                    Status.SUCCESS -> Resource.success(mappedPaymentCards)
                    Status.ERROR -> Resource.error(error, mappedPaymentCards)
                }
            }
            7 -> with(any as CompanyEntity) {
                name.orEmpty()
            }
            8 -> with(any as Resource<UserInfoEntity>) {
                // Builds {"user": {...}}; string templates turn missing values into the text
                // "null", so a null lastName gives last_initial "null" while "Smith" gives "S".
                val jsonObject = JSONObject()
                val userObject = JSONObject()
                userObject.put("uuid", "${data?.uuid}")
                userObject.put("first_name", "${data?.firstName}")
                userObject.put("last_initial", "${data?.lastName?.firstOrNull()}")
                jsonObject.put("user", userObject)
                // The JSON string is wrapped in a Single, not returned directly.
                Single.just(jsonObject.toString())
            }
            9 -> with(any as Building){
                toDomainEntity()
            }
            10 -> with(any as AttendanceRequestsMetadata) {
                toDomainEntity()
            }
            // Turns an upstream error into an error Resource with no data, so a stream can emit it
            // instead of terminating.
            11 -> Resource.error(any as Throwable, null)
            12 -> false
            13 -> emptyList<Any>()
            14 -> with(any as MenuItemDetailsResponse){
                toDomainEntity()
            }
            else -> with(any as UUIDResponse){
                toDomainEntity()
            }
        }
    }
    private fun applyWithPresenter(presenter: HomePresenter, obj: Any): Any {
        when (this.classId) {
            0 -> {
                val homeScreenContentData = obj as HomeScreenDataWithBuilding
                // Returns an Observable built from the default-building lookup; onErrorReturn
                // replaces a lookup error with a value before the last map combines it with the
                // incoming home data.
                return presenter.buildingsPublicRepository.getDefaultBuilding().map(HomePresenterLambda21.INSTANCE).onErrorReturn(DiagnosticClientLambda4.INSTANCE).toObservable().map(UtilMethodsLambda0(homeScreenContentData))
            }
            else -> {
                val buildingEntity = obj as BuildingEntity
                val homePresenter = presenter
                // A building without a uuid is queried with an empty string rather than being
                // skipped.
                return homePresenter.mobileAccessRepository.getCardStatus(buildingEntity.uuid ?: "")
            }
        }
    }

    /**
     * These instances have no presenter and hold only their classId, so one instance can be reused
     * across streams.
     */
    companion object {
        val alRightsResponse = HomePresenterFunction(1)
        val authSignupBuildings = HomePresenterFunction(2)
        val communityForumCategories = HomePresenterFunction(3)
        val homeScreenContent = HomePresenterFunction(4)
        val universalContentError = HomePresenterFunction(5)
        val paymentCardsResource = HomePresenterFunction(6)
        val miniAppCompanyName = HomePresenterFunction(7)
        val webIdentifyUser = HomePresenterFunction(8)
        val buildingDomain = HomePresenterFunction(9)
        val attendanceRequests = HomePresenterFunction(10)


        /**
         * classId 0 without a presenter wraps a BuildingEntity in a success Resource, unlike
         * classId 0 with a presenter.
         */
        val INSTANCE = HomePresenterFunction(0)
        val homePresenterError = HomePresenterFunction(11)
        val splashPresenterError = HomePresenterFunction(12)
        val spotlightError = HomePresenterFunction(13)
        val menuItemDetails = HomePresenterFunction(14)
        val stidUuid = HomePresenterFunction(15)
    }
}
