/*
 * Sends the screen's tracking event and reports back when the send ends. It keeps no view, because
 * bindView ignores the one it is given.
 */
package com.brilatix.modules.amenitydetails.presenter

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.services.TrackRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class AmenityDetailsPresenter @Inject constructor(private val trackRepository: TrackRepository) : BasePresenter {

    override fun <ViewType : BaseView> bindView(view: ViewType) = Unit

    /** The event goes to Helix; then, sent or not, onDone runs on the main thread. */
    fun sendTrackingAction(track: TrackEntityV1, onDone: () -> Unit) {
        trackRepository.sendHelixEventV1(track)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onDone) {
                // An error is logged and then handled like a success, so the caller's next step
                // never depends on the tracking result.
                Timber.e(it)
                onDone()
            }
    }
}
