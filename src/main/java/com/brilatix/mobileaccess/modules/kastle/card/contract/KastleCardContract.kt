/*
 * Declares the View calls for the reader-based card screen. They cover reader models and remote
 * cards to show, the location banner, a no-reader state, the Bluetooth dialog, and permission
 * checks with the list of missing permissions.
 */
package com.brilatix.mobileaccess.modules.kastle.card.contract

import com.brilatix.core.modules.view.BaseView
import com.brilatix.macmanager.entities.CardEntity
import com.brilatix.mobileaccess.entities.mobileaccess.PermissionEntity
import com.kastle.kastlecontroller.KastleReaderModel

interface KastleCardContract {

    interface View : BaseView {
        fun checkSelfPermission()
        fun showToast(message: String)
        fun setCardInfo(kastleReadersModel: ArrayList<KastleReaderModel>?, isRefresh: Boolean)
        fun setRemoteCardList(remoteCardList: List<CardEntity>?)
        fun showLocationBanner(isVisible: Boolean)
        fun showNoReaderView(isNoReader: Boolean)
        fun showBluetoothEnableDialog()
        fun showPermissionsView(isLocationPermission: Boolean, permissionList: List<PermissionEntity>?)
        fun checkLocationPermission()
    }
}
