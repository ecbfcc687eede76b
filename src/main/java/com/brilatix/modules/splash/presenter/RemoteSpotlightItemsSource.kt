/*
 * Loads spotlight items for buildingUuid through the presenter's repository as an Observable, with
 * any error replaced by an empty list.
 */
package com.brilatix.modules.splash.presenter

class RemoteSpotlightItemsSource(private val presenter: SplashPresenter, private val buildingUuid: String) :
    () -> Any? {
    override fun invoke(): Any? {
        return presenter.homeScreenContentRepository.loadSpotlightItems(buildingUuid)
            .onErrorReturn { listOf() }
            .toObservable()
    }
}
