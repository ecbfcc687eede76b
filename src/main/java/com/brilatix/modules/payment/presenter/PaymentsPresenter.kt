/*
 * Drives the payments screen by loading saved cards with the default card id, deleting a card,
 * changing the default and fetching localized strings. It also builds the URI that opens an
 * external payment gateway for adding a card. Screen results go to the view held in a nullable
 * field set by bindView and cleared by unbindView, so a result that arrives after unbinding is
 * dropped by the safe calls. Errors in the Rx chains are only printed.
 */
package com.brilatix.modules.payment.presenter

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import com.brilatix.R
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.modules.payment.contract.PaymentsContract
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.PaymentsRepository
import com.brilatix.services.UserInfoRepository
import com.brilatix.utils.tokenprovider.TokenProvider

import javax.inject.Inject

class PaymentsPresenter @Inject constructor(
    private val router: PaymentsContract.Router,
    private val paymentsRepository: PaymentsRepository,
    private val context: Context,
    private val userInfoRepository: UserInfoRepository,
    private val buildingsPublicRepository: BuildingsPublicRepository,
    private val tokenProvider: TokenProvider,
    private val sharedPreferences: SharedPreferences,
    private val localizationProvider: LocalizedStringsProvider
) : PaymentsContract.Presenter {

    /**
     * Null before bindView and after unbindView, so every callback reaches the view through a safe
     * call.
     */
    private var view: PaymentsContract.View? = null

    /**
     * flatMap subscribes to the card stream only after the default id is emitted, so a failed id
     * lookup shows no list at all.
     */
    override fun loadPayments() {
        // The default id is emitted once and paired with every card list that follows, including
        // empty ones, so the view can show its empty state.
        paymentsRepository.getDefaultPaymentId()
            .toObservable()
            .flatMap { defaultPaymentId ->
                paymentsRepository.getPaymentCards()
                    .map { cards -> defaultPaymentId to cards.data.orEmpty() }
            }
            .subscribe(
                { (defaultPaymentId, cards) ->
                    view?.showPayments(cards, defaultPaymentId)
                },
                { throwable ->
                    throwable.printStackTrace()
                }
            )
    }

    override fun deletePayment(itemId: Long) {
        paymentsRepository.deletePaymentCard(itemId)
            .withDefaultProgressObserver(view)
            .subscribe({
                // Reports back the same id that was passed in, so the view can drop that row; a
                // failed delete only prints its trace.
                view?.onPaymentDeleted(itemId)
            },
                { throwable ->
                    throwable.printStackTrace()
                })
    }

    override fun setDefaultPayment(itemId: Long) {
        // Unlike deletePayment, no progress observer is attached to this call.
        paymentsRepository.updateDefaultPaymentId(itemId)
            .subscribe({
                view?.onDefaultPaymentChanged(itemId)
            },
                { throwable ->
                    throwable.printStackTrace()
                })
    }

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // Unchecked cast, so a BaseView that is not a PaymentsContract.View throws
        // ClassCastException here.
        this.view = view as PaymentsContract.View
    }

    override fun loadLocalization(localizedKeys: List<String>?) {
        // A null key list skips the lookup, and the map is dropped if the view was unbound before
        // the callback runs.
        localizedKeys?.let { localizationProvider.getValues(it) { map -> view?.setLocalization(map) } }
    }

    override fun onViewCreated() {
        // Reads the keys from the bound view, so bindView must run first or the keys are null and
        // nothing loads.
        loadLocalization(view?.localizationKeys)
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewDestroyed() {}

    override fun addNewPayment() {
        // zipWith pairs the first building with the first user info whose data has an email,
        // because skipWhile discards earlier emissions. The gateway therefore waits until an email
        // is known, and the !! below cannot throw, since null data also means a null email.
        buildingsPublicRepository.getDefaultBuilding()
            .toObservable()
            .zipWith(
                userInfoRepository.loadUserInfo()
                    .skipWhile { it.data?.email == null },
                { building, userInfo -> building to userInfo.data!! }
            )
            .subscribe({ (building, userInfo) ->
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // Every part of the URI comes from string resources, and the token, building
                    // id, source and email are always added.
                    val builder = Uri.Builder()
                        .scheme(context.getString(R.string.payment_gateway_scheme))
                        .authority(context.getString(R.string.payment_gateway_authority))
                        .appendQueryParameter(
                            context.getString(R.string.payment_gateway_token_query),
                            tokenProvider.provideAuthToken()
                        )
                        .appendQueryParameter(
                            context.getString(R.string.payment_gateway_building_id_query),
                            building.id.toString()
                        )
                        .appendQueryParameter(
                            context.getString(R.string.payment_gateway_source_query),
                            context.getString(R.string.payment_gateway_source_value)
                        )
                        .appendQueryParameter(
                            context.getString(R.string.payment_gateway_email_query),
                            userInfo.email
                        )

                    // The names are optional and are appended only when present, with Uri.Builder
                    // percent-encoding each value.
                    userInfo.firstName?.let { firstName ->
                        builder
                            .appendQueryParameter(
                                context.getString(R.string.payment_gateway_firstname_query),
                                firstName
                            )
                    }

                    userInfo.lastName?.let { lastName ->
                        builder
                            .appendQueryParameter(
                                context.getString(R.string.payment_gateway_lastname_query),
                                lastName
                            )
                    }

                    data = builder
                        .build()
                }

                // The finished intent is handed to the router to open.
                return@subscribe router.openGatewayWebsite(intent)
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    companion object
}
