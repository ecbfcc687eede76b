/*
 * Declares the splash screen's contract as three nested interfaces: View for UI, analytics and
 * theme work, Presenter for the loading and deeplink steps, and Router for leaving the screen. A
 * map from Android views to strings, together with a Bundle of options, appears in all three, so
 * this transition data can be handed from loading through to the next screen.
 */
package com.brilatix.modules.splash.contract

import android.graphics.Bitmap
import android.os.Bundle
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.homecontent.PreloadedHomeData
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.splash.presenter.SplashPresenter
import io.branch.referral.BranchError
import io.reactivex.Completable
import org.json.JSONObject

interface SplashContract {

    interface View : BaseView {
        /**
         * The Throws annotation only affects Java callers, who must catch IllegalAccessException;
         * Kotlin callers are not forced to. Completion is reported through onCompleted rather than
         * a return value.
         */
        @Throws(IllegalAccessException::class)
        fun initLaunchDarklyAndSegmentAnalytics(user: UserInfoEntity?, building: BuildingEntity?, paymentCards: List<PaymentCardEntity>?, buildings: List<BuildingEntity>?, deeplinkUrl: String?, onCompleted: () -> Unit)
        fun startLoadInfoForSegmentAnalytics(useCache: Boolean, shouldHideBuildingList: Boolean, deeplink: String?, data: PreloadedHomeData?)
        fun showConnectionErrorPopup()
        fun setDefaultThemeWithBuilding(themeEntity: ThemeEntity?, buildingId: Int)
        /**
         * The logo animation is returned as a Completable, so callers can chain it with other Rx
         * work instead of waiting on a callback.
         */
        fun getLogoAnimationCompletable(logoUrl: String, backgroundSmileLoading: Boolean, enableSmileAppearingAnimation: Boolean): Completable
        fun animateBottomLogo(delay: Long, sharedElements: Map<android.view.View, String>, options: Bundle)
        fun onStartLoaded(isLoading: Boolean)
        /**
         * The result is nullable, so a missing flag can be told apart from false.
         */
        fun getSsoSignInFlag(): Boolean?
        fun setBackgroundImageUrl(url: String?)
        fun onHomeScreenContentLoaded(homeScreenData: SplashPresenter.HomeScreenData?, backgroundBitmap: Bitmap?, sharedElements: Map<android.view.View, String>,
                                      deeplinkParams: String?, isManualBuildingSwitch: Boolean, preloadedHomeData: PreloadedHomeData?)
    }

    interface Presenter : BasePresenter {
        fun onStartLoaded(isLoading: Boolean)
        fun checkCanHideDefaultSplashImage(isCacheExpired: Boolean, callBack: (shouldHideSplashImage: Boolean) -> Unit)
        /**
         * Because the two defaulted parameters come before required ones, Kotlin callers must use
         * named arguments to skip them. Overrides inherit these defaults and cannot redeclare
         * them.
         */
        fun loadContent(backgroundBitmap: Bitmap? = null, sharedElements: Map<android.view.View, String> = mapOf(), backgroundUrl: String?, backgroundSmileLoading: Boolean, enableSmileAppearingAnimation: Boolean, preloadedHomeData: PreloadedHomeData?)
        fun loadBackgroundImage(preloadedHomeData: PreloadedHomeData?)
        fun startLoadInfoForSegmentAnalytics(needToSetSessionId: Boolean, fromSplash: Boolean, eventName: String?, preloadedHomeData: PreloadedHomeData?)
        fun onContentLoaded(sharedElements: Map<android.view.View, String>, options: Bundle)
        fun handleAnimationEnd(sharedElements: Map<android.view.View, String>, options: Bundle)
        /**
         * Both the Branch referring parameters and the error are nullable, so implementations must
         * handle either one being absent.
         */
        fun handleBranchDeeplink(needToSetSessionId: Boolean, fromSplash: Boolean, preloadedHomeData: PreloadedHomeData?, referringParams: JSONObject?, error: BranchError?)
    }

    interface Router : BaseRouter {
        /**
         * Both arguments default to null, so openEnterCode() can be called with no arguments.
         */
        fun openEnterCode(secondsToWait: Int? = null, attemptLeftCount: Int? = null)
        fun openMain(sharedElements: Map<android.view.View, String>, options: Bundle)
        fun openLogin(sharedElements: Map<android.view.View, String>, deeplinkParams: String?, isFirstLoad: Boolean, preloadedHomeData: PreloadedHomeData?)
        fun openAuthorization()
        fun openMaintenance()
        fun openUpdateBlocker()
        fun openSsoSignIn()
    }
}
