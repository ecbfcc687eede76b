/*
 * Presenter that loads office capacity data for a date and forwards clicks to the router. A view
 * is attached through bindView and removed through unbindView, and each view call is skipped while
 * none is attached. loadData first gets the default building and the first user info that has an
 * id. It then requests the building's policy description, then the capacity for that date, and
 * passes all three to the view. bindView must run before onViewCreated, so that the view's
 * localization keys can be read.
 */
package com.brilatix.modules.officecapacitynative.presenter

import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.modules.officecapacitynative.contract.OfficeCapacityContract
import com.brilatix.modules.officecapacitynative.router.OfficeCapacityRouter
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.OfficeCapacityRepository
import com.brilatix.services.UserInfoRepository

import java.util.Date

import javax.inject.Inject

class OfficeCapacityPresenter @Inject constructor(
    val buildingsPublicRepository: BuildingsPublicRepository,
    val userInfoRepository: UserInfoRepository,
    val officeCapacityRepository: OfficeCapacityRepository,
    val localizationProvider: LocalizedStringsProvider,
    val router: OfficeCapacityRouter
): OfficeCapacityContract.Presenter {

    companion object {
        const val ATTENDANCE_AGREEMENT_TYPE_POLICY = "policy"
    }

    var view: OfficeCapacityContract.View? = null

    override fun<ViewType : BaseView> bindView(view: ViewType) {
        // A view that does not implement the contract's View leaves this field null, so the
        // presenter stays detached.
        this.view = view as? OfficeCapacityContract.View
    }

    /**
     * Starts as the current time and is replaced by each loadData call, so a create request uses
     * the last date that was loaded.
     */
    var date: Date = Date()

    override fun handleCreateClick(title: String?) {
        router.goToCreateRequest(title, date)
    }

    override fun handlePolicyDetailsClick(policyDetails: OfficeAgreementPolicyEntity) {
        router.openPolicyDetails(policyDetails)
    }

    override fun handleUrlClick(url: String, title: String?) {
        router.openUrl(url, title)
    }

    override fun loadData(date: Date) {
        view?.showLoading()
        this.date = date
        // The capacity request starts only after the policy arrives. A failure at any stage just
        // hides loading, and a building with a null id stops the chain with no further request.
        buildingsPublicRepository.getDefaultBuilding().toObservable()
            .zipWith(
                userInfoRepository.loadUserInfo().skipWhile { userInfo -> userInfo.data?.id == null },
                { building, userInfo -> building to userInfo }
            )
            .subscribe({ (building, _) ->
                building.id?.let { buildingId ->
                    officeCapacityRepository.getPolicyDescription(buildingId)
                        .subscribe({ policy ->
                            officeCapacityRepository.getOfficeCapacity(buildingId, date)
                                .subscribe(
                                    { officeCapacity ->
                                        view?.onDataLoadSuccess(
                                            officeCapacity,
                                            policy,
                                            date,
                                        )
                                    },
                                    { view?.hideLoading() }
                                )
                        }, { view?.hideLoading() })
                }
            }, { view?.hideLoading() })
    }

    override fun loadLocalization(localizationKeys: List<String>?) {
        // Null keys skip the lookup, and the strings are delivered through the callback to
        // whatever view is attached at that time.
        localizationKeys?.let { localizationProvider.getValues(it) { localizedStrings -> view?.setLocalization(localizedStrings) } }
    }

    override fun onViewCreated() {
        loadLocalization(view?.localizationKeys)
    }

    override fun onViewDestroyed() = Unit

    override fun unbindView() {
        this.view = null
    }
}
