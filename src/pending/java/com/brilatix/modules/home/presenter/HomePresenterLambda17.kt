/*
 * A single RxJava Function class packs many unrelated mapping steps, each picked by an integer id.
 * A typed secondary constructor fixes that id together with two captured values. Callers build an
 * instance with the constructor matching their captured pair and pass it to an Rx operator. apply
 * then casts first, second and the incoming item to the types that id expects, and returns either
 * a plain value or a new Rx source for the chain to flatten. Each step works through the captured
 * repository, presenter or manager, so any state lives there rather than here, and a mismatch
 * between id and input type fails with ClassCastException.
 */
package com.brilatix.modules.home.presenter

import android.provider.Settings
import co.rallaro.sdk.services.`L2CapBleOtaUpdater$$ExternalSyntheticLambda1`
import com.telmetia.accesshub.models.CreateAccountResponse
import com.telmetia.accesshub.models.RegisterDeviceResponse
import com.telmetia.accesssdk.actions.AlImmutableEnrollmentConnectedAccountRequest
import com.telmetia.accesssdk.actions.AlImmutableEnrollmentRequest
import com.telmetia.accesssdk.actions.AlImmutableRightsPullRequest
import com.telmetia.accesssdk.models.AlPullRightsRequest
import com.appboy.`Appboy$$ExternalSyntheticLambda17`
import com.appboy.`Appboy$$ExternalSyntheticLambda19`
import com.brilatix.app.data.buildings.repositories.BaseBuildingsPublicRepositoryImpl
import com.brilatix.app.data.homecontent.entities.HomeScreenContentRequest
import com.brilatix.app.data.homecontent.entities.UniversalContentRequest
import com.brilatix.app.data.homecontent.repositories.BaseHomeScreenContentRepositoryImpl
import com.brilatix.app.data.homecontent.repositories.UniversalContentRepositoryImpl
import com.brilatix.app.data.track.entities.v2.TrackEventV2
import com.brilatix.app.data.track.entities.v2.TrackPropertiesContentV2
import com.brilatix.app.data.track.entities.v2.TrackPropertiesV2
import com.brilatix.app.data.track.repositories.TrackRepositoryImpl
import com.brilatix.app.data.userinfo.database.entities.UserInfoDb
import com.brilatix.app.di.info.MiniAppWebIdentifyProviderImpl
import com.brilatix.core.data.repository.LocalResourceBinder
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.entities.track.v2.TrackEntityV2
import com.brilatix.core.utils.extensions.isNoConnectionError
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.entities.homecontent.ConfigContentNameEntity
import com.brilatix.entities.homecontent.config.HomeContentConfigEntity
import com.brilatix.entities.webidentity.InitDataResponseEntity
import com.brilatix.mobileaccess.R
import com.brilatix.mobileaccess.data.macmanager.manager.HidManager
import com.brilatix.mobileaccess.modules.parent.contract.MobileAccessParentContract
import com.brilatix.mobileaccess.utils.UtilMethodsLambda0
import com.brilatix.modules.articleview.universal.presenter.UniversalArticleViewPresenter
import com.brilatix.modules.discover.presenter.DiscoverPresenter
import com.brilatix.modules.eventrsvp.presenter.EventRsvpPresenter
import com.brilatix.modules.main.presenter.MainPresenterLambda5
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.brilatix.modules.splash.presenter.SplashPresenterLambda15
import com.brilatix.modules.spotlight.presenter.SpotlightPresenter
import com.brilatix.orderahead.modules.mainmenu.presenter.MainMenuPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.IOException
import org.apache.commons.lang3.`Functions$$ExternalSyntheticLambda7`
import sdk.pendo.io.`a$$ExternalSyntheticLambda1`
import sdk.pendo.io.`a$$ExternalSyntheticLambda3`
import sdk.pendo.io.`a$$ExternalSyntheticLambda5`
import sdk.pendo.io.`b$$ExternalSyntheticLambda0`
import timber.log.Timber

/**
 * Shared [Function] implementation; [classId] selects which body runs on the captured [first] and [second] values.
 */
