package com.brilatix.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.utils.themeprovider.ThemeProviderFactory

/** The theme's building logo: onSuccess with it, or onFailure with null when there is none or it fails. */
fun ThemeEntity.getLogoBitmap(context: Context, onFailure: (Bitmap?) -> Unit, onSuccess: (Bitmap?) -> Unit) =
    ThemeProviderFactory(context, this).getLogoBitmap({ logo -> if (logo != null) onSuccess(logo) else onFailure(null) }, false)
