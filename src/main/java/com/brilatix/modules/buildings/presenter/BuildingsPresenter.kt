package com.brilatix.modules.buildings.presenter

import android.graphics.Bitmap

import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.modules.buildings.contract.BuildingsContract
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.ThemeRepository

import javax.inject.Inject

class BuildingsPresenter @Inject constructor(
    private val router: BuildingsContract.Router,
    private val buildingsPublicRepository: BuildingsPublicRepository,
    private val themeRepository: ThemeRepository,
    private val localizationProvider: LocalizedStringsProvider
) : BuildingsContract.Presenter {

    private var view: BuildingsContract.View? = null

    override fun <T : BaseView> bindView(view: T) {
        // Throws ClassCastException if the bound view does not implement BuildingsContract.View.
        this.view = view as BuildingsContract.View
    }

    override fun onViewCreated() {
        // With no bound view the keys are null and loading localization is skipped.
        loadLocalization(view?.localizationKeys)
        // Each emission of the buildings list goes to the view, then the current building is fetched
        // for it; errors are only printed.
        buildingsPublicRepository.loadBuildings()
            .doOnNext { view?.setBuildings(it.data.orEmpty()) }
            .flatMapSingle { buildingsPublicRepository.loadCurrentBuilding() }
            .withDefaultProgressObserver(view)
            .subscribe({ building ->
                handleDefaultBuilding(building)
            }, { it.printStackTrace() })
    }

    override fun handleDefaultBuilding(building: BuildingEntity) {
        view?.setDefaultBuilding(building)
    }

    override fun loadDefaultBuildingConfig(buildingUuid: String) {
        // On failure the spinner is hidden; on success it is left for the view to handle. The theme
        // (or, when it can't be had, what was cached) goes to the view once it is no longer loading.
        themeRepository.loadTheme(buildingUuid)
            .subscribe({ if (it.status != Status.LOADING) view?.loadThemeImages(it.data) }) {
                view?.hideLoading()
            }

    }

    override fun loadLocalization(keys: List<String>?) {
        if (keys == null) {
            return
        }
        localizationProvider.getValues(keys) {
            view?.setLocalization(it)
        }
    }

    override fun onViewDestroyed() {
    }

    override fun unbindView() {
        this.view = null
    }

    override fun openSplash(primaryLogoBitmap: Bitmap?, altLogoBitmap: Bitmap?) {
        // Hide the spinner before leaving, so it does not linger over the splash screen.
        view?.hideLoading()
        router.openSplashScreen(primaryLogoBitmap, altLogoBitmap)
    }

    override fun selectBuilding(buildingUuid: String) {
        buildingsPublicRepository.updateDefaultBuildingUuid(buildingUuid, true)
            .doOnSubscribe {
                view?.showLoading()
            }.subscribe({
                loadDefaultBuildingConfig(buildingUuid)
            }, {
                view?.hideLoading()
            })
    }

}
