/*
 * The view and presenter roles of the forum-preferences screen; it has no router.
 */
package com.brilatix.modules.preferences.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.communityforum.CommunityForumProfileEntity

/** The user's forum preferences, each a toggle with its title and description. */
interface PreferencesContract {

    interface View : BaseView {

        /**
         * The texts come in with the profile, and any of them may be null.
         */
        fun setPreferences(profile: CommunityForumProfileEntity, hideMyTitle: String?, hideMyDescription: String?,
                           allowOthersTitle: String?, allowOthersDescription: String?)

        /**
         * The view gets the raw Throwable and chooses which message to show.
         */
        fun showError(error: Throwable)
    }

    interface Presenter : BasePresenter {

        /**
         * field is one of the preference ids, such as those on CommunityForumProfileEntity, and
         * value is the toggle's new state.
         */
        fun handlePreferenceClick(field: Long, value: Boolean)
    }
}
