/*
 * Shows the buildings through a BuildingsAdapter, which is attached to the list before the base
 * class's onViewCreated runs. setBuildings and setDefaultBuilding only pass their values on to the
 * adapter. A tap goes to presenter.selectBuilding. The presenter later calls loadThemeImages,
 * which starts ThemeImageUrlHandler on the header image; with no theme, it goes straight to
 * openSplash without bitmaps. Localization, colors and fonts are no-ops, and loading uses the
 * activity's progress indicator.
 */
package com.brilatix.modules.buildings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilatix.app.HqoApplication
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.databinding.FragmentBuildingsBinding
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.modules.buildings.contract.BuildingsContract
import com.brilatix.modules.buildings.di.DaggerBuildingsComponent
import com.brilatix.modules.buildings.presenter.BuildingsPresenter
import com.brilatix.modules.main.adapter.BuildingsAdapter

/** The user's buildings, the default one in bold; one picked becomes the default, and the app starts again in it. */
class BuildingsFragment : BaseFragment<BuildingsPresenter, BuildingsContract.View, FragmentBuildingsBinding>(), BuildingsContract.View {

    /**
     * A building without a uuid ignores the tap.
     */
    val adapter = BuildingsAdapter { building -> building.uuid?.let { presenter.selectBuilding(it) } }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBuildingsBinding
        get() = FragmentBuildingsBinding::inflate

    override val viewForBind: BuildingsContract.View
        get() = this

    override fun injectDependencies() {
        DaggerBuildingsComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.buildingsList.adapter = adapter
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setBuildings(buildings: List<BuildingEntity>) {
        adapter.buildings = buildings
    }

    override fun setDefaultBuilding(building: BuildingEntity) {
        adapter.defaultBuildingUuid = building.uuid
    }

    /** The header image, then the logo, go to the splash; without a theme, the splash gets none. */
    override fun loadThemeImages(theme: ThemeEntity?) {
        // Returns right after asking for the splash, so no image is loaded.
        theme ?: return presenter.openSplash(null, null)
        // The handler gets this fragment and the stored homescreen-ui-refresh flag, which is false
        // when unset. It starts from the header url, which is empty when the theme has none.
        ThemeImageUrlHandler(requireContext(), theme, sharedPreferences.getBoolean("homescreen-ui-refresh", false), this)
            .invoke(theme.homeHeaderImageUrl.orEmpty())
    }

    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun applyColors() = Unit

    override fun applyFonts() = Unit

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)
}
