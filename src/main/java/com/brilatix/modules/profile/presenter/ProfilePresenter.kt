/*
 * Drives the profile screen. On view creation it starts separate streams: localization strings,
 * the default building's theme, access rights, payment-title visibility and the primary building
 * card. Each stream feeds its own view setter and logs its own errors. Clicks go to the router.
 * Logout and photo upload run with the default progress observer. An upload decodes the picked
 * image and shrinks it to the size limit, then sends it as base64 JPEG in a multipart part and
 * reloads companies. loadPayments runs again on each resume.
 */
package com.brilatix.modules.profile.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.util.Base64

import com.brilatix.R
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.macmanager.data.MACInterface
import com.brilatix.modules.profile.contract.ProfileContract
import com.brilatix.services.AuthRepository
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.CompaniesRepository
import com.brilatix.services.PaymentsRepository
import com.brilatix.services.ThemeRepository
import com.brilatix.services.UserInfoRepository

import io.reactivex.Single

import java.io.ByteArrayOutputStream

import javax.inject.Inject

import okhttp3.MultipartBody

import timber.log.Timber

class ProfilePresenter @Inject constructor(
    val context: Context,
    val router: ProfileContract.Router,
    val themeRepository: ThemeRepository,
    val buildingsPublicRepository: BuildingsPublicRepository,
    val authRepository: AuthRepository,
    val userInfoRepository: UserInfoRepository,
    val paymentsRepository: PaymentsRepository,
    val companiesRepository: CompaniesRepository,
    val localizationProvider: LocalizedStringsProvider,
    val macManager: MACInterface
) : ProfileContract.Presenter {

    /**
     * Stays null when the bound view has the wrong type, and after unbindView; updates are then
     * dropped.
     */
    var view: ProfileContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // Safe cast: a view of another type leaves this null rather than throwing.
        this.view = view as? ProfileContract.View
    }

    override fun unbindView() {
        this.view = null
    }

    override fun onViewCreated() {
        loadLocalization(view?.getLocalizationKeys())

        // The default building is fetched separately for each of the two streams below, and each
        // subscription has its own error logging.
        buildingsPublicRepository
            .getDefaultBuilding()
            .flatMapObservable(getSnapObserver())
            .subscribe({ view?.setUserInfo(it) }, { Timber.e(it) })

        buildingsPublicRepository
            .getDefaultBuilding()
            .flatMapObservable { macManager.loadRights() }
            .subscribe({ view?.setMacCardByRole(it) }, { Timber.e(it) })

        loadPayments()
        // Errors here go to ProfileErrorConsumer.INSTANCE, which logs them at error level.
        buildingsPublicRepository
            .getPrimaryBuilding()
            .subscribe({ buildingName ->
                view?.setCard(buildingName)
            }, ProfileErrorConsumer.INSTANCE)
    }

    /**
     * Returns a function from building to theme stream; a null uuid is sent as an empty string.
     */
    private fun getSnapObserver() =
        { building: BuildingEntity ->
            themeRepository
                .loadTheme(building.uuid.orEmpty())
        }

    override fun onViewDestroyed() {}

    /**
     * Rechecks payment cards on each resume, so the title follows cards added or removed on other
     * screens.
     */
    override fun onResume() {
        loadPayments()
    }

    override fun loadLocalization(keys: List<String>?) {
        keys?.let {
            localizationProvider.getValues(it) { localizations ->
                view?.setLocalization(localizations)
            }
        }
    }

    override fun uploadProfilePicture(uri: Uri) {
        // Decoding happens inside fromCallable, so a bad URI or image ends in the error handler
        // instead of throwing from this method. The upload result is passed on to loadCompanies.
        Single.fromCallable { createImageFromUri(uri) }
            .map(createPart())
            .flatMap { userInfoRepository.uploadProfilePicture(it) }
            .flatMap { companiesRepository.loadCompanies(it) }
            .withDefaultProgressObserver(view)
            .subscribe({
                // The view hears only about success; every failure in the chain is just logged.
                view?.showSuccessPhotoUpload()
            }, { Timber.e(it) })
    }

    override fun handlePaymentsClick() {
        router.openPayments()
    }

    override fun handlePhoneClick() {
        router.openPhone()
    }

    override fun handleMyBuildingsClick() {
        router.openMyBuildings()
    }

    override fun handleCommunityForumClick() {
        router.openCommunityForum()
    }

    override fun handleUpdatePasswordClick() {
        router.openUpdatePassword()
    }

    override fun handleLogoutClick() {
        authRepository.logout()
            .withDefaultProgressObserver(view)
            .subscribe({ view?.onLogoutSuccess() }, { view?.showError(it) })
    }

    /**
     * Zipped value is true when cards exist; the negation makes the title visible only when there
     * are none.
     */
    @SuppressLint("CheckResult")
    fun loadPayments() {
        // Emits at most once, pairing the default payment id with the first card list that is no
        // longer loading; skipWhile drops the loading ones. Any error hides the payment title.
        paymentsRepository
            .getDefaultPaymentId()
            .toObservable()
            .zipWith(paymentsRepository
                .getPaymentCards()
                .skipWhile { it.status == Resource.Status.LOADING },
                { _, card -> card.data.orEmpty().isNotEmpty() })
            .map { it.not() }
            .subscribe({ view?.setPaymentTitleVisible(it) },
                { view?.setPaymentTitleVisible(false) })
    }

    /**
     * Returns the mapper used in uploadProfilePicture: resize, encode, wrap as a form field named
     * base64_image.
     */
    private fun createPart() = { logo: Bitmap ->
        resizeImageWithLimit(logo)
            .let(::encodeImage)
            .let { MultipartBody.Part.createFormData("base64_image", it) }
    }

    /**
     * Only the longer side is capped; a source already within the limit keeps its size.
     */
    private fun resizeImageWithLimit(source: Bitmap): Bitmap {
        val limit = context.resources.getInteger(R.integer.max_user_avatar_size_px)
        var outWidth = source.width
        var outHeight = source.height

        // Scale the longer side down to the limit, keeping the aspect ratio
        if (outWidth >= outHeight && outWidth > limit) {
            // With a limit of 500, 2000x1000 gives 500 / 2.0 = 250, so 500x250; toInt truncates,
            // so 3000x1001 gives a height of 166.
            outHeight = (limit / (outWidth.toDouble() / outHeight)).toInt()
            outWidth = limit
        } else if (outHeight >= outWidth && outHeight > limit) {
            outWidth = (limit / (outHeight.toDouble() / outWidth)).toInt()
            outHeight = limit
        }

        // Passing false turns off bilinear filtering during scaling.
        return Bitmap.createScaledBitmap(source, outWidth, outHeight, false)
    }

    private fun encodeImage(image: Bitmap): String {
        val outputStream = ByteArrayOutputStream()

        // JPEG at quality 100 drops any alpha channel.
        image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

        // Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * ImageDecoder requires API level 28.
     */
    private fun createImageFromUri(uri: Uri): Bitmap {
        val source = context.run {
            ImageDecoder.createSource(contentResolver, uri)
        }
        return ImageDecoder.decodeBitmap(source)
    }
}
