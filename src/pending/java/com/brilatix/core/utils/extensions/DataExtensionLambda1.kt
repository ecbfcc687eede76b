/*
 * Packs several no-argument callbacks into one Action class. Each public constructor stores its
 * target with a fixed classId, and run dispatches on that id to cast the target back and call it.
 * The target stays referenced until the Action is dropped, and each constructor's id must match
 * its branch in run, or the cast fails.
 */
package com.brilatix.core.utils.extensions

import com.telmetia.accesssdk.actions.AlDeviceSearchUtility
import com.brilatix.core.modules.view.BaseView
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import com.brilatix.modules.webview.payment.presenter.PaymentWebViewPresenter

import io.reactivex.functions.Action

// One Action type shared by several callers; classId selects which action runs on the captured target.
class DataExtensionLambda1 private constructor(private val classId: Int, private val target: Any?) : Action {
    /**
     * Id 2 wraps a plain function, which run invokes as is.
     */
    constructor(function: () -> Unit) : this(2, function)

    constructor(view: BaseView?) : this(0, view)


    constructor(fragment: CombinedWebViewFragment) : this(3, fragment)

    constructor(presenter: PaymentWebViewPresenter) : this(4, presenter)

    constructor(utility: AlDeviceSearchUtility) : this(1, utility)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // An id outside 0 to 3 falls to the else branch, which casts the target as the payment
        // presenter; only the presenter constructor sets such an id.
        when (classId) {
            0 -> {
                // The nullable cast lets a null view pass, and the hide is then skipped.
                val view = target as BaseView?
                view?.hideLoading()
            }
            1 -> {
                val utility = target as AlDeviceSearchUtility
                utility.listener.onScanStateChange(false)
            }
            2 -> {
                val function = target as () -> Unit
                function()
            }
            3 -> {
                val fragment = target as CombinedWebViewFragment
                // Hides the fragment's header first, then calls handleHideHeader on the
                // presenter's wrapper.
                fragment.hideHeader()
                fragment.presenter.miniAppWebSDKWrapper.handleHideHeader()
            }
            else -> {
                val presenter = target as PaymentWebViewPresenter
                presenter.view?.close()
            }
        }
    }
}
