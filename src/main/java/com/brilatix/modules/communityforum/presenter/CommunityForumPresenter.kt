/*
 * Presenter for the forum. Once the view is created it fetches the localized texts and the
 * categories, then fetches posts for whichever category the view asks for and sends each result
 * back to the bound view. It keeps only the view reference and the current posts subscription.
 * Every result goes through the nullable view, so after unbindView results are dropped when they
 * arrive. Errors go to the events listener.
 */
package com.brilatix.modules.communityforum.presenter

import android.annotation.SuppressLint
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.communityforum.CommunityForumPostEntity
import com.brilatix.modules.communityforum.contract.CommunityForumContract
import com.brilatix.services.CommunityForumRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Lint's CheckResult warning is silenced for the categories subscription, whose Disposable is not
 * stored.
 */
@SuppressLint("CheckResult")
class CommunityForumPresenter @Inject constructor(
    private val router: CommunityForumContract.Router,
    private val communityForumRepository: CommunityForumRepository,
    private val embraceEventsListener: EmbraceEventsListener,
    private val localizationProvider: LocalizedStringsProvider
) : CommunityForumContract.Presenter {

    var view: CommunityForumContract.View? = null

    private var postsLoad: Disposable? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view that doesn't implement the contract's View leaves this null, so nothing is shown.
        this.view = view as? CommunityForumContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewCreated() {
        loadLocalization(view?.getLocalizationKeys())
        communityForumRepository.loadCategories()
            .withDefaultProgressObserver(view)
            .subscribe({ view?.setCategories(it) }, embraceEventsListener::trackLatestEvent)
    }

    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationProvider.getValues(it) { texts -> view?.setLocalization(texts) } }
    }

    /** A failed load empties the list. A load still running when another category is chosen is dropped. */
    override fun loadPosts(categoryUuid: String?) {
        // Disposing first means a slow answer for an earlier category can't overwrite the posts of
        // a later one.
        postsLoad?.dispose()
        postsLoad = communityForumRepository.loadPosts(categoryUuid)
            .withDefaultProgressObserver(view)
            .subscribe({ view?.setPosts(it) }, {
                embraceEventsListener.trackLatestEvent(it)
                view?.setPosts(emptyList())
            })
    }

    override fun handlePostClick(post: CommunityForumPostEntity) = router.openPost(post)

    override fun handlePreferencesClick() = router.openPreferences()
}
