package com.brilatix.entities.theme

import java.io.Serializable

/** The theme's parts that mini apps are handed; the building's theme as served here has none of them. */
data class ThemeLogoEntity(val imageUrl: String?) : Serializable

data class ThemeBackgroundEntity(val imageUrls: List<ThemeImageUrlEntity>?) : Serializable

data class ThemeImageUrlEntity(val site: String?, val path: String?) : Serializable
