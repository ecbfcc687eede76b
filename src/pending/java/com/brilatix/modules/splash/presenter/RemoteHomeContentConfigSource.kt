/*
 * Loads the home-screen config, then loads the categories content for buildingUuid through
 * GetRemoteHomeContentLambda with class id 0, and returns the result as an Observable.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.PagedResponseEntity
import com.brilatix.entities.homecontent.HomeCategoryContentEntity
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class RemoteHomeContentConfigSource(private val presenter: SplashPresenter, private val buildingUuid: String) :
    () -> Any? {
    /**
     * Any failure, including a config that has no categories section, gives a successful empty
     * page instead of an error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return presenter.homeScreenConfigProvider.loadConfig()
            .flatMap(GetRemoteHomeContentLambda(presenter, buildingUuid, 0) as Function<Any, SingleSource<Any>>)
            .onErrorReturn { Resource.success(PagedResponseEntity<HomeCategoryContentEntity>(listOf())) }
            .toObservable()
    }
}
