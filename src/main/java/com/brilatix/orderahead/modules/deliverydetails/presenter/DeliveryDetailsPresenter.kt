/*
 * Drives the delivery-address picker: it loads the user's addresses and the uuid to preselect for
 * the bound view, keeps the picked address in shared preferences, and hands it to the router on
 * apply. The key "selected_address" links these steps: onAddressSelected writes it, while
 * getSelectedAddressUuid and handleApplyClick read it back and decode it with Gson, so the saved
 * value must be JSON that Gson can turn into an AddressEntity. The view is held only between
 * bindView and unbindView, and every callback reaches it through a null-safe call, so results that
 * arrive after unbind are dropped.
 */
package com.brilatix.orderahead.modules.deliverydetails.presenter

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle

import androidx.core.os.bundleOf

import com.google.gson.Gson

import com.brilatix.core.di.DefaultBuildingProvider
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.di.UserUuidProvider
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.putSerializable
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.modules.deliverydetails.contract.DeliveryDetailsContract
import com.brilatix.orderahead.services.OrderAheadRepository
import com.brilatix.orderahead.utils.extensions.toAddressEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@SuppressLint("CheckResult")
class DeliveryDetailsPresenter @Inject constructor(
    private val router: DeliveryDetailsContract.Router,
    private val orderAheadRepository: OrderAheadRepository,
    private val defaultBuildingProvider: DefaultBuildingProvider,
    private val userUuidProvider: UserUuidProvider,
    private val localizationProvider: LocalizedStringsProvider,
    private val embraceEventsListener: EmbraceEventsListener,
    private val sharedPreferences: SharedPreferences
) : DeliveryDetailsContract.Presenter {

    private var view: DeliveryDetailsContract.View? = null

    override fun onViewCreated() {
        loadLocalization(view?.getLocalizationKeys())
    }

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view of any other type leaves the presenter with no view (null).
        this.view = view as? DeliveryDetailsContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewDestroyed() = Unit

    override fun handleNewAddressClick() {
        router.navigateToCreateNewAddress()
    }

    override fun handleCloseClick() {
        router.closeSelection()
    }

    override fun handleApplyClick() {
        // When nothing has been stored, the bundle carries null under selected_address.
        val argument = bundleOf(
            "selected_address" to sharedPreferences.getString("selected_address", null)
                ?.let { Gson().fromJson(it, AddressEntity::class.java) }
        )
        router.sendSelectedAddress(argument)
    }

    override fun loadAddresses(arguments: Bundle?) {
        // Runs in two steps: first the user uuid, then, inside its success callback, the addresses
        // zipped with the default building so the view gets the list and the uuid to preselect
        // together. A failure at either step shows the error state and logs a message that names
        // the step that failed.
        userUuidProvider.userUuid
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { userUuid ->
                    orderAheadRepository.getAddresses(userUuid)
                        .zipWith(
                            defaultBuildingProvider.getDefaultBuilding,
                            BiFunction<List<AddressEntity>, BuildingEntity, Pair<List<AddressEntity>, String>> { addresses, building ->
                                addresses to getSelectedAddressUuid(building)
                            }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .withDefaultProgressObserver(view)
                        .subscribe(
                            { (addresses, selectedAddressUuid) ->
                                view?.setAddresses(addresses, selectedAddressUuid)
                            },
                            { throwable ->
                                view?.onAddressesError()
                                embraceEventsListener.logHandledThrowable("Addresses fetch failed.", throwable)
                            }
                        )
                },
                { throwable ->
                    view?.onAddressesError()
                    embraceEventsListener.logHandledThrowable("User uuid fetch failed.", throwable)
                }
            )
    }

    /**
     * Returns the uuid of the stored address, falling back to the default building's address.
     */
    private fun getSelectedAddressUuid(building: BuildingEntity): String =
        sharedPreferences.getString("selected_address", null)
            ?.let { Gson().fromJson(it, AddressEntity::class.java) }
            ?.uuid
            ?: building.toAddressEntity().uuid
            ?: ""

    /**
     * Null keys, as when no view is bound at onViewCreated, skip the lookup entirely.
     */
    override fun loadLocalization(localizationKeys: List<String>?) {
        localizationKeys?.let {
            localizationProvider.getValues(it) { localizationValues ->
                view?.setLocalization(localizationValues)
            }
        }
    }

    override fun onAddressSelected(addressEntity: AddressEntity) {
        // Overwrites any earlier choice; apply() writes to disk asynchronously, but later reads in
        // this presenter see the new value at once from the in-memory preferences.
        sharedPreferences.edit().putSerializable("selected_address", addressEntity).apply()
    }
}
