/*
 * Opens the given URL in a view activity once the building repository reports the default
 * building. The load's success or failure both lead to the same callback, so the page always
 * opens, with or without a building. The callback calls prepareUrl, which layers query parameters
 * onto the URL: the access token, the scheme and host of the farm saved in shared preferences, and
 * the building uuid when one is known.
 */
package com.brilatix.app.di.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.google.gson.Gson
import com.brilatix.core.di.SalesforceListener
import com.brilatix.core.utils.extensions.addOrReplaceParameter
import com.brilatix.entities.farm.FarmEntity
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.utils.tokenprovider.TokenProvider
import javax.inject.Inject
import timber.log.Timber

class SalesforceListenerImpl @Inject constructor(
	context: Context,
	val tokenProvider: TokenProvider,
	val sharedPreferences: SharedPreferences,
	val buildingsPublicRepository: BuildingsPublicRepository
) : SalesforceListener {

	override fun openSalesforceMiniapp(
		context: Context,
		url: String,
		voucherCodeName: String?
	) {
		// Receives the default building's uuid, or null when it could not be loaded
		val callback: (String?) -> Unit = { buildingUuid ->
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse(prepareUrl(url, buildingUuid)))
			if (context !is Activity) {
				// Starting an activity from a non-Activity context, such as the application
				// context, requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			context.startActivity(intent)
		}
		// No schedulers are set here, so the callback runs on whatever thread this stream emits
		// on.
		buildingsPublicRepository.getDefaultBuilding()
			.subscribe({ callback(it.uuid) }, {
				Timber.e(it)
				// A failed load still opens the page, just without the buildingUuid parameter.
				callback(null)
			})
	}

	// Adds the access token, the selected farm's base url and, if known, the building uuid
	private fun prepareUrl(url: String, buildingUuid: String?): String {
		val tokenUrl = Uri.parse(url).addOrReplaceParameter("accessToken", tokenProvider.getToken())
		val farm = sharedPreferences.getString("selected_farm", null)
			?.let { Gson().fromJson(it, FarmEntity::class.java) }
		val baseUri = Uri.parse(farm?.url ?: "https://ffm.example")
		val salesForceUrl = tokenUrl.addOrReplaceParameter("baseUrl", "${baseUri.scheme}://${baseUri.host}")
		// A blank uuid is treated like null and adds no parameter.
		return if (buildingUuid.isNullOrBlank()) {
			salesForceUrl.toString()
		} else {
			salesForceUrl.addOrReplaceParameter("buildingUuid", buildingUuid).toString()
		}
	}

	companion object
}
