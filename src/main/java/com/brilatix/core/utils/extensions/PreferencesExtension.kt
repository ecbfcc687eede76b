package com.brilatix.core.utils.extensions

import android.content.SharedPreferences
import com.brilatix.core.entities.localization.Language
import com.google.gson.Gson

/**
 * The language the user picked, stored as JSON under "selected_language"; null when none is.
 */
fun SharedPreferences.getSelectedLanguage(): Language? =
    getString("selected_language", null)?.let { Gson().fromJson(it, Language::class.java) }
