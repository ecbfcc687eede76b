/*
 * Shows the signed-in user's profile and sends each tap to the presenter, which answers through
 * the View methods below. The picture picker is registered in onCreate, and click listeners are
 * set before the base class's onViewCreated runs. The presenter is told on every resume. The name
 * and e-mail come from the cached user info, which each theme update reads again until one user
 * has been stored. Colours and fonts come from the base class's providers, and the theme's primary
 * colour later overrides the default name colour.
 */
package com.brilatix.modules.profile.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.backendMessage
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentProfileBinding
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.macmanager.entities.MACRightsEntity
import com.brilatix.modules.profile.contract.ProfileContract
import com.brilatix.modules.profile.di.DaggerProfileComponent
import com.brilatix.modules.profile.presenter.ProfilePresenter
import com.brilatix.modules.profile.router.restartApp
import com.brilatix.modules.settings.view.SettingsActivity
import timber.log.Timber

/**
 * The signed-in user under their building's theme, their building and access card, a new picture from the phone's
 * images, and the way to payments, phone, my buildings, the community forum, the password, settings and logout.
 */
class ProfileFragment : BaseFragment<ProfilePresenter, ProfileContract.View, FragmentProfileBinding>(), ProfileContract.View {

    /** The user shown, once the stored one is read. */
    var user: UserInfoEntity? = null
        /**
         * Only setUserInfo assigns it, so other code can read the user but not replace it.
         */
        private set

    /**
     * Registered in onCreate because androidx requires activity-result launchers to be registered
     * before the fragment is started.
     */
    private lateinit var pictureLauncher: ActivityResultLauncher<String>

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileBinding
        get() = FragmentProfileBinding::inflate

    override val viewForBind: ProfileContract.View
        get() = this

    override fun injectDependencies() {
        // Binds this fragment into the component, so the Router it supplies navigates from this
        // fragment.
        DaggerProfileComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A cancelled pick yields a null uri, which is dropped here, so the presenter only ever
        // gets a chosen image.
        pictureLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { presenter.uploadProfilePicture(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // The MIME filter limits the picker to images of any format.
            changePicture.setOnClickListener { pictureLauncher.launch("image/*") }
            payments.setOnClickListener { presenter.handlePaymentsClick() }
            phone.setOnClickListener { presenter.handlePhoneClick() }
            myBuildings.setOnClickListener { presenter.handleMyBuildingsClick() }
            communityForum.setOnClickListener { presenter.handleCommunityForumClick() }
            updatePassword.setOnClickListener { presenter.handleUpdatePasswordClick() }
            // Settings opens as its own activity directly, without going through the presenter or
            // the router.
            settings.setOnClickListener { SettingsActivity.navigate(activity) }
            logout.setOnClickListener { presenter.handleLogoutClick() }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Fires on each return to this screen, including back from the payments or buildings
        // screens opened over it.
        presenter.onResume()
    }

    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun setLocalization(texts: Map<String, String>) = Unit

    /**
     * This is the starting colour; setUserInfo replaces it when the theme's primary colour parses.
     */
    override fun applyColors() = binding.profileName.setTextColor(colorsProvider.defaultTextColor)

    override fun applyFonts() = fontsProvider.bodyFont.applyToViews(binding.profileName, binding.profileEmail, binding.buildingCard)

    /** The name takes the theme's primary colour; the user is the one stored at sign-in. */
    override fun setUserInfo(theme: Resource<ThemeEntity>) {
        // Color.parseColor throws on a string it cannot read; runCatching turns that into null. A
        // missing or unreadable primary colour therefore leaves the name's colour as it was.
        theme.data?.primaryColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let { binding.profileName.setTextColor(it) }
        // Once a user is stored, later theme updates only recolour the name.
        if (user != null) return
        (requireActivity().application as HqoApplication).component.userInfoRepository().loadCachedUserInfo().subscribe({ stored ->
            user = stored
            // The read may finish after the view is gone. unsafeBinding is then null and the texts
            // are skipped, but user is still kept.
            val shown = unsafeBinding ?: return@subscribe
            // Missing parts are dropped: a first name of Ann with no last name shows "Ann", not
            // "Ann null".
            shown.profileName.text = listOfNotNull(stored.firstName, stored.lastName).joinToString(" ")
            shown.profileEmail.text = stored.email
        }, Timber::e)
    }

    override fun setMacCardByRole(rights: MACRightsEntity) {
        // A null role is formatted as an empty string, and the doors are joined with ", ", so
        // doors A and B read "A, B".
        binding.accessCard.text = getString(R.string.profile_access_card, rights.role.orEmpty(), rights.doors.joinToString())
        // The line shows only when the rights carry a role.
        binding.accessCard.setVisible(rights.role != null)
    }

    override fun setCard(building: BuildingEntity) {
        binding.buildingCard.text = getString(R.string.profile_building_card, building.name.orEmpty())
    }

    override fun showSuccessPhotoUpload() = showMessage(getString(R.string.profile_picture_updated))

    /** Signed out: the app starts again, at the sign-in. */
    override fun onLogoutSuccess() = restartApp()

    /**
     * A message carried by the throwable is preferred; without one, the generic text is shown.
     */
    override fun showError(throwable: Throwable) = showMessage(throwable.backendMessage() ?: getString(R.string.profile_went_wrong))

    override fun setPaymentTitleVisible(isVisible: Boolean) = binding.paymentTitle.setVisible(isVisible)

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    /**
     * Success and error share one message view, so the latest text replaces the earlier one, and
     * nothing here hides it again.
     */
    private fun showMessage(message: String) {
        binding.profileMessage.text = message
        binding.profileMessage.setVisible(true)
    }
}
