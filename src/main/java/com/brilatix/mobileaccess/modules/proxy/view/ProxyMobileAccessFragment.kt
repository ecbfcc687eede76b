/*
 * Hosts either the SDK's sign-in step or the signed-in card inside one FrameLayout that it creates
 * in code. onViewCreated starts the SDK manager, and its startup callback picks a branch by
 * whether the manager reports a signed-in e-mail. showSignIn loads the cached user and puts a
 * WelcomeFragment into the container, with this fragment as its listener; onSignIn then switches
 * to showCard. The SDK manager is looked up through the application's component on every access
 * instead of being held in a field.
 */
package com.brilatix.mobileaccess.modules.proxy.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import co.rallaro.sdk.ui.fragments.AuthFragment
import co.rallaro.sdk.ui.fragments.WelcomeFragment
import com.brilatix.app.HqoApplication
import com.brilatix.mobileaccess.R
import com.brilatix.mobileaccess.data.proxysdkmanager.ProxySdkManager
import timber.log.Timber

/**
 * The Proxy mobile-access screen: the Proxy SDK's sign-in step with the user's work e-mail until they are signed in to
 * Proxy, then their Proxy card, which opens the door through the reader in range and shows its answer.
 */
class ProxyMobileAccessFragment : Fragment(), AuthFragment.Listener {

    /**
     * Resolved through requireActivity on every read, so it may only be read while the fragment is
     * attached.
     */
    private val component get() = (requireActivity().application as HqoApplication).component
    private val proxySdkManager: ProxySdkManager get() = component.proxySdkManager()

    /**
     * The container's id is the target of the child transaction in showSignIn and of
     * findFragmentById in showCard.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.proxy_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        proxySdkManager.startup {
            // The startup callback can arrive after the view is destroyed. Both branches need the
            // view or the child fragment manager, so a late callback is dropped.
            if (this@ProxyMobileAccessFragment.view == null) return@startup
            if (proxySdkManager.signedInEmail != null) showCard() else showSignIn()
        }
    }

    private fun showSignIn() {
        // isAdded is checked again inside the callback because the cached user can arrive after
        // the fragment is detached. A failed load is only logged, and the container stays empty.
        component.userInfoRepository().loadCachedUserInfo().subscribe({ user ->
            if (!isAdded) return@subscribe
            val appName = getString(R.string.app_name)
            val welcome = WelcomeFragment().apply {
                arguments = bundleOf(
                    "co.rallaro.sdk.auth.appname" to appName,
                    "co.rallaro.sdk.auth.email" to user.email
                )
                listener = this@ProxyMobileAccessFragment
            }
            childFragmentManager.beginTransaction().replace(R.id.proxy_content, welcome).commit()
        }, Timber::e)
    }

    /**
     * The e-mail argument is ignored; showCard reads the manager's signed-in e-mail instead.
     */
    override fun onSignIn(email: String?) = showCard()

    private fun showCard() {
        val content = requireView() as FrameLayout
        // The sign-in fragment is removed, if there is one, before the card is added to the same
        // container, so the two are not shown together.
        childFragmentManager.findFragmentById(R.id.proxy_content)?.let { childFragmentManager.beginTransaction().remove(it).commit() }
        val answer = TextView(requireContext())
        val card = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.white)
            addView(TextView(context).apply { text = getString(R.string.proxy_screen_signed_in_as, proxySdkManager.signedInEmail) })
            addView(Button(context).apply {
                text = getString(R.string.proxy_screen_open_door)
                // Each tap calls openDoor, and the status string from its callback replaces the
                // answer text; the callback's first argument is ignored.
                setOnClickListener { proxySdkManager.openDoor { _, status -> answer.text = status } }
            })
            addView(answer)
        }
        content.addView(card)
    }

    companion object {
        fun newInstance() = ProxyMobileAccessFragment()
    }
}
