/*
 * Shows a welcome screen from which the user starts sign-in for an email passed in by the caller.
 * onCreate reads the app icon, app name and email from the arguments, and onViewCreated later uses
 * them for the subtitle and icon. The theme mode decides which icon views and footer are visible
 * and what color the button gets. A click runs onSignIn, which marks the button busy, asks
 * ProxySDK for verification and clears the busy state when the callback returns.
 */
package co.rallaro.sdk.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.NonNull

import co.rallaro.sdk.ProxySDK
import co.rallaro.sdk.ProxySDKUITheme
import co.rallaro.sdk.R
import co.rallaro.sdk.api.http.ApiCallback
import co.rallaro.sdk.util.ViewUtil

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class WelcomeFragment : AuthFragment() {
  private var email: String? = null
  private lateinit var done: Button
  private var appName: String? = null
  private var appIcon = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      // Without arguments all three keep their defaults: icon 0, and null name and email.
      appIcon = requireArguments().getInt("co.rallaro.sdk.auth.appicon", 0)
      appName = requireArguments().getString("co.rallaro.sdk.auth.appname", null)
      email = requireArguments().getString("co.rallaro.sdk.auth.email", null)
    }
  }

  override fun getLayoutId(): Int = R.layout.auth_welcome_fragment

  private fun onSignIn() {
    // When validate() fails, no request is sent and the button is never marked busy.
    if (!validate()) {
      return
    }
    setBusy(done)
    ProxySDK.requestVerification(email, object : ApiCallback<Void?>() {
      override fun onFailure(throwable: Throwable) {
        Timber.e(Exception(throwable), "Failed: %s", throwable.message)
        this@WelcomeFragment.onFailure()
      }

      override fun onSuccess(void: Void?) {
        this@WelcomeFragment.onSuccess()
        // The busy state is cleared before the listener gets the email, and a null listener makes
        // the !! throw here.
        listener!!.onSignIn(email)
      }
    })
  }

  override fun onFailure() {
    super.onFailure()
    setBusy(done, false)
  }

  override fun onSuccess() {
    super.onSuccess()
    setBusy(done, false)
  }

  public override fun onViewCreated(@NonNull view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val description = view.findViewById<TextView>(R.id.description)
    description.text = resources.getString(R.string.auth_welcome_subtitle, appName)
    done = view.findViewById(R.id.sign_in)
    done.setOnClickListener { onSignIn() }
    val proxyIcon = view.findViewById<View>(R.id.proxy_icon)
    val proxyFooter = view.findViewById<View>(R.id.proxy_footer)
    val appIconCircleImageView = view.findViewById<CircleImageView>(R.id.app_icon)
    val appIconBrandedCircleImageView = view.findViewById<CircleImageView>(R.id.app_icon_branded)
    var color = R.color.accent
    val theme = ProxySDK.getUITheme()
    // The branded layout is used only when a theme exists and its mode is BRANDED; a null theme
    // falls through to the default layout.
    if (theme != null && theme.getMode() === ProxySDKUITheme.ProxySDKUIThemeMode.BRANDED) {
      proxyIcon.visibility = View.GONE
      appIconCircleImageView.visibility = View.GONE
      proxyFooter.visibility = View.VISIBLE
      appIconBrandedCircleImageView.visibility = View.VISIBLE
      appIconBrandedCircleImageView.setImageResource(appIcon)
      val themeColor = theme.getColor()
      // A theme color of 0 counts as unset, so the accent color stays.
      if (themeColor != 0) {
        color = themeColor
      }
    } else {
      proxyIcon.visibility = View.VISIBLE
      appIconCircleImageView.visibility = View.VISIBLE
      appIconCircleImageView.setImageResource(appIcon)
      proxyFooter.visibility = View.GONE
      appIconBrandedCircleImageView.visibility = View.GONE
    }
    // The same resolved color is used for the button text and its compound drawable tint.
    done.setTextColor(resources.getColor(color))
    ViewUtil.setCompoundDrawableTint(done, resources.getColor(color))
  }

  companion object {
    // Sign-in click entry used by WelcomeFragmentExternalSyntheticLambda0.
    @JvmStatic
    fun onSignInClicked(fragment: WelcomeFragment, view: View?) {
      fragment.onSignIn()
    }
  }
}
