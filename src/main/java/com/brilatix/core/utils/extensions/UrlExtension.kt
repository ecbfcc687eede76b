package com.brilatix.core.utils.extensions

import android.content.SharedPreferences
import android.net.Uri
import com.brilatix.entities.farm.FarmEntity
import com.google.gson.Gson

fun String?.insertBuildingUuid(buildingUuid: String): String? = this?.replace("{buildingUuid}", buildingUuid)

fun String?.insertCategoryUuid(categoryUuid: String): String? = this?.replace("{categoryUuid}", categoryUuid)

/** A PDF's address in an online viewer, which a web view shows as a page. */
fun String.linkForPdf(): String = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(this)

/** The backend's address as BaseUrlInterceptor picks it: the selected farm's, else the white-label base URL's, else the default. */
fun SharedPreferences.getBaseUrl(): String =
    getString("selected_farm", null)?.let { Gson().fromJson(it, FarmEntity::class.java) }?.url
        ?: getString("whitelabelBaseUrl", null) ?: "https://ffm.example"

/** This page on the backend's host (scheme, host and port of the base URL), as the app's calls go there too. */
fun Uri.onBaseUrl(sharedPreferences: SharedPreferences): Uri = Uri.parse(sharedPreferences.getBaseUrl()).let { base ->
    buildUpon().scheme(base.scheme).encodedAuthority(base.encodedAuthority).build()
}
