/*
 * Holds three captured values for one of six Rx mapping bodies, chosen by the constructor
 * overload. The bodies record a consumed referral link, or recover a NetworkBoundResource from
 * connection errors using fallback or local data. Others load a page of category content for the
 * Discover or Spotlight presenter. The rest change a password for an emitted user id or add an
 * item to an emitted order.
 */
package com.brilatix.modules.main.presenter

import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.utils.extensions.isNoConnectionError
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.modules.discover.presenter.DiscoverPresenter
import com.brilatix.modules.home.presenter.HomePresenterLambda17
import com.brilatix.modules.main.DeepLinkKeys
import com.brilatix.modules.spotlight.presenter.SpotlightPresenter
import com.brilatix.modules.updatepassword.presenter.UpdatePasswordPresenter
import com.brilatix.orderahead.entities.order.AddItemBodyEntity
import com.brilatix.orderahead.modules.mainmenu.presenter.MainMenuPresenter
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Rx [Function] shared by several call sites: [classId] selects the body that [apply] runs
 * and [first], [second] and [third] hold the values that body works with.
 */
class MainPresenterLambda7 private constructor(
    val classId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Function<Any, Any?> {

    /**
     * The primary constructor is private, so classId is always 0 to 5 and only 5 reaches the else
     * branch. Each body casts first, second, third and o to its overload's types.
     */
    override fun apply(o: Any): Any? {
        return when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val trackMap = first as MutableMap<String, Any>
                val deepLinkBuildingUuid = second as String?
                val presenter = third as MainPresenter
                val uuid = o as String
                // The referral flag is true when the link's building differs from the emitted
                // uuid: link "b2" with emitted "b1" gives true, and a null link uuid always gives
                // true. The flag is written into the captured map itself.
                trackMap[DeepLinkKeys.REFERRAL.keyName] = deepLinkBuildingUuid != uuid
                presenter.trackRepository.sendHelixEventV1(
                    TrackEntityV1(TrackEventType.REFERRAL_LINK_CONSUMED, trackMap)
                )
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val fallbackData = first as Resource<Any?>?
                @Suppress("UNCHECKED_CAST")
                val boundResource = second as NetworkBoundResource<Any?, Any?>
                val params = third
                val thr = o as Throwable
                // Only no-connection errors try to recover, and any other error becomes an error
                // resource with no data.
                if (thr.isNoConnectionError()) {
                    if (fallbackData != null) {
                        Observable.just(boundResource.mapResourceWithError(fallbackData, thr))
                    } else {
                        // Without fallback data, try the local source before reporting the error
                        val localObservable = boundResource.localResourceBinder
                            ?.let { boundResource.fetchLocal(it, params) }
                            ?.map(HomePresenterLambda17(boundResource, thr))
                        // When there is no local binder or fetchLocal yields null, this reports
                        // the error with fallbackData, which is null on this path.
                        localObservable ?: Observable.just(Resource.error(thr, fallbackData))
                    }
                } else {
                    Observable.just(Resource.error(thr, null))
                }
            }
            2 -> {
                val presenter = first as DiscoverPresenter
                val buildingUuid = second as String
                val categoryUuid = third as String
                val page = o as Int
                presenter.homeScreenContentRepository
                    .loadHomeContentForCategory(buildingUuid, categoryUuid, 25, page * 25)
                    .toObservable()
            }
            3 -> {
                val presenter = first as SpotlightPresenter
                val buildingUuid = second as String
                val categoryUuid = third as String
                val page = o as Int
                // Uses the same paging as the Discover branch, against the Spotlight presenter's
                // repository.
                presenter.homeScreenContentRepository
                    .loadHomeContentForCategory(buildingUuid, categoryUuid, 25, page * 25)
                    .toObservable()
            }
            4 -> {
                val presenter = first as UpdatePasswordPresenter
                val password = second as String
                val newPassword = third as String
                val userId = o as Long
                // The user id comes from the stream, while both passwords were fixed at
                // construction.
                presenter.userInfoRepository.updatePassword(userId, password, newPassword)
            }
            else -> {
                val presenter = first as MainMenuPresenter
                val vendorUuid = second as String?
                val addItemBodyEntity = third as AddItemBodyEntity
                val orderId = o as String
                val repository = presenter.repository
                // The emitted order id is written into the captured body before the call, so the
                // body and the argument agree. A reused instance overwrites the id from its
                // previous run.
                addItemBodyEntity.orderId = orderId
                repository.addItemToOrder(vendorUuid, orderId, addItemBodyEntity)
            }
        }
    }

    constructor(
        fallbackData: Resource<*>?,
        boundResource: NetworkBoundResource<*, *>,
        params: Any?
    ) : this(1, fallbackData, boundResource, params)

    constructor(
        presenter: DiscoverPresenter,
        buildingUuid: String,
        categoryUuid: String
    ) : this(2, presenter, buildingUuid, categoryUuid)

    constructor(
        presenter: SpotlightPresenter,
        buildingUuid: String,
        categoryUuid: String
    ) : this(3, presenter, buildingUuid, categoryUuid)

    constructor(
        presenter: UpdatePasswordPresenter,
        password: String,
        newPassword: String
    ) : this(4, presenter, password, newPassword)

    constructor(
        presenter: MainMenuPresenter,
        vendorUuid: String?,
        addItemBodyEntity: AddItemBodyEntity
    ) : this(5, presenter, vendorUuid, addItemBodyEntity)

    constructor(
        trackMap: MutableMap<String, Any>,
        deepLinkBuildingUuid: String?,
        presenter: MainPresenter
    ) : this(0, trackMap, deepLinkBuildingUuid, presenter)
}
