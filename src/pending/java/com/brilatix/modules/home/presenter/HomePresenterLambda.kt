/*
 * Defines private, stateless RxJava Function values that turn network responses, entities and
 * errors into domain lists, Resource wrappers, JSON strings or fallback values. They share no
 * state and have no call order, so each can be used on its own in a stream. The
 * device-registration mapper returns the body when there is one and otherwise turns the HTTP
 * status into a typed exception. Several error mappers log through Timber and emit a default value
 * so the stream goes on instead of failing.
 */
package com.brilatix.modules.home.presenter

import com.telmetia.accesshub.models.RegisterDeviceResponse
import com.telmetia.accesssdk.exceptions.AlDeviceEncryptionKeyException
import com.telmetia.accesssdk.exceptions.AlDeviceRegistrationException
import com.telmetia.accesssdk.exceptions.AlInvalidHeadersException
import com.telmetia.accesssdk.exceptions.AlInvalidSubscriptionKeyException
import com.telmetia.accesssdk.exceptions.AlServerException
import com.telmetia.logging.AlLog
import com.brilatix.app.data.buildings.entities.Building
import com.brilatix.app.data.homecontent.entities.PromotedArticleContentData
import com.brilatix.app.data.officecapacity.entities.OfficeApprovalStatus
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.orderahead.data.entities.order.OrderIdResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

private val errorResource = Function<Throwable, Resource<List<Any>>> { throwable ->
    Resource.error(throwable, null)
}

private val registerDeviceResponse = Function { response: Response<RegisterDeviceResponse> ->
    if (response.body() != null) {
        return@Function response.body()!!
    }
    // Statuses not listed here, for example 404, fall through to the generic registration
    // exception built below.
    when (response.code()) {
        401 -> throw AlInvalidSubscriptionKeyException()
        403 -> throw AlDeviceEncryptionKeyException()
        415 -> throw AlInvalidHeadersException()
        500 -> throw AlServerException()
    }
    // Reading the error body can throw IOException, which becomes a registration exception with no
    // message; the exception thrown here is not an IOException, so it leaves the catch.
    try {
        throw AlDeviceRegistrationException("${response.code()}: ${response.errorBody()?.string() ?: "Unknown Error"}")
    } catch (e: IOException) {
        AlLog.e(e)
        throw AlDeviceRegistrationException()
    }
}

private val buildingsToDomain = Function { responses: List<Building> ->
    responses.map(Building::toDomainEntity)
}

/**
 * Emits only the first content item, and completes empty when data, contents or the list is
 * missing or empty.
 */
private val promotedArticleFirst = Function { responses: PromotedArticleContentData ->
    responses.data?.contents?.firstOrNull()?.let { Observable.just(it) } ?: Observable.empty()
}

private val officeApprovals = Function { responses: List<OfficeApprovalStatus> ->
    responses.map(OfficeApprovalStatus::toDomainEntity)
}

/**
 * Emits an empty string in place of the error.
 */
private val buildingUuidFallback = Function { error: Throwable ->
    Timber.e(error, "Unable to retrieve building uuid")
    ""
}

private val paymentCardsJson = Function { response: Resource<List<PaymentCardEntity>> ->
    val json = JSONObject()
    val cards = JSONArray()
    // Null data gives an empty "cards" array; the two payment flags below are fixed.
    response.data?.forEach { entity ->
        val card = JSONObject()
        card.put("id", entity.id)
        card.put("token", entity.paymentToken)
        card.put("card_type", entity.cardBrand)
        card.put("last_four", entity.cardLastFour)
        cards.put(card)
    }
    json.put("cards", cards)
    json.put("apple_pay", false)
    json.put("google_pay", true)
    Single.just(json.toString())
}

private val successResource = Function { t: Any ->
    Resource.success(t)
}

private val buildingUuid = Function { building: BuildingEntity ->
    building.uuid
}

private val homeErrorEmpty = Function { error: Throwable ->
    Resource.error(error, emptyList())
}

private val splashCacheError = Function { error: Throwable ->
    Timber.e(error, "Unable to check cache status")
    // A failed cache check counts as true; the cast widens the value to Any.
    true as Any
}

/**
 * Yields null when orderIdData is absent.
 */
private val orderId = Function { it: OrderIdResponse -> it.orderIdData?.orderId }
