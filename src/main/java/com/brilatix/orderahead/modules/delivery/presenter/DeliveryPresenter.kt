/*
 * Presents the delivery tab: the shared base presenter loads vendors of the delivery type, and
 * this class adds the address line. Once the view exists, it loads the default building, then
 * shows the address saved in shared preferences if there is one, otherwise the building converted
 * to an address. A tap on the address goes to the router, which opens the picker through the
 * fragment's launcher.
 */
package com.brilatix.orderahead.modules.delivery.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultLauncher
import com.brilatix.core.di.DefaultBuildingProvider
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.orderahead.data.entities.company.CompanyType
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.modules.common.companies.presenter.BaseCompaniesListPresenter
import com.brilatix.orderahead.modules.delivery.contract.DeliveryContract
import com.brilatix.orderahead.services.OrderAheadRepository
import com.brilatix.orderahead.utils.extensions.toAddressEntity
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@SuppressLint("CheckResult")
class DeliveryPresenter @Inject constructor(
    private val embraceEventsListener: EmbraceEventsListener,
    orderAheadRepository: OrderAheadRepository,
    localizationProvider: LocalizedStringsProvider,
    private val router: DeliveryContract.Router,
    private val defaultBuildingProvider: DefaultBuildingProvider,
    private val sharedPreferences: SharedPreferences
) : BaseCompaniesListPresenter<DeliveryContract.View>(embraceEventsListener, orderAheadRepository, localizationProvider),
    DeliveryContract.Presenter {

    override val companyType = CompanyType.DELIVERY

    override fun onViewCreated() {
        super<BaseCompaniesListPresenter>.onViewCreated()
        loadSelectedAddress()
    }

    override fun handleAddressClick(activityResultLauncher: ActivityResultLauncher<Intent>) =
        router.openDeliveryDetails(activityResultLauncher)

    /** The address picked last (kept by the delivery details screen), else the default building's. */
    private fun loadSelectedAddress() {
        // The saved JSON takes precedence over the building, but it is only read once the building
        // arrives. So a saved address appears only after the building loads, and if loading the
        // building fails, no address is set and the error is only reported.
        defaultBuildingProvider.getDefaultBuilding
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ building ->
                val savedAddress = sharedPreferences.getString("selected_address", null)
                    ?.let { Gson().fromJson(it, AddressEntity::class.java) }
                view?.setSelectedAddress(savedAddress ?: building.toAddressEntity())
            }, { embraceEventsListener.onError(it, "Load default building failure") })
    }
}
