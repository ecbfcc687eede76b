/*
 * A null baseUrl, once stored, clears the saved URL, because SharedPreferences.putString with null
 * removes the key.
 */
package com.brilatix.app.data.whitelabelbaseurl.entities

data class WhitelabelBaseUrlResponse(val baseUrl: String?)
