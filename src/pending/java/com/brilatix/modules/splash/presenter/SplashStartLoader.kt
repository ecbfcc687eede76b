/*
 * Chooses how the splash screen loads startup data and turns the cache decision into a
 * completable. SplashStartLoader reads cached buildings and user info together when caching is on,
 * falling back to the presenter's remote load on any error, and goes straight to the remote load
 * otherwise. SplashCacheResolveFunction passes cache availability and two candidate completables
 * to resolveIfOrElse.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.utils.extensions.resolveIfOrElse
import com.brilatix.entities.homecontent.PreloadedHomeData
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import sdk.pendo.io.v7.`c$$ExternalSyntheticLambda3`

class SplashStartLoader(
    private val presenter: SplashPresenter,
    private val useCache: Boolean,
    private val data: PreloadedHomeData?) : Function<String, ObservableSource<*>> {

    /**
     * The input string is not used. The zip waits for both cached loads and merges them with the
     * given combiner; if either fails, SplashLoadFallbackFunction logs the error and switches to
     * the remote load.
     */
    override fun apply(it: String): ObservableSource<*> = if (useCache) Single
        .zip(
            presenter.buildingsPublicRepository.loadCachedBuildings(),
            presenter.userInfoRepository.loadCachedUserInfo(),
            `c$$ExternalSyntheticLambda3`.`INSTANCE$com$hqo$modules$splash$presenter$SplashPresenter$$InternalSyntheticLambda$2$6e77ce3c1649ee36c3806115e8dd988e2aff54e76c0c16d6d7a0a2b8bef90e36$0`)
        .toObservable()
        .onErrorResumeNext(SplashLoadFallbackFunction(presenter, data))
    else
        presenter.loadRemoteInfoForSegmentAnalytics(data)
}

class SplashCacheResolveFunction(
    private val isCacheAvailable: Boolean,
    private val presenter: SplashPresenter,
    private val useCache: Boolean
) : Function<Boolean, CompletableSource> {
    /**
     * The second candidate is built anew on each call, from the presenter, useCache and the hide
     * flag passed in.
     */
    override fun apply(hideCustomSplashWhenFinished: Boolean): CompletableSource = resolveIfOrElse(isCacheAvailable,
        `SplashPresenter$onStartLoaded$3$1$1`.INSTANCE,
        `SplashPresenter$onStartLoaded$3$1$2`(presenter, useCache, hideCustomSplashWhenFinished))
}
