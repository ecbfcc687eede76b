/*
 * Pairs the card screen's presenter and view. The view forwards lifecycle steps and taps, such as
 * onResume and openDoor, to the Presenter. The Presenter answers through View calls that swap the
 * adapter, show or hide the list, and drive the banner, dialogs and sounds.
 */
package com.brilatix.mobileaccess.modules.card.contract

import androidx.fragment.app.FragmentActivity
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.macmanager.entities.CardList
import com.brilatix.macmanager.entities.CardState

interface CardContract {

    interface Presenter : BasePresenter {
        fun onResume()
        fun setListAdapter()
        fun checkBluetooth()
        fun handleActiveCredentials()
        fun shouldStopScanning()
        fun isLocationEnabled(): Boolean
        fun openDoor(cardId: String, cardNumber: String)
        fun isOpenpath(): Boolean
        fun sendMailToSupport(currentActivity: FragmentActivity)
    }

    interface View : BaseView {
        fun showGenericError()
        fun updateLocationBannerVisibility(isVisible: Boolean)
        fun showDialogEnableLocationMessage(show: Boolean)
        /**
         * macImplementation becomes the kind string that CardListAdapter uses to format rows.
         */
        fun setListAdapter(macImplementation: String)
        fun setContactUsButtonVisible(isVisible: Boolean)
        fun showDialogErrorEnableBluetoothMessage()
        fun setActiveCredential(cardList: CardList)
        fun shouldShowOrHideList()
        fun playFailSound()
        fun playSuccessSound()
        fun requestWritePermissions(onGranted: () -> Unit)
        fun setCardState(cardState: CardState)
        /**
         * Typed as List<Any>; CardFragment keeps only the CardEntity items.
         */
        fun setCardList(cardList: List<Any>)
    }
}
