/*
 * Receives the message types MicroFrontendWebViewInterface decodes, called on a web view thread.
 */
package com.brilatix.modules.webview.combined.webinterface

interface MicroFrontendWebViewInterfaceCallback {

    fun onNavigationStateChanged()

    fun finish()

    fun hideBottomNavigationBar()
}
