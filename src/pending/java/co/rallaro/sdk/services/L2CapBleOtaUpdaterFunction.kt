/*
 * Packs thirteen unrelated RxJava mapping functions into one Function class, where the
 * constructor's classId picks the branch that apply runs. The companion creates one preset
 * instance per id, 0 through 12, usable as arguments to operators such as map, flatMap or
 * onErrorReturn. Every branch casts its input without checks, so passing the wrong type throws
 * ClassCastException. Branches convert data entities, turn an HTTP response into its body or a
 * typed exception, wrap an error in a Resource, or return a reactive source for flatMap-style
 * chaining.
 */
package co.rallaro.sdk.services

import com.telmetia.accesshub.models.ConnectedAccountResponse
import com.telmetia.accesssdk.exceptions.AlAccountConflictException
import com.telmetia.accesssdk.exceptions.AlAccountConnectionException
import com.telmetia.accesssdk.exceptions.AlDeviceEncryptionKeyException
import com.telmetia.accesssdk.exceptions.AlInvalidHeadersException
import com.telmetia.accesssdk.exceptions.AlInvalidIdTokenException
import com.telmetia.accesssdk.exceptions.AlInvalidIntegrationIdException
import com.telmetia.accesssdk.exceptions.AlInvalidSubscriptionKeyException
import com.telmetia.accesssdk.exceptions.AlServerException
import com.telmetia.logging.AlLog
import com.brilatix.app.data.buildings.database.entities.BuildingDb
import com.brilatix.app.data.buildings.entities.Building
import com.brilatix.app.data.homecontent.entities.HomeContent
import com.brilatix.app.data.homecontent.entities.HomeContentResponse
import com.brilatix.app.data.homecontent.entities.CategoryData
import com.brilatix.app.data.officecapacity.entities.OfficeAgreement
import com.brilatix.app.data.webidentity.entities.InitDataResponse
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.webidentity.InitDataResponseEntity
import com.brilatix.miniappsdk.data.api.entities.Payment
import com.brilatix.orderahead.data.entities.order.OrderItemsResponse
import com.polidea.rxandroidble2.RxBleConnection
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.IOException
import retrofit2.Response

/**
 * Any id outside 0 to 11 falls through to the order-items conversion in the else branch.
 */
internal class L2CapBleOtaUpdaterFunction(private val classId: Int) : Function<Any, Any?> {

    companion object {
        val RX_CONNECTION_TO_OBSERVABLE = L2CapBleOtaUpdaterFunction(classId = 0)
        val ACCOUNT_RESPONSE_TO_BODY = L2CapBleOtaUpdaterFunction(classId = 1)
        val BUILDING_DB_TO_ENTITY = L2CapBleOtaUpdaterFunction(classId = 2)
        val HOME_CONTENT_RESPONSE_TO_ENTITIES = L2CapBleOtaUpdaterFunction(classId = 3)
        val CATEGORY_DATA_LIST = L2CapBleOtaUpdaterFunction(classId = 4)
        val OFFICE_AGREEMENT_LIST = L2CapBleOtaUpdaterFunction(classId = 5)
        val BUILDING_TO_DOMAIN = L2CapBleOtaUpdaterFunction(classId = 6)
        val INIT_DATA_RESPONSE_TO_JSON = L2CapBleOtaUpdaterFunction(classId = 7)
        val BUILDING_ENTITY_UUID = L2CapBleOtaUpdaterFunction(classId = 8)
        val PAYMENT_LIST = L2CapBleOtaUpdaterFunction(classId = 9)
        val ERROR_TO_EMPTY_RESOURCE = L2CapBleOtaUpdaterFunction(classId = 10)
        val ERROR_TO_NULL_RESOURCE = L2CapBleOtaUpdaterFunction(classId = 11)
        val ORDER_ITEMS_TO_DOMAIN = L2CapBleOtaUpdaterFunction(classId = 12)
    }

    override fun apply(value: Any): Any? {
        when (classId) {
            // Returns an ObservableSource, so this preset fits concatMap or flatMap rather than
            // map.
            0 -> return L2CapBleOtaUpdater.connectionMtuObservable(value as RxBleConnection)
            1 -> {
                val response = value as Response<ConnectedAccountResponse>
                // A non-null body is returned regardless of the status code.
                if (response.body() != null) {
                    return response.body()
                }
                val code = response.code()
                // Each listed status has its own exception; for example, 404 throws
                // AlInvalidIntegrationIdException.
                when {
                    code == 400 -> {
                        throw AlInvalidIdTokenException()
                    }
                    code == 401 -> {
                        throw AlInvalidSubscriptionKeyException()
                    }
                    code == 403 -> {
                        throw AlDeviceEncryptionKeyException()
                    }
                    code == 404 -> {
                        throw AlInvalidIntegrationIdException()
                    }
                    code == 409 -> {
                        throw AlAccountConflictException()
                    }
                    code == 415 -> {
                        throw AlInvalidHeadersException()
                    }
                    code == 500 -> {
                        throw AlServerException()
                    }
                    else -> {
                        try {
                            // Example: status 502 with body "Bad gateway" throws with the message
                            // "502: Bad gateway", and a null error body gives "502: Unknown
                            // Error".
                            throw AlAccountConnectionException(response.code().toString() + ": " + run {
                                response.errorBody()?.string() ?: "Unknown Error"
                            })
                        } catch (e: IOException) {
                            // If reading the error body fails with IOException, it is logged and
                            // the message-less exception on the next line is thrown instead.
                            AlLog.e(e)
                        }
                        throw AlAccountConnectionException()
                    }
                }
            }
            2 -> return (value as BuildingDb).toDataEntity()
            // Null data and a null content list both give an empty list rather than null.
            3 -> return (value as HomeContentResponse).data?.contentEntities?.map { next: HomeContent -> next.toDomainEntity() }
                ?: emptyList<Any>()
            4 -> return (value as List<CategoryData>).map { next -> next.toDomainEntity() }
            5 -> return (value as List<OfficeAgreement>).map { next: OfficeAgreement -> next.toDomainEntity() }
            6 -> return (value as Building).toDomainEntity()
            // Wrapped in Single so the result can be flatMapped; a new Moshi instance is built on
            // every call.
            7 -> return Single.just(
                Moshi.Builder().build().adapter(InitDataResponse::class.java)
                    .toJson((value as InitDataResponseEntity).toDataEntity())
            )
            8 -> return (value as BuildingEntity).uuid
            9 -> return (value as List<Payment>).map { next: Payment -> next.toDomainEntity() }
            // The two error presets differ only in the data they carry: an empty list here and
            // null in the next.
            10 -> return Resource.error(value as Throwable, emptyList<Any>())
            11 -> return Resource.error<Any>(value as Throwable, null)
            else -> return (value as OrderItemsResponse).data?.toDomainEntity()
        }
    }
}
