package com.brilatix.modules.viewall.contract

import android.os.Bundle
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView

/** A screen listing items of one kind (articles, utility buttons) that open natively or in a web view. */
interface BaseViewAllContract {

    interface View<T> : BaseView {

        fun setList(list: List<T>, animate: Boolean = false)
    }

    interface Presenter<T> : BasePresenter {

        fun handleItemClick(item: T, sharedElements: Map<android.view.View, String>, isConnectionRequired: Boolean = true)
    }

    interface Router<T> {

        fun finish()

        fun openNativeItem(item: T, deeplinkData: Bundle? = null, sharedElements: Map<android.view.View, String>)

        fun openWebItem(item: T, deeplinkData: Bundle? = null, sharedElements: Map<android.view.View, String>)
    }
}
