/*
 * Hands the app's Braze calls to the Appboy SDK; starting it only fetches the SDK's shared
 * instance for the context.
 */
package com.brilatix.app.di.info

import android.content.Context
import com.appboy.Appboy
import com.brilatix.core.di.AppboyListener
import javax.inject.Inject

class AppboyListenerImpl @Inject constructor() : AppboyListener {

    override fun initAppboy(context: Context) {
        Appboy.getInstance(context)
    }

    override fun sendBrazeIdentify(context: Context, uuid: String, firstName: String?, lastName: String?, email: String?,
                                   traits: Map<String, Any?>) {
        val appboy = Appboy.getInstance(context)
        appboy.changeUser(uuid)
        // changeUser runs first so these fields land on this uuid's profile; with no current user,
        // nothing is written.
        appboy.currentUser?.apply {
            setFirstName(firstName)
            setLastName(lastName)
            setEmail(email)
            traits.forEach { (key, value) -> setCustomUserAttribute(key, value) }
        }
    }
}
