/*
 * Connects a mini app's web requests to the host app's repositories and returns most results as
 * JSON strings. Most reactive methods read a repository stream of resources, skip emissions whose
 * status is LOADING, and build JSON from the next resource. The storage methods read and write
 * prefixed keys in SharedPreferences. init stores the app uuid before requesting an identity. The
 * class also supplies fixed settings for the proxy API service.
 */
package com.brilatix.app.di.info

import android.content.SharedPreferences
import com.brilatix.core.data.repository.Status
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.miniappsdk.builder.MiniAppWebIdentifyProvider
import com.brilatix.miniappsdk.di.ProxyApiServiceInfoProvider
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.CompaniesRepository
import com.brilatix.services.PaymentsRepository
import com.brilatix.services.ThemeRepository
import com.brilatix.services.UserInfoRepository
import com.brilatix.services.WebIdentityRepository
import com.brilatix.utils.tokenprovider.TokenProvider
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import okhttp3.Interceptor
import org.json.JSONArray
import org.json.JSONObject

class MiniAppWebIdentifyProviderImpl @Inject constructor(
    private val userInfoRepository: UserInfoRepository,
    private val buildingsPublicRepository: BuildingsPublicRepository,
    private val themeRepository: ThemeRepository,
    private val sharedPreferences: SharedPreferences,
    private val webIdentityRepository: WebIdentityRepository,
    private val companiesRepository: CompaniesRepository,
    private val tokenProvider: TokenProvider,
    private val paymentsRepository: PaymentsRepository,
    @DefaultCoroutineScope private val defaultCoroutinesScope: CoroutineScope,
    @DefaultDispatchersProvider private val defaultDispatchersProvider: DispatchersProvider
) : MiniAppWebIdentifyProvider, ProxyApiServiceInfoProvider {

    /**
     * Only getPaymentsMethods, getBuildings, getUser and getCurrentBuilding apply these two
     * schedulers; the other Single methods run on whatever thread the subscriber uses.
     */
    private val subscribeOnScheduler: Scheduler = Schedulers.io()
    private val observeOnScheduler: Scheduler = AndroidSchedulers.mainThread()

    companion object {
        // Prefix for keys the mini app stores in shared preferences
        const val WEB_STORAGE_KEY = "webStorage_"
    }

    override fun tokenizeCard(buildingId: Long, cardId: Long): Single<String> {
        return paymentsRepository.tokenizePaymentCard(buildingId, cardId)
            .map { result ->
                JSONObject().apply {
                    // The building id is sent under "id", and the repository's token string is
                    // sent under "token"; the card id is not included in the output.
                    put("id", buildingId)
                    put("token", result)
                }.toString()
            }
    }

    override fun setStorageObject(key: String?, value: String?): Completable {
        // The write is deferred until the Completable is subscribed. A null key becomes the
        // literal text "null" in the concatenation, so it is stored as "webStorage_null". A null
        // value passed to putString removes the entry.
        return Completable.fromAction {
            sharedPreferences.edit().putString(WEB_STORAGE_KEY + key, value).apply()
        }
    }

    override fun getStorageObject(key: String?): Single<String> {
        // The preference is read eagerly, when this method is called, not when the Single is
        // subscribed. JSONObject.put drops keys whose value is null, so a missing entry yields
        // {"key":"a"}; a stored "1" yields {"key":"a","value":"1"}.
        val json = JSONObject().apply {
            put("key", key)
            put("value", sharedPreferences.getString(WEB_STORAGE_KEY + key , null))
        }

        return Single.just(json.toString())
    }

    override fun init(appUuid: String): Single<String> {
        // The uuid is saved immediately, even if the returned Single is never subscribed.
        sharedPreferences.edit().putString("web_identity_app_uuid", appUuid).apply()
        // The user info stream must emit exactly one non-LOADING item and then complete, otherwise
        // fromObservable errors. Its value is discarded; it only has to succeed before the
        // identity request for the default building's uuid runs.
        return Single.fromObservable(
            userInfoRepository.loadUserInfo()
                .skipWhile { it.status == Status.LOADING }
        ).zipWith(
            buildingsPublicRepository.getDefaultBuilding()
        ) { userInfo, building -> Pair(userInfo, building) }
            .flatMap { (_, building) ->
                webIdentityRepository.getIdentity(appUuid, building.uuid)
            }
    }

    override fun getTheme(): Single<String> {
        // A null resource data or template name becomes "", so "theme" is always present here. In
        // getCurrentBuilding, a null theme is left out instead.
        return buildingsPublicRepository.getDefaultBuilding().flatMapObservable { building ->
            themeRepository.loadTheme(building.uuid)
        }.skipWhile { it.status == Status.LOADING }
            .map { it.data?.templateName.orEmpty() }
            .firstOrError()
            .flatMap { templateName ->
                Single.just(
                    JSONObject().apply {
                        put("theme", templateName)
                    }.toString()
                )
            }
    }

    override fun getPaymentsMethods(): Single<String> {
        // singleOrError requires exactly one non-LOADING emission before the stream completes.
        // More or fewer emissions produce an error. Only card ids are sent: cards 3 and 7 give
        // {"paymentMethods":[3,7]}, and null data gives an empty array.
        return paymentsRepository.getPaymentCards()
            .skipWhile { it.status == Status.LOADING }
            .flatMapSingle { resource ->
                val cards = JSONArray()
                resource.data?.forEach { card -> cards.put(card.id) }
                Single.just(JSONObject().put("paymentMethods", cards).toString())
            }
            .singleOrError().subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun getJWTToken(): String {
        // The token is fetched synchronously on the caller's thread. A null token leaves the key
        // out, so the result is "{}".
        val jwtTokenJson = JSONObject().apply {
            put("token", tokenProvider.getToken())
        }
        return jwtTokenJson.toString()
    }

    override fun getBuildings(): Single<String> {
        // This uses the same single non-LOADING emission rule as getPaymentsMethods. Each building
        // is reduced to its uuid and name.
        return buildingsPublicRepository.loadBuildings()
            .skipWhile { it.status == Status.LOADING }
            .flatMapSingle { resource ->
                val buildings = JSONArray()
                resource.data?.forEach { building ->
                    buildings.put(JSONObject().apply {
                        put("uuid", building.uuid)
                        put("name", building.name)
                    })
                }
                Single.just(JSONObject().put("buildings", buildings).toString())
            }
            .singleOrError().subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun getBrand(): String {
        return JSONObject().apply {
            put("brand", "EXAMPLEBRAND")
        }.toString()
    }

    override fun getUser(): Single<String> {
        return userInfoRepository.loadUserInfo()
            .skipWhile { it.status == Status.LOADING }
            .flatMapSingle { resource ->
                val userJson = JSONObject().apply {
                    // With null data the uuid is dropped, giving {"user":{}}.
                    put("uuid", resource.data?.uuid)
                }
                Single.just(JSONObject().put("user", userJson).toString())
            }.singleOrError()
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

    override fun getCurrentBuilding(): Single<String> {
        return buildingsPublicRepository
            .getDefaultBuilding()
            .flatMapObservable { building ->
                themeRepository.loadTheme(building.uuid).skipWhile { it.status == Status.LOADING }.map { theme -> Pair(theme, building) }
            }
            .flatMapSingle {
                val buildingJson = JSONObject().apply {
                    put("uuid", it.second.uuid)
                    put("name", it.second.name)
                    // A null template name leaves "theme" out of the building object.
                    put("theme", it.first.data?.templateName)
                }
                val result = JSONObject()
                result.put("building", buildingJson)
                Single.just(result.toString())
            }
            .singleOrError().subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    /**
     * The proxy API service gets no extra interceptors or Moshi adapters, runs with debug off, and
     * uses a fixed base URL.
     */
    override val interceptors: List<Interceptor> = emptyList()

    override val baseUrl: String = "https://preprod.app.example/api/app-proxy/"

    override val isDebug: Boolean = false

    override val moshiAdapters: List<Any> = emptyList()

}
