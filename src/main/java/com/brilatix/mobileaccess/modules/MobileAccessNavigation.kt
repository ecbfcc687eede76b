package com.brilatix.mobileaccess.modules

import androidx.fragment.app.Fragment
import com.brilatix.mobileaccess.modules.card.view.CardFragment
import com.brilatix.mobileaccess.modules.kastle.card.view.KastleCardFragment
import com.brilatix.mobileaccess.modules.proxy.view.ProxyMobileAccessFragment
import com.brilatix.modules.email.router.showNext

/** The mobile-access card screen takes this screen's place in its container; back returns here. */
fun Fragment.openMobileAccessCard() = openMobileAccessScreen(CardFragment.newInstance())

/** The Kastle card screen, for a building whose access control is Kastle. */
fun Fragment.openKastleMobileAccessCard() = openMobileAccessScreen(KastleCardFragment.newInstance())

/** The Proxy mobile-access screen (view all's PROXY route). */
fun Fragment.openProxyMobileAccess() = openMobileAccessScreen(ProxyMobileAccessFragment.newInstance())

private fun Fragment.openMobileAccessScreen(screen: Fragment) {
    if (isAdded) showNext(screen)
}
