/*
 * Ties the buildings screen together. The presenter gives the view the building list and the
 * default building. The view turns the chosen building's theme into images and passes them back
 * through openSplash. The presenter then hands the bitmaps to the router, which opens the splash.
 * Either bitmap may be null.
 */
package com.brilatix.modules.buildings.contract

import android.graphics.Bitmap
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.theme.ThemeEntity

interface BuildingsContract {

    interface View : BaseView {

        fun setBuildings(buildings: List<BuildingEntity>)

        fun setDefaultBuilding(building: BuildingEntity)

        /** The picked building's theme (null when it can't be had): its images go to the splash. */
        fun loadThemeImages(theme: ThemeEntity?)
    }

    interface Presenter : BasePresenter {

        fun handleDefaultBuilding(building: BuildingEntity)

        fun loadDefaultBuildingConfig(buildingUuid: String)

        fun openSplash(primaryLogoBitmap: Bitmap?, altLogoBitmap: Bitmap?)

        fun selectBuilding(buildingUuid: String)
    }

    interface Router : BaseRouter {

        fun openSplashScreen(primaryLogoBitmap: Bitmap?, altLogoBitmap: Bitmap?)
    }
}
