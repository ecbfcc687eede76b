/*
 * Reads a map of stored string values and copies them into this app's state. The "@Token" entry
 * goes to the presenter's token provider. The "persist:root" entry is a serialized state text
 * whose inner quotes are backslash-escaped, and regexes scan it for farm, language and selected
 * building. Farm and language are written to shared preferences. Each building match loads user
 * info and hands it to LoadContentConsumer, which saves that building as the default and continues
 * the flow.
 */
package com.brilatix.modules.splash.presenter

import android.view.View
import com.brilatix.app.data.farms.entities.Farm
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.localization.Language
import com.brilatix.core.utils.extensions.putSerializable
import com.brilatix.entities.homecontent.PreloadedHomeData
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.regex.Pattern
import timber.log.Timber

class CheckInfoFromRKStorageTask(private val values: Resource<Map<String, String>>,
                                 private val presenter: SplashPresenter,
                                 private val preloadedHomeData: PreloadedHomeData?,
                                 private val sharedElements: Map<View, String>,
                                 private val deeplinkParams: String?,
                                 private val isFirstLoad: Boolean) {

    fun execute() {
        // Only a finished load (success or error) is handled; any other status makes execute do
        // nothing.
        if (values.status == Status.SUCCESS || values.status == Status.ERROR) {
            // A null map, including an error that carries no data, is handled the same way as a
            // missing token.
            if (values.data == null) {
                presenter.onEmptyToken()
            } else {
                // A present token is stored and the is_user_authorized_via_sso flag is set to
                // false; a missing "@Token" key stores nothing and does not by itself call
                // onEmptyToken.
                values.data?.get("@Token")?.let {
                    presenter.tokenProvider.token = it
                    presenter.sharedPreferences.edit().putBoolean("is_user_authorized_via_sso", false).apply()
                }

                // Without "persist:root" the flow ends in onEmptyToken below, even if a token was
                // just stored.
                val rootLegacy = values.data?.get("persist:root")

                if (rootLegacy != null) {
                    // finding farm info
                    val pattern = Pattern.compile(",\\\\\"farm\\\\\":\\{[^\\}+]*\\}[^\\}+]*\\}")
                    // The pattern matches text like ,\"farm\":{...}...} with escaped quotes, up to
                    // the second closing brace. Each match is parsed on its own, so a later match
                    // overwrites the farm stored by an earlier one.
                    val matcher = pattern.matcher(rootLegacy)
                    while (matcher.find()) {
                        val data = matcher.group(0) ?: continue
                        // Removing the prefix leaves the brace-delimited farm text that the url
                        // and description patterns search.
                        val legacyFarmData = data.replace(",\\\"farm\\\":", "")
                        // getting url
                        var url: String? = null
                        val urlPattern = Pattern.compile("url\\\\\":[^,]*")
                        val urlMatcher = urlPattern.matcher(legacyFarmData)
                        // A value runs up to the next comma, so a comma inside it cuts it short.
                        // The loop keeps only the last match, then strips the key, backslashes and
                        // quotes; for example url\":\"abc\" becomes abc.
                        while (urlMatcher.find()) {
                            val rawUrl = urlMatcher.group(0) ?: continue
                            url = rawUrl
                                    .replace("url\\\":", "")
                                    .replace("\\", "")
                                    .replace("\"", "")
                        }
                        // getting description
                        var description: String? = null
                        val descriptionPattern = Pattern.compile("description\\\\\":[^,]*")
                        val descriptionMatcher = descriptionPattern.matcher(legacyFarmData)
                        while (descriptionMatcher.find()) {
                            val rawDescription = descriptionMatcher.group(0) ?: continue
                            description = rawDescription
                                    .replace("description\\\":", "")
                                    .replace("\\", "")
                                    .replace("\"", "")
                        }
                        // A Farm needs both fields. If either is missing, onEmptyToken is called,
                        // but the language and building parsing below still run.
                        if (url != null && description != null) {
                            val farm = Farm(url, description)
                            presenter.sharedPreferences.edit()
                                    .putSerializable("selected_farm", farm)
                                    .apply()
                        } else {
                            presenter.onEmptyToken()
                        }
                    }
                    // getting language data
                    val languagePattern = Pattern.compile("language\\\\\":[^,]*")
                    // Language is searched in the whole root text, not only in the farm text.
                    val languageMatcher = languagePattern.matcher(rootLegacy)
                    while (languageMatcher.find()) {
                        val data = languageMatcher.group(0) ?: continue
                        val languageCode = data.replace("language\\\":", "")
                                .replace("\\", "")
                                .replace("\"", "")
                        // Codes are compared with Language.languageCode ignoring case; an
                        // unmatched code gives null, and that null is what gets passed to
                        // putSerializable.
                        val language = Language.values()
                                .firstOrNull { language -> language.languageCode.equals(languageCode, true) }
                        presenter.sharedPreferences.edit()
                                .putSerializable("selected_language", language)
                                .apply()
                    }
                    // getting buildingUuid
                    val buildingUuidPattern = Pattern.compile("selectedBuildingUuid\\\\\":[^,]*")
                    val buildingUuidMatcher = buildingUuidPattern.matcher(rootLegacy)
                    // The match still holds the selectedBuildingUuid\": prefix and its quotes;
                    // LoadContentConsumer strips them.
                    while (buildingUuidMatcher.find()) {
                        val buildingUuid = buildingUuidMatcher.group(0) ?: continue
                        val userInfo = preloadedHomeData?.userInfo
                        // Preloaded user info is wrapped in a successful Resource, so no
                        // repository load is made.
                        val userInfoResource = if (userInfo != null) {
                            Observable.just(Resource.success(userInfo))
                        } else {
                            presenter.userInfoRepository.loadUserInfo()
                        }
                        // Class id 1 makes LoadContentConsumer read its input as a Resource and
                        // its extra as the deeplink parameters; errors here are only logged.
                        userInfoResource.subscribe(
                                LoadContentConsumer(1,
                                        presenter, deeplinkParams, sharedElements,
                                        buildingUuid, isFirstLoad, preloadedHomeData),
                                Consumer<Throwable> { Timber.e(it) }
                        )
                    }
                } else {
                    presenter.onEmptyToken()
                }
            }
        }
    }
}
