/*
 * Runs one of eight completion callbacks as an RxJava Action, chosen by which public constructor
 * built it. Each constructor fixes a classId with its target, and run() casts target back to that
 * type. The actions cover navigation, analytics tracking through Pendo, loading and button state,
 * a success dialog, a chained Rx request and header display in a web view. The target may be null
 * only for the MobileAccessParentContract.View path.
 */
package com.brilatix.modules.home.presenter

import co.rallaro.sdk.services.SessionLambda17
import com.brilatix.app.di.info.LocalLoggerListenerImplLambda1
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.mobileaccess.modules.credentialaddeddilog.view.CredentialAddedDialog
import com.brilatix.mobileaccess.modules.invitationcode.view.InvitationCodeFragment
import com.brilatix.mobileaccess.modules.parent.contract.MobileAccessParentContract
import com.brilatix.mobileaccess.modules.requestaccess.presenter.RequestAccessPresenter
import com.brilatix.modules.communityforumpost.details.presenter.CommunityForumPostPresenter
import com.brilatix.modules.main.presenter.MainPresenterLambda5
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import io.reactivex.functions.Action
import java.util.Locale
import sdk.pendo.io.Pendo

// Shared Action whose behaviour is picked by classId, set by the constructor used.
class HomePresenterLambda1 private constructor(
    private val classId: Int,
    private val target: Any?
) : Action {
    constructor(trackEntityV1: TrackEntityV1) : this(
        1,
        trackEntityV1
    )

    constructor(invitationCodeFragment: InvitationCodeFragment) : this(
        3,
        invitationCodeFragment
    )

    /**
     * Only this constructor accepts null, and run() guards it with safe calls.
     */
    constructor(view: MobileAccessParentContract.View?) : this(
        2,
        view
    )

    constructor(requestAccessPresenter: RequestAccessPresenter) : this(
        4,
        requestAccessPresenter
    )

    constructor(communityForumPostPresenter: CommunityForumPostPresenter) : this(
        6,
        communityForumPostPresenter
    )

    constructor(homePresenter: HomePresenter) : this(
        0,
        homePresenter
    )

    constructor(combinedWebViewFragment: CombinedWebViewFragment) : this(
        7,
        combinedWebViewFragment
    )

    constructor(function0: Function0<Unit>) : this(
        5,
        function0
    )

    override fun run() {
        when (this.classId) {
            0 -> (this.target as HomePresenter).router.openCommunityForum()
            1 -> {
                val event = this.target as TrackEntityV1
                // If eventType's toString gives "PAGE_VIEW", the tracked name is "page_view".
                // Locale.ROOT keeps the casing the same under any device locale.
                val eventName = event.eventType.toString().lowercase(Locale.ROOT)
                Pendo.track(eventName, event.properties)
            }
            2 -> {
                val view = this.target as MobileAccessParentContract.View?
                view?.hideLoading()
                view?.setActivateCardButtonEnabled(true)
            }
            3 -> {
                val fragment = this.target as InvitationCodeFragment
                // The dialog is attached to the fragment's child FragmentManager with the tag
                // "CredentialAddedDialog", using the provider's default text colour.
                CredentialAddedDialog.newInstance(fragment.colorsProvider.defaultTextColor)
                    .show(fragment.childFragmentManager, "CredentialAddedDialog")
                fragment.onDestroyView()
            }
            4 -> {
                val presenter = this.target as RequestAccessPresenter
                // The default building UUID is flatMapped into the next request. Success and
                // failure go to the given consumers, and errors are logged through the shared
                // REQUEST_ACCESS_ERROR instance.
                presenter.defaultBuildingUuidProvider.getDefaultBuildingUuid
                    .flatMap(MainPresenterLambda5(presenter))
                    .subscribe(
                        SessionLambda17(presenter),
                        LocalLoggerListenerImplLambda1.REQUEST_ACCESS_ERROR
                    )
                // The bottom sheet is shown right after subscribing, without waiting for the chain
                // to emit.
                presenter.view?.showDialogBottomSheet()
            }
            5 -> (this.target as Function0<Unit>).invoke()
            6 -> {
                val presenter = this.target as CommunityForumPostPresenter
                presenter.view?.showSuccessfulDeleteDialog()
            }
            else -> {
                val fragment = this.target as CombinedWebViewFragment
                // The fragment's own header is shown first, then the mini-app SDK wrapper is told
                // about it.
                fragment.showHeader()
                fragment.presenter.miniAppWebSDKWrapper.handleShowHeader()
            }
        }
    }
}
