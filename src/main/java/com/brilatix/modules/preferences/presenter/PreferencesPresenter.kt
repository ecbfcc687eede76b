/*
 * Drives the preferences screen. When the view is created it asks the localization provider for
 * the view's own keys, then loads the forum profile and hands it to setPreferences. setPreferences
 * fetches four fixed label strings and passes them with the profile to the view. A preference
 * toggle reloads the profile, changes one field on it and sends it back through updateProfile. The
 * view is held only between bindView and unbindView, and every callback reaches it through a safe
 * call.
 */
package com.brilatix.modules.preferences.presenter

import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.communityforum.CommunityForumProfileEntity
import com.brilatix.modules.preferences.contract.PreferencesContract
import com.brilatix.services.CommunityForumRepository

import javax.inject.Inject

class PreferencesPresenter @Inject constructor(
    val communityForumRepository: CommunityForumRepository,
    val localizationProvider: LocalizedStringsProvider
) : PreferencesContract.Presenter {

    /**
     * Null before bindView and after unbindView, so profile or string results that arrive later
     * are dropped.
     */
    var view: PreferencesContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // Unchecked cast: binding a view that does not implement PreferencesContract.View throws
        // here.
        this.view = view as PreferencesContract.View
    }

    override fun unbindView() {
        this.view = null
    }

    override fun onViewCreated() {
        // A null key list from a missing view skips the localization request; the profile load
        // below still runs.
        loadLocalization(view?.getLocalizationKeys())

        communityForumRepository
            .loadProfile()
            .withDefaultProgressObserver(view)
            .subscribe(::setPreferences, { view?.showError(it) })
    }

    override fun onViewDestroyed() {}

    override fun loadLocalization(keys: List<String>?) {
        keys?.let {
            localizationProvider.getValues(it) { localizations ->
                view?.setLocalization(localizations)
            }
        }
    }

    /**
     * The toggle does not reuse the profile shown on screen; the current one is loaded again so
     * the update is built from it.
     */
    override fun handlePreferenceClick(field: Long, value: Boolean) {
        communityForumRepository.loadProfile()
            .flatMapCompletable { editedEntity ->
                editedEntity.setPreference(field, value)
                // Success has no UI callback; only a failure reaches the view, through showError.
                communityForumRepository.updateProfile(editedEntity)
            }.withDefaultProgressObserver(view)
            .subscribe({}, { view?.showError(it) })
    }

    /**
     * Runs as the success handler of the profile load in onViewCreated; the view gets the profile
     * together with the four labels looked up by these keys.
     */
    fun setPreferences(profile: CommunityForumProfileEntity) {
        localizationProvider.getValues(
            listOf(
                LABEL_HIDE_MY_TITLE,
                LABEL_HIDE_MY_DESCRIPTION,
                LABEL_ALLOW_OTHERS_TITLE,
                LABEL_ALLOW_OTHERS_DESCRIPTION
            )
        ) { localizations ->
            view?.setPreferences(
                profile,
                localizations[LABEL_HIDE_MY_TITLE],
                localizations[LABEL_HIDE_MY_DESCRIPTION],
                localizations[LABEL_ALLOW_OTHERS_TITLE],
                localizations[LABEL_ALLOW_OTHERS_DESCRIPTION]
            )
        }
    }

    /**
     * Keys for the two preference rows, each with a title and a description.
     */
    companion object {
        private const val LABEL_HIDE_MY_TITLE = "profile_hide_my_title"
        private const val LABEL_HIDE_MY_DESCRIPTION = "profile_hide_my_description"
        private const val LABEL_ALLOW_OTHERS_TITLE = "profile_allow_others_title"
        private const val LABEL_ALLOW_OTHERS_DESCRIPTION = "profile_allow_others_description"
    }
}