class HomePresenterLambda17 private constructor(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function<Any, Any?> {

  /**
   * Ids 1 and 2 both capture a RegisterDeviceResponse but in opposite slots, so apply reads first
   * and second in a different order for each.
   */
  constructor(response: RegisterDeviceResponse, request: AlImmutableEnrollmentRequest) : this(1, response, request)

  constructor(request: AlPullRightsRequest, response: RegisterDeviceResponse) : this(2, request, response)

  /**
   * The private primary constructor is reachable only through these overloads, so the Kotlin types
   * of the two arguments alone choose the branch; for example, a UniversalContentRepositoryImpl
   * with a String gives id 6.
   */
  constructor(repository: BaseBuildingsPublicRepositoryImpl, buildingUuid: String) : this(3, repository, buildingUuid)

  constructor(repository: BaseHomeScreenContentRepositoryImpl, buildingUuid: String) : this(5, repository, buildingUuid)

  constructor(repository: UniversalContentRepositoryImpl, buildingUuid: String) : this(6, repository, buildingUuid)

  constructor(repository: TrackRepositoryImpl, event: TrackEntityV2) : this(7, repository, event)

  constructor(provider: MiniAppWebIdentifyProviderImpl, appUuid: String) : this(8, provider, appUuid)

  constructor(binder: LocalResourceBinder<*, *>, request: Any?) : this(9, binder, request)

  constructor(resource: NetworkBoundResource<*, *>, thr: Throwable) : this(10, resource, thr)

  constructor(manager: HidManager, view: MobileAccessParentContract.View) : this(11, manager, view)

  constructor(presenter: UniversalArticleViewPresenter, contentUuid: String) : this(12, presenter, contentUuid)

  constructor(presenter: DiscoverPresenter, buildingUuid: String) : this(13, presenter, buildingUuid)

  constructor(presenter: EventRsvpPresenter, eventUuid: String) : this(14, presenter, eventUuid)

  /**
   * The two HomePresenter overloads differ only in the second argument: a nullable Int selects id
   * 0, while a String selects id 15, the promoted-content branch.
   */
  constructor(presenter: HomePresenter, count: Int?) : this(0, presenter, count)

  constructor(presenter: HomePresenter, buildingUuid: String) : this(15, presenter, buildingUuid)

  constructor(presenter: SplashPresenter, data: SplashPresenter.SegmentData) : this(16, presenter, data)

  constructor(presenter: SpotlightPresenter, buildingUuid: String) : this(17, presenter, buildingUuid)

  constructor(presenter: MainMenuPresenter, parentId: String?) : this(18, presenter, parentId)

  /**
   * Id 4 holds any two-argument Kotlin function, and apply casts it to a function of two Any?
   * values, so its real parameter types are only checked when it runs.
   */
  constructor(contentResolver: Function2<*, *, *>, buildingUuid: String) : this(4, contentResolver, buildingUuid)

  /**
   * Each branch expects one specific input type, so the operator this is given to must emit
   * exactly that type; anything else throws ClassCastException from apply.
   */
  @Suppress("UNCHECKED_CAST")
  @Throws(IOException::class)
  override fun apply(input: Any): Any? {
    // Every id from 0 to 18 has a constructor; 18, and any other value, lands in the else branch.
    return when (classId) {
      // Loads cached audience content for the emitted building, using an empty uuid when the
      // building has none and forwarding the captured count unchanged, even when it is null.
      0 -> {
        val presenter = first as HomePresenter
        val count = second as Int?
        val building = input as BuildingEntity
        presenter.homeScreenContentRepository.loadCachedHomeContent(building.uuid ?: "",
                listOf(CategoryTypeEntity.AudienceContent), count)
      }
      // Joins the captured device registration and the emitted account into a connected-account
      // enrollment request that wraps the original request.
      1 -> {
        val device = first as RegisterDeviceResponse
        val request = second as AlImmutableEnrollmentRequest
        val account = input as CreateAccountResponse
        AlImmutableEnrollmentConnectedAccountRequest(device.id, account.id, request)
      }
      // Takes the same inputs as id 1 but builds a rights-pull request, with the captured pull
      // request placed first.
      2 -> {
        val request = first as AlPullRightsRequest
        val device = second as RegisterDeviceResponse
        val account = input as CreateAccountResponse
        AlImmutableRightsPullRequest(request, device.id, account.id)
      }
      // Ignores the emitted item and returns a Completable that runs the captured callable against
      // the repository and building uuid only when subscribed.
      3 -> {
        val repository = first as BaseBuildingsPublicRepositoryImpl
        val buildingUuid = second as String
        Completable.fromCallable(`Appboy$$ExternalSyntheticLambda19`(repository, buildingUuid))
      }
      // The emitted Pair's second element and the building uuid feed the resolver, and the mapper
      // applied to its Single also receives the whole pair.
      4 -> {
        val contentResolver = first as (Any?, Any?) -> Any?
        val buildingUuid = second as String
        val indexedCategory = input as Pair<*, *>
        (contentResolver.invoke(buildingUuid, indexedCategory.second) as Single<Any>)
                .map(UtilMethodsLambda0(indexedCategory))
      }
      // Used as an error handler, where the emitted Throwable decides whether to recover. The
      // offline path reads a HomeScreenContentRequest built with 4 and 0, takes the first emission
      // through singleOrError and runs on the repository's schedulers. If the binder is null, the
      // branch returns null instead of a Single.
      5 -> {
        val repository = first as BaseHomeScreenContentRepositoryImpl
        val buildingUuid = second as String
        val error = input as Throwable
        // Without a connection, fall back to the locally stored home content.
        if (error.isNoConnectionError()) {
          repository.localResourceBinder
                  ?.getResourceObservable(HomeScreenContentRequest(buildingUuid, 4, 0))
                  ?.map(`L2CapBleOtaUpdater$$ExternalSyntheticLambda1`.`INSTANCE$com$hqo$app$data$homecontent$repositories$BaseHomeScreenContentRepositoryImpl$$InternalSyntheticLambda$1$42148b01a31bf821f9c7a6ba426e68f6ec02c725188eee77ccce7981fcf5a9d3$0`)
                  ?.singleOrError()
                  ?.subscribeOn(repository.subscribeOnScheduler)
                  ?.observeOn(repository.observeOnScheduler)
        } else {
          // Any other failure is re-emitted unchanged, so downstream handlers still see it.
          Single.error<Any>(error)
        }
      }
      // An empty cached tag list triggers a fresh sanitized-tag load. A non-empty list is emitted
      // at once, and the captured follow-up action runs after that Single terminates, on success
      // or error.
      6 -> {
        val repository = first as UniversalContentRepositoryImpl
        val buildingUuid = second as String
        val cachedTags = input as List<*>
        if (cachedTags.isEmpty()) {
          repository.loadSanitizedTags(buildingUuid)
        } else {
          Single.just(cachedTags)
                  .doFinally(HomePresenterLambda2(repository, buildingUuid))
        }
      }
      // Builds and sends a version-2 tracking event for the emitted user. blockingGet holds the
      // calling thread until the chained lookup finishes, and onErrorReturn turns a failed lookup
      // into its fallback value instead of aborting the send; a null result becomes an empty
      // string.
      7 -> {
        val repository = first as TrackRepositoryImpl
        val event = second as TrackEntityV2
        val userInfo = input as UserInfoDb
        val service = repository.service
        val trackType = event.type.trackType
        // Reads the device's Android ID through the app context's content resolver and passes it
        // as the event's second field.
        val androidId = Settings.Secure.getString(repository.context.contentResolver, "android_id")
        val userUuid = userInfo.uuid
        val resolvedValue = Single.fromCallable(`Appboy$$ExternalSyntheticLambda17`(repository))
                .map(MainPresenterLambda5(repository))
                .map(HomePresenterLambda23.`INSTANCE$com$hqo$app$data$track$repositories$TrackRepositoryImpl$$InternalSyntheticLambda$1$e8d6aa4b9024b8b929cedd8ffde1ab2df783f1bb3a841b6fbba77faaa5b997fa$2`)
                .map(`L2CapBleOtaUpdater$$ExternalSyntheticLambda1`.`INSTANCE$com$hqo$app$data$track$repositories$TrackRepositoryImpl$$InternalSyntheticLambda$1$e8d6aa4b9024b8b929cedd8ffde1ab2df783f1bb3a841b6fbba77faaa5b997fa$3`)
                .map(SplashPresenterLambda15.`INSTANCE$com$hqo$app$data$track$repositories$TrackRepositoryImpl$$InternalSyntheticLambda$1$e8d6aa4b9024b8b929cedd8ffde1ab2df783f1bb3a841b6fbba77faaa5b997fa$4`)
                .onErrorReturn(HomePresenterLambda20.`INSTANCE$com$hqo$app$data$track$repositories$TrackRepositoryImpl$$InternalSyntheticLambda$1$e8d6aa4b9024b8b929cedd8ffde1ab2df783f1bb3a841b6fbba77faaa5b997fa$5`)
                .blockingGet() as String?
        val eventValue = resolvedValue ?: ""
        val eventType = event.eventType.eventType
        // The user agent joins a fixed prefix, the version formatted as text, a dot and a number,
        // and the JVM's http.agent property; if that property is null, string concatenation
        // inserts the text null.
        val userAgentVersion = String.format("%s.%d", "22.07.22", 1659553343)
        val userAgent = "COLISEE/" + userAgentVersion + " " + System.getProperty("http.agent")
        val timestamp = System.currentTimeMillis()
        // appVersion uses the same format and arguments as the user-agent version, so both always
        // carry identical text.
        val appVersion = String.format("%s.%d", "22.07.22", 1659553343)
        val screenName = event.properties.screen?.screenName
        val initiator = event.properties.sessionInitiator?.initiator
        val contentUuid = event.properties.content?.uuid
        // Content properties are sent only when the tracked content has a uuid, while screen name
        // and initiator may each be null on their own.
        val content = if (contentUuid != null) TrackPropertiesContentV2(contentUuid) else null
        val properties = TrackPropertiesV2(screenName, initiator, content)
        service.sendTrackEventV2(TrackEventV2(trackType, androidId, userUuid, eventValue, eventType, userAgent,
                timestamp, "1", appVersion, "COLISEE", properties))
      }
      // Needs the init response to carry a building uuid and returns null without one. Otherwise
      // it zips three sources: the identity Single, the company lookup (whose company uuid may be
      // null) and the building's theme reduced to its first emission. It combines them with the
      // captured response and provider, then flattens the combined result with flatMap.
      8 -> {
        val provider = first as MiniAppWebIdentifyProviderImpl
        val appUuid = second as String
        val response = input as InitDataResponseEntity
        val buildingUuid = response.building?.uuid
        if (buildingUuid != null) {
          val identitySingle = Single.create(`Functions$$ExternalSyntheticLambda7`(provider, appUuid, buildingUuid))
          val companyUuid = response.user?.company?.uuid
          Single.zip(identitySingle, provider.companiesRepository.getCompanyByUuid(companyUuid),
                  provider.themeRepository.loadTheme(buildingUuid).firstOrError(),
                  `b$$ExternalSyntheticLambda0`(response, provider))
                  .flatMap(`L2CapBleOtaUpdater$$ExternalSyntheticLambda1`.`INSTANCE$com$hqo$app$di$info$MiniAppWebIdentifyProviderImpl$$InternalSyntheticLambda$1$98ad52f921adf86a386404bcf0d788581f4b8cfe684609f60741c6bfb8723793$1`)
        } else {
          null
        }
      }
      // Ignores the emitted item. Only a non-null default that the binder agrees to save is zipped
      // with the save stream, so the combiner sees both the success resource and the save outcome.
      // In every other case a success resource of the default, which may be null, is emitted
      // directly.
      9 -> {
        val binder = first as LocalResourceBinder<Any?, Any?>
        val request = second
        val defaultValue = binder.getDefaultValue(request, null)
        // Emit the default value, saving it first when the binder asks for it.
        val savedObservable = if (defaultValue != null) {
          val valueToSave = if (binder.shouldSaveDefaultValue(request, defaultValue)) defaultValue else null
          if (valueToSave != null) {
            Observable.zip(Observable.just(Resource.success(valueToSave)),
                    binder.saveResource(request, valueToSave).toObservable(),
                    `a$$ExternalSyntheticLambda3`(valueToSave))
          } else {
            null
          }
        } else {
          null
        }
        savedObservable ?: Observable.just(Resource.success(defaultValue))
      }
      // Hands the local binder's resource and the captured network error to the resource, which
      // merges them into the value emitted downstream.
      10 -> {
        val resource = first as NetworkBoundResource<Any?, Any?>
        val thr = second as Throwable
        val localBinderResult = input as Resource<Any?>
        resource.mapResourceWithError(localBinderResult, thr)
      }
      // The emitted uuid is checked against the string-array resource of portfolio uuids. A match
      // stores IS_CF_PORTFOLIO as true with apply, which writes asynchronously, and a non-match
      // leaves any earlier true value in place. The invitation request is then wrapped with the
      // view's default progress observer.
      11 -> {
        val manager = first as HidManager
        val view = second as MobileAccessParentContract.View
        val uuid = input as String
        val portfolioUuids = manager.context.resources.getStringArray(R.array.cf_portfolio_uuid)
        if (portfolioUuids.contains(uuid)) {
          val editor = manager.sharedPreferences.edit()
          editor.putBoolean("IS_CF_PORTFOLIO", true)
          editor.apply()
        }
        manager.mobileAccessRepository.getUserInvitations(uuid).withDefaultProgressObserver(view)
      }
      // With a building uuid, it zips the content stream, after skipping leading items while the
      // first predicate holds, with the building's sanitized tags. Because the tags come from a
      // single emission, zip emits at most one combined item, built from the first content item
      // that passes. Without a uuid the branch returns null.
      12 -> {
        val presenter = first as UniversalArticleViewPresenter
        val contentUuid = second as String
        val building = input as BuildingEntity
        val buildingUuid = building.uuid
        if (buildingUuid != null) {
          Observable.zip(presenter.universalContentRepository.loadContent(UniversalContentRequest(buildingUuid,
                  contentUuid))
                  .skipWhile(`a$$ExternalSyntheticLambda5`.`INSTANCE$com$hqo$modules$articleview$universal$presenter$UniversalArticleViewPresenter$$InternalSyntheticLambda$1$af3e2a2627c7fb4336fa07da5a65c5cf013128530718f81aa3385ffd0076b670$0`),
                  presenter.universalContentRepository.getSanitizedTagsForBuilding(buildingUuid).toObservable(),
                  `a$$ExternalSyntheticLambda1`.`INSTANCE$com$hqo$modules$articleview$universal$presenter$UniversalArticleViewPresenter$$InternalSyntheticLambda$1$af3e2a2627c7fb4336fa07da5a65c5cf013128530718f81aa3385ffd0076b670$1`)
        } else {
          null
        }
      }
      // The emitted page number becomes the arguments 6 and page times 6, so page 0 passes 6 and 0
      // and page 2 passes 6 and 12, requesting audience content categories.
      13 -> {
        val presenter = first as DiscoverPresenter
        val buildingUuid = second as String
        val page = input as Int
        presenter.homeScreenContentRepository.loadHomeScreenCategories(buildingUuid,
                CategoryTypeEntity.AudienceContent, 6, page * 6)
                .toObservable()
      }
      // A building without a uuid yields an error Single carrying an IllegalStateException instead
      // of calling the events repository.
      14 -> {
        val presenter = first as EventRsvpPresenter
        val eventUuid = second as String
        val building = input as BuildingEntity
        val buildingUuid = building.uuid
        val attendance = if (buildingUuid != null) presenter.eventsRepository.acceptAttendance(buildingUuid, eventUuid) else null
        attendance ?: Single.error<Any>(IllegalStateException("No default building uuid "))
      }
      // Looks for the first config entry named PROMOTED_CONTENT. When content is null or has no
      // such entry the branch returns null; otherwise the presenter turns the promoted-content
      // flow into an Observable.
      15 -> {
        val presenter = first as HomePresenter
        val buildingUuid = second as String
        val config = input as HomeContentConfigEntity
        val promotedContent = config.content?.firstOrNull { it.name == ConfigContentNameEntity.PROMOTED_CONTENT }
        if (promotedContent != null) {
          presenter.flowToObservable(`HomePresenter$getUpdatedHomePromotedContent$1$1$2$1`(presenter,
                  buildingUuid, promotedContent, null))
        } else {
          null
        }
      }
      // Error fallback: logs the failure, then replaces the cached lookup with the remote segment
      // request for the same captured data.
      16 -> {
        val presenter = first as SplashPresenter
        val data = second as SplashPresenter.SegmentData
        val throwable = input as Throwable
        Timber.e(throwable, "Unable to load cached payments and company")
        presenter.getRemoteSegmentInfo(data)
      }
      // Uses the same paging as id 13, 6 per page with page times 6 as the second number, but for
      // secondary content.
      17 -> {
        val presenter = first as SpotlightPresenter
        val buildingUuid = second as String
        val page = input as Int
        presenter.homeScreenContentRepository.loadHomeScreenCategories(buildingUuid,
                CategoryTypeEntity.SecondaryContent, 6, page * 6)
                .toObservable()
      }
      else -> {
        // Reached for id 18; the parent id may be null and is passed through together with the
        // emitted order id.
        val presenter = first as MainMenuPresenter
        val parentId = second as String?
        val orderId = input as String
        presenter.repository.getOrderItems(parentId, orderId)
      }
    }
  }
}
