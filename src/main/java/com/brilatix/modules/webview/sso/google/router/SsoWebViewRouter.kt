/*
 * Closes the SSO web view screen by finishing the fragment's host activity; if the fragment is
 * detached, nothing happens.
 */
package com.brilatix.modules.webview.sso.google.router

import com.brilatix.modules.webview.sso.google.contract.SsoWebViewContract
import com.brilatix.modules.webview.sso.google.view.SsoWebViewFragment

import javax.inject.Inject

class SsoWebViewRouter @Inject constructor(private val fragment: SsoWebViewFragment) :
    SsoWebViewContract.Router {

    override fun finish() {
        fragment.activity?.finish()
    }
}
