package com.brilatix.app.di.info

import android.content.Context
import com.brilatix.core.services.LocalizedStringsProvider
import javax.inject.Inject

/** Texts are the app's string resources, named by their keys; a key without one has no text. */
class LocalizedStringsProviderImpl @Inject constructor(private val context: Context) : LocalizedStringsProvider {

    override fun getValues(keys: List<String>, callback: (Map<String, String>) -> Unit) {
        callback(keys.mapNotNull { key -> text(key)?.let { key to it } }.toMap())
    }

    override fun getValue(key: String, callback: (String) -> Unit) {
        callback(text(key).orEmpty())
    }

    private fun text(key: String): String? =
        context.resources.getIdentifier(key, "string", context.packageName).takeIf { it != 0 }?.let(context::getString)
}
