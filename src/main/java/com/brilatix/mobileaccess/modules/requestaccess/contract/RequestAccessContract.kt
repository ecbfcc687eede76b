/*
 * Pairs the request-access presenter, which sends the request and refreshes the button, with the
 * view that shows or enables that button and shows the no-credentials text, toasts and a bottom
 * sheet.
 */
package com.brilatix.mobileaccess.modules.requestaccess.contract

import android.text.Spanned
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView

interface RequestAccessContract {

    interface Presenter : BasePresenter {
        fun requestMobileAccess()
        fun updateRequestAccessButton()
    }

    interface View : BaseView {
        fun showRequestAccessButton(shouldShowRequestAccessButton: Boolean)
        fun setRequestAccessButtonEnabled(enabled: Boolean)
        fun showNoCredentialsText(message: Spanned)
        fun showToast(message: String?)
        fun showDialogBottomSheet()
    }
}
