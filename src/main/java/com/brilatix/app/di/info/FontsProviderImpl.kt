/*
 * Parses the saved font JSON and loads each role's Typeface on the io scheduler into a map keyed
 * by role, which the getters only read. A getter called right after handleCustomFonts may
 * therefore still get null. Downloads stay in the app's files directory under the URL's hash, so
 * later runs skip the network.
 */
package com.brilatix.app.di.info

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import com.brilatix.core.services.FontsProvider
import com.brilatix.entities.theme.FontEntity
import com.brilatix.entities.theme.FontsHolderEntity
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * The theme's fonts, stored beside its colours as JSON under "themeFonts". handleCustomFonts
 * fetches each font file once into the app's files and loads it; a font given only by family is
 * the system one. Until then, or for a role the theme has no font for, the getters give null.
 */
@Singleton
class FontsProviderImpl @Inject constructor(
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) : FontsProvider {

    /**
     * Filled from an io thread and read from callers' threads, hence a concurrent map.
     */
    private val typefaces = ConcurrentHashMap<String, Typeface>()

    override fun handleCustomFonts() {
        // Without saved fonts nothing is scheduled, and earlier typefaces stay.
        val fonts = sharedPreferences.getString("themeFonts", null)
            ?.let { Gson().fromJson(it, FontsHolderEntity::class.java) } ?: return
        Completable.fromAction {
            mapOf("header" to fonts.header, "title" to fonts.title, "body" to fonts.body).forEach { (role, font) ->
                font?.let {
                    // A failing font is logged with its role and skipped, so the other roles still
                    // load.
                    runCatching { load(it) }.onFailure { e -> Timber.e(e, "Unable to load the $role font") }.getOrNull()
                }?.let { typefaces[role] = it }
            }
        }.subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it, "Unable to load the theme fonts") })
    }

    private fun load(font: FontEntity): Typeface? {
        // Without a URL, the family name gives a system typeface; with neither, the role stays
        // unset.
        val url = font.url ?: return font.fontFamily?.let { Typeface.create(it, Typeface.NORMAL) }
        val file = File(context.filesDir, "fonts/${url.hashCode()}")
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            // A blocking download on the io thread; a failed status throws before any file is
            // written, so no error page is cached.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                check(response.isSuccessful) { "Font $url: HTTP ${response.code}" }
                file.writeBytes(response.body!!.bytes())
            }
        }
        return Typeface.createFromFile(file)
    }

    override fun getHeaderFont(): Typeface? = typefaces["header"]

    override fun getTitleFont(): Typeface? = typefaces["title"]

    override fun getBodyFont(): Typeface? = typefaces["body"]

    /**
     * Both derive from the loaded body font, so they are null until it loads.
     */
    override fun getBodyBoldFont(): Typeface? = bodyFont?.let { Typeface.create(it, Typeface.BOLD) }

    override fun getBodyRegularFont(): Typeface? = bodyFont?.let { Typeface.create(it, Typeface.NORMAL) }
}
