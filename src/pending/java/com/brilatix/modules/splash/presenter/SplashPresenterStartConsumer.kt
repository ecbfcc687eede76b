/*
 * Receives results for one of two presenters, chosen by the constructor, and casts the stored
 * presenter to match the type of the value. For the splash flow, segment data is stored on the
 * presenter and passed to initLaunchDarklyAndSegmentAnalytics. An error still tells the view that
 * the start has loaded. For the view-all-modules flow, a Resource holding a trait list is sorted,
 * filtered by two conditions and handed to the view.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.livesafe.utils.LivesafeImplementationChecker
import com.brilatix.modules.viewall.presenter.ViewAllModulesPresenter
import com.brilatix.modules.viewall.presenter.ViewAllModulesPresenterComparator
import com.kastle.kastlecontroller.`KastleSdk$$ExternalSyntheticLambda0`
import com.kastle.kastlecontroller.`KastleSdk$$ExternalSyntheticLambda1`
import io.reactivex.functions.Consumer
import timber.log.Timber

class SplashPresenterStartConsumer : Consumer<Any> {

    // Either a SplashPresenter or a ViewAllModulesPresenter, depending on the constructor used
    private var presenter: Any
    private var isFirstLoad: Boolean

    constructor(
        splashPresenter: SplashPresenter,
        isFirstLoad: Boolean
    ) {
        this.presenter = splashPresenter
        this.isFirstLoad = isFirstLoad
    }

    constructor(
        viewAllModulesPresenter: ViewAllModulesPresenter,
        isFirstLoad: Boolean
    ) {
        this.presenter = viewAllModulesPresenter
        this.isFirstLoad = isFirstLoad
    }

    override fun accept(data: Any?) {
        // Values of any other type, null included, are ignored.
        when (data) {
            is Throwable -> {
                // This branch requires the SplashPresenter constructor; with a
                // ViewAllModulesPresenter the cast below throws ClassCastException.
                Timber.e(data, "Unable to load GIF as custom logo")
                (presenter as SplashPresenter).view?.onStartLoaded(isFirstLoad)
            }

            is SplashPresenter.SegmentData -> {
                val splashPresenter = presenter as SplashPresenter
                splashPresenter.currentSegmentData = data
                splashPresenter.initLaunchDarklyAndSegmentAnalytics(
                    data.userInfoEntity,
                    data.defaultBuildingEntity,
                    data.payments,
                    data.buildings,
                    data.companyName,
                    SplashPresenterGetSegmentInfoCallback(splashPresenter, isFirstLoad)
                )
            }

            is Resource<*> -> {
                val viewAllModulesPresenter = presenter as ViewAllModulesPresenter
                // This is an unchecked cast: a null payload skips the whole block, and elements
                // are not checked until they are used.
                val list: List<TraitEntity>? = data.data as List<TraitEntity>?

                list?.let {
                    // Sorting produces a new mutable copy, so removeIf does not change the list
                    // held by the Resource.
                    val hqoModuleUuidToDisableList = it.sortedWith(ViewAllModulesPresenterComparator()).toMutableList()
                    // A missing preference reads as 0, so this filter applies unless a non-zero
                    // value is stored.
                    if (viewAllModulesPresenter.sharedPreferences.getInt("macImplementationEnabled", 0) == 0) {
                        hqoModuleUuidToDisableList.removeIf(`KastleSdk$$ExternalSyntheticLambda0`.`INSTANCE$com$hqo$modules$viewall$presenter$ViewAllModulesPresenter$$InternalSyntheticLambda$2$f3001478f3270e0c75885d441bdc823982def22682a9a8c76dbd18b56ad76ddc$0`)
                    }
                    // The second filter applies when the checker reports no operational
                    // implementation.
                    if (!LivesafeImplementationChecker().isOperationalImplementation()) {
                        hqoModuleUuidToDisableList.removeIf(`KastleSdk$$ExternalSyntheticLambda1`.`INSTANCE$com$hqo$modules$viewall$presenter$ViewAllModulesPresenter$$InternalSyntheticLambda$2$f3001478f3270e0c75885d441bdc823982def22682a9a8c76dbd18b56ad76ddc$1`)
                    }

                    // If the view is null, the sorted and filtered list is dropped.
                    viewAllModulesPresenter.view?.setList(hqoModuleUuidToDisableList, isFirstLoad)
                }
            }
        }
    }
}
