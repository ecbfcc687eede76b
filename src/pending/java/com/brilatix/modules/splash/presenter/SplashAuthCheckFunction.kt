/*
 * Given whether cache exists, this checks for an auth token and hands both results, with useCache,
 * to SplashCacheResolveFunction to pick the completable that runs next.
 */
package com.brilatix.modules.splash.presenter

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class SplashAuthCheckFunction(
    private val presenter: SplashPresenter,
    private val useCache: Boolean
) : Function<Boolean, CompletableSource> {
    override fun apply(isCacheAvailable: Boolean) = presenter
        .authRepository
        .isAuthTokenExists()
        .flatMapCompletable(SplashCacheResolveFunction(isCacheAvailable, presenter, useCache))
}
