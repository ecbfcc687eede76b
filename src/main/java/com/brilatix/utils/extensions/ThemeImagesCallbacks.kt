package com.brilatix.utils.extensions

/** Handed as doOnIgnore when loading a theme's images: an image url that is not http(s) loads nothing. */
object LoadThemeImagesCallback : () -> Unit {
    override fun invoke() = Unit
}

/** The same doOnIgnore, under the name the buildings screen's ThemeImageUrlHandler uses. */
typealias ThemeEntityExtensionsKtLoadThemeImagesCallback = LoadThemeImagesCallback
