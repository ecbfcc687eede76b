/*
 * Builds a new map of app, device, building and locale headers on each call. Every call reads
 * shared preferences, the telephony service and the database again, and the building lookup blocks
 * the calling thread. The anonymous id and app instance id are left out when absent, while a
 * missing building still gives an empty header.
 */
package com.brilatix.app.interceptors

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.core.services.UniversalHeadersProvider
import com.brilatix.core.utils.extensions.getSelectedLanguage
import com.brilatix.utils.DeviceHelpers

import io.reactivex.Single

import java.util.Locale
import java.util.UUID

import javax.inject.Inject

class UniversalHeadersProviderImpl @Inject constructor(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val userInfoDao: UserInfoDao,
    private val buildingsDao: BuildingDao
) : UniversalHeadersProvider {

    @SuppressLint("HardwareIds")
    override fun getHeaders(): Map<String, String> {
        val manager: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Release code name of the running SDK level (only the int fields: Robolectric adds one of its own)
        val codeName: String =
            Build.VERSION_CODES::class.java.fields.find { it.type == Int::class.java && it.getInt(Build.VERSION_CODES::class) == Build.VERSION.SDK_INT }?.name
                ?: "UNKNOWN"

        val headers = mutableMapOf<String, String>()
        headers["Accept"] = "application/vnd.hqo.v1+json"
        // The preference key is itself a string resource fetched through Applanga. The header is
        // sent only when a value was stored under that resolved key.
        sharedPreferences.getString(Applanga.getStringNoDefaultValue(context, R.string.anonymous_id), null)?.let {
            headers["Anonymous-Id"] = it
        }
        headers["Content-Type"] = "application/json"
        headers["HqO-App-Brand"] = "LUMEN"
        // This formats as name.code, which gives "22.07.22.1659553343".
        headers["HqO-App-Version"] = "%s.%d".format("22.07.22", 1659553343)
        val appUuid: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        headers["HqO-App-UUID"] = appUuid
        // This is the same lookup as the building interceptor uses. A missing user, an empty
        // building list or a query error yields an empty string, but here the header is still set.
        val buildingUuid: String? = Single.fromCallable { userInfoDao.getUserData() }
            .map { userData -> buildingsDao.getBuildingsByUuid(userData.buildingUuid) }
            .map { buildings -> buildings.first() }
            .map { building -> building.uuid }
            .map { uuid -> uuid.toString() }
            .onErrorReturn { "" }
            .blockingGet()
        headers["HqO-Building-UUID"] = buildingUuid.orEmpty()
        headers["X-Requested-With"] = "XMLHttpRequest"
        headers["Hqo-Trace-Id"] = UUID.randomUUID().toString() // generated anew for each call
        headers["HqO-App-ID"] = "1"
        // The saved language's code is used when one is selected. Otherwise the device default is
        // sent as a language tag such as "en-US".
        headers["locale"] = sharedPreferences.getSelectedLanguage()?.languageCode
            ?: Locale.getDefault().toLanguageTag()
        // A blank stored id is treated as absent.
        sharedPreferences.getString("HqOAppInstanceUUID", null)?.takeIf { it.isNotBlank() }?.let {
            headers["HqO-App-Instance-UUID"] = it
        }
        headers["HqO-Device-OS"] = "Android"
        headers["HqO-Device-OS-Version"] = "$codeName - ${Build.VERSION.RELEASE}"
        headers["HqO-Device-Make"] = Build.MANUFACTURER
        headers["HqO-Device-Model"] = Build.MODEL
        headers["HqO-Device-Version"] = Build.DEVICE
        // This joins the SIM and network country codes, so "us" and "us" give "usus". Emulators
        // report "Simulator" instead.
        headers["HqO-Device-Carrier"] = if (DeviceHelpers.isEmulator()) {
            "Simulator"
        } else {
            (manager.simCountryIso.orEmpty()) + (manager.networkCountryIso.orEmpty())
        }
        return headers
    }

    companion object
}
