/*
 * Shows the forum preference toggles and sends each change to PreferencesPresenter. setPreferences
 * fills the descriptions and sets each switch from the profile without firing its listener. Only
 * after that is a listener attached that hides any earlier error and hands the change on. Save
 * errors are shown in one shared error text.
 */
package com.brilatix.modules.preferences.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.backendMessage
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentPreferencesBinding
import com.brilatix.entities.communityforum.CommunityForumProfileEntity
import com.brilatix.modules.preferences.contract.PreferencesContract
import com.brilatix.modules.preferences.di.DaggerPreferencesComponent
import com.brilatix.modules.preferences.presenter.PreferencesPresenter

/** The user's forum preferences: hide their profile, let others e-mail them; each toggle is saved at once. */
class PreferencesFragment : BaseFragment<PreferencesPresenter, PreferencesContract.View, FragmentPreferencesBinding>(),
    PreferencesContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreferencesBinding
        get() = FragmentPreferencesBinding::inflate

    override val viewForBind: PreferencesContract.View
        get() = this

    override fun injectDependencies() {
        // The component factory gets only the app component.
        DaggerPreferencesComponent.factory().create((requireActivity().application as HqoApplication).component).inject(this)
    }

    /**
     * Only the screen title is localized through keys; the toggle texts come in through
     * setPreferences.
     */
    override fun getLocalizationKeys(): List<String> = listOf(PREFERENCES_TITLE)

    override fun setLocalization(texts: Map<String, String>) {
        binding.preferencesTitle.text = texts[PREFERENCES_TITLE]
    }

    override fun setPreferences(profile: CommunityForumProfileEntity, hideMyTitle: String?, hideMyDescription: String?,
                                allowOthersTitle: String?, allowOthersDescription: String?) {
        binding.hideMyDescription.text = hideMyDescription
        binding.allowOthersDescription.text = allowOthersDescription
        // Each switch is tied to its own preference id, which is passed back when it changes.
        binding.hideMySwitch.show(hideMyTitle, profile, CommunityForumProfileEntity.HIDE_MY_PROFILE)
        binding.allowOthersSwitch.show(allowOthersTitle, profile, CommunityForumProfileEntity.ALLOW_OTHERS_TO_EMAIL)
    }

    /** The toggle shows the profile's preference; a change is handed on once it shows. */
    private fun Switch.show(title: String?, profile: CommunityForumProfileEntity, field: Long) {
        // Without clearing the listener first, the isChecked assignment below would fire it and
        // send the loaded value straight back as a change.
        setOnCheckedChangeListener(null)
        text = title
        // The switch is set from profile.hasPreference for this id.
        isChecked = profile.hasPreference(field)
        // The new listener hides any earlier error before passing on the field id and the new
        // state.
        setOnCheckedChangeListener { _, checked ->
            binding.preferencesError.setVisible(false)
            presenter.handlePreferenceClick(field, checked)
        }
    }

    override fun showError(error: Throwable) {
        // A backend message is preferred; otherwise the Throwable's own message is shown, which
        // may be null.
        binding.preferencesError.text = error.backendMessage() ?: error.message
        binding.preferencesError.setVisible(true)
    }

    /**
     * Only the title is recolored; the switches and descriptions keep their layout styling.
     */
    override fun applyColors() = binding.preferencesTitle.setTextColor(colorsProvider.defaultTextColor)

    override fun applyFonts() = fontsProvider.headerFont.applyToViews(binding.preferencesTitle)

    /**
     * Loading uses the activity-wide progress indicator.
     */
    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    companion object {
        private const val PREFERENCES_TITLE = "community_forum_preferences"

        fun newInstance() = PreferencesFragment()
    }
}
