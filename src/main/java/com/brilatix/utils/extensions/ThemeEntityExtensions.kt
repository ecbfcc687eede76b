/*
 * Turns image paths on a ThemeEntity into bitmaps and passes them to a caller-supplied callback.
 * Each path is prefixed with a fixed image host and loaded asynchronously. Header loads chain into
 * a logo fetch, so the callback is reached only after both results. A missing path sends nulls
 * straight away, and an ignored load, whose handler is empty, leads to no callback at all.
 */
package com.brilatix.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import com.brilatix.core.utils.extensions.loadImageAsBitmap
import com.brilatix.core.utils.extensions.runNotEmpty
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.utils.themeprovider.ThemeProviderFactory

/**
 * The background bitmap passes through unchanged; only the logo slot depends on the load, and it
 * is null on failure or when the theme or its logo path is absent.
 */
fun ThemeEntity?.loadBuildingLogo(context: Context, backgroundBitmap: Bitmap?, presenterMethod: (Bitmap?, Bitmap?) -> Unit) {
    this?.buildingLogoUrl?.runNotEmpty { url ->
        context.loadImageAsBitmap(
            "https://vendor-images.example/%s".format(url),
            doOnIgnore = { /* do nothing */ },
            doOnSuccess = { bitmap: Bitmap -> presenterMethod(backgroundBitmap, bitmap) },
            doOnFailure = { presenterMethod(backgroundBitmap, null) }
        )
        // return@runNotEmpty nothing on purpose to cover both "buildingLogoUrl?.runNotEmpty" and "else" case with the same logic
    } ?: presenterMethod(backgroundBitmap, null)
}

fun ThemeEntity.loadThemeImages(context: Context,
                                 callback: (headerImage: Bitmap?,
                                            logoImage: Bitmap?) -> Unit,
                                isRefreshHomeScreenUiEnabled: Boolean = false) {
   // The factory is created only when a header path exists. The logo is requested whether the
   // header load succeeds or fails, with the header slot null on failure and the flag forwarded to
   // getLogoBitmap.
   homeHeaderImageUrl?.runNotEmpty { url ->
       ThemeProviderFactory(
           context,
           this
       ).also { factory ->
           context.loadImageAsBitmap(
               "https://vendor-images.example/%s".format(url),
               doOnIgnore = { /* do nothing */ },
               doOnSuccess = { bitmap: Bitmap ->
                   factory.getLogoBitmap({ logoBitmap -> callback(bitmap, logoBitmap) }, isRefreshHomeScreenUiEnabled)
               },
               doOnFailure = {
                   factory.getLogoBitmap({ logoBitmap -> callback(null, logoBitmap) }, isRefreshHomeScreenUiEnabled)
               }
           )
       }
       // return@runNotEmpty nothing on purpose to cover both "homeHeaderImageUrl?.runNotEmpty" and "else" case with the same logic
   } ?: callback(null, null)
}

/**
 * Both logo outcomes forward whatever logo value getLogoBitmap supplies, so the presenter is
 * called the same way whether the logo load succeeds or fails.
 */
fun ThemeEntity?.loadThemeImagesForSplash(context: Context, presenterMethod: (Bitmap?, Bitmap?) -> Unit) {
    this?.homeHeaderImageUrl?.runNotEmpty { url ->
        context.loadImageAsBitmap(
            "https://vendor-images.example/%s".format(url),
            doOnIgnore = { /* do nothing */ },
            doOnSuccess = { bitmap: Bitmap ->
                this.getLogoBitmap(
                    context,
                    onFailure = { logo -> presenterMethod(bitmap, logo) },
                    onSuccess = { logo -> presenterMethod(bitmap, logo) }
                )
            },
            doOnFailure = {
                this.getLogoBitmap(
                    context,
                    onFailure = { logo -> presenterMethod(null, logo) },
                    onSuccess = { logo -> presenterMethod(null, logo) }
                )
            }
        )
        // return@runNotEmpty nothing on purpose to cover both "homeHeaderImageUrl?.runNotEmpty" and "else" case with the same logic
    } ?: presenterMethod(null, null)
}
