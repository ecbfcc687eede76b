/*
 * Drives the booking-creation screen. bindView must come first, because onViewCreated asks the
 * view for its localization keys. Once those strings arrive, loadData loads the user and then
 * loadChoices loads the priorities and the agreements for the user's company. handleSubmitClick
 * pairs the default building with the loaded user, builds an OfficeBookingEntity and calls
 * createBooking, then notifies the view on success. Errors in every chain are only printed, and
 * results that arrive after unbindView are dropped by the null-safe view calls.
 */
package com.brilatix.modules.officecapacitynative.create.presenter

import com.brilatix.core.data.repository.Resource
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.entities.officecapacity.OfficeBookingEntity
import com.brilatix.entities.officecapacity.OfficeCapacityBuildingEntity
import com.brilatix.modules.officecapacitynative.create.contract.OfficeCapacityCreateContract
import com.brilatix.modules.officecapacitynative.create.router.OfficeCapacityCreateRouter
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.OfficeCapacityRepository
import com.brilatix.services.UserInfoRepository
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

internal class OfficeCapacityCreatePresenter @Inject constructor(
    private val buildingsPublicRepository: BuildingsPublicRepository,
    private val userInfoRepository: UserInfoRepository,
    private val officeCapacityRepository: OfficeCapacityRepository,
    private val localizationProvider: LocalizedStringsProvider,
    private val router: OfficeCapacityCreateRouter
) : OfficeCapacityCreateContract.Presenter {

    /**
     * The default building is turned into an Observable and zipped with the first user emission
     * that is not LOADING. The resulting pair passes through the progress observer into
     * flatMapSingle, which builds and submits the booking.
     */
    override fun handleSubmitClick(
        entityName: String?,
        accompanyingWith: String?,
        title: String?,
        headCount: Int?,
        notes: String?,
        agreementsUuid: List<String>?
    ) {
        buildingsPublicRepository.getDefaultBuilding()
            .toObservable()
            .zipWith(
                // wait until the user info has finished loading
                userInfoRepository.loadUserInfo()
                    .skipWhile { it.status == Resource.Status.LOADING },
                { building, userInfo -> building to userInfo }
            )
            .withDefaultProgressObserver(view)
            .flatMapSingle { (building, userInfo) ->
                officeCapacityRepository.createBooking(
                    OfficeBookingEntity(
                        building = OfficeCapacityBuildingEntity(building.uuid),
                        user = userInfo.data,
                        entityName = entityName,
                        accompanyingWith = accompanyingWith,
                        title = title,
                        headCount = headCount ?: 0,
                        notes = notes,
                        agreementsUuid = agreementsUuid
                    )
                )
            }
            .subscribe(
                {
                // Runs once the createBooking Single succeeds.
                view?.handleBookingCreated()
            }, { it.printStackTrace() }
            )
    }

    /**
     * skipWhile drops only the leading LOADING emissions. Each later emission updates the view and
     * loads the choices again.
     */
    override fun loadData() {
        userInfoRepository.loadUserInfo()
            .skipWhile { it.status == Resource.Status.LOADING }
            .withDefaultProgressObserver(view)
            .subscribe(
                { userInfo ->
                view?.setUserInfo(userInfo.data)
                // A null user or a null companyUuid becomes an empty string before the agreements
                // are requested.
                loadChoices(userInfo.data?.companyUuid.orEmpty())
            }, { it.printStackTrace() }
            ).also { disposables.add(it) }
    }

    /** The priorities to pick from and the agreements of the user's company, for the view's pickers. */
    private fun loadChoices(companyUuid: String) {
        // zipWith pairs the two results, so setData is called only after both priorities and
        // agreements have been produced.
        officeCapacityRepository.getOfficePriorities()
            .zipWith(officeCapacityRepository.getOfficeAgreements(companyUuid), { priorities, agreements -> priorities to agreements })
            .withDefaultProgressObserver(view)
            .subscribe({ (priorities, agreements) -> view?.setData(priorities, agreements) }, { it.printStackTrace() })
            .also { disposables.add(it) }
    }

    /**
     * Holds the subscriptions from loadData and loadChoices, so onViewDestroyed can dispose them.
     */
    private val disposables = CompositeDisposable()

    private var view: OfficeCapacityCreateContract.View? = null
    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // The safe cast leaves view null if the bound view does not implement the contract, and
        // every later view call then does nothing.
        this.view = view as? OfficeCapacityCreateContract.View
    }

    override fun onViewCreated() {
        loadLocalization(view?.getLocalizationKeys())
    }

    /**
     * With null keys nothing is requested, so loadData never starts either.
     */
    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationKeys ->
            localizationProvider.getValues(localizationKeys) {
                view?.setLocalization(it)
                // Loading data only after the localized values arrive means the view has its
                // strings set before setUserInfo and setData run.
                loadData()
            }
        }
    }

    override fun handlePolicyDetailsClick(policyDetails: OfficeAgreementPolicyEntity) {
        router.openPolicyDetails(policyDetails)
    }

    override fun handleUrlClick(url: String, title: String?) {
        router.openUrl(url, title)
    }

    override fun onViewDestroyed() {
        // clear disposes the tracked subscriptions but leaves the container usable if the view is
        // created again.
        disposables.clear()
    }

    override fun unbindView() {
        view = null
    }
}
