package com.brilatix.app.data.theme.entities

import com.brilatix.entities.theme.ThemeEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Theme(
        @Json(name = "id") val themeId: Long,
        @Json(name = "name") val name: String? = "",
        @Json(name = "description") val description: String? = "",
        @Json(name = "header_image_url") val headerImageUrl: String? = "",
        @Json(name = "header_image_url_white") val headerImageUrlWhite: String? = "",
        @Json(name = "portfolio_logo_url") val portfolioLogoUrl: String? = "",
        @Json(name = "building_logo_url") val buildingLogoUrl: String? = "",
        @Json(name = "loading_image_url") val loadingImageUrl: String? = "",
        @Json(name = "primary_color") val primaryColor: String? = "",
        @Json(name = "secondary_color") val secondaryColor: String? = "",
        @Json(name = "accent_color") val accentColor: String? = "",
        @Json(name = "gradient_1") val gradient1: String? = "",
        @Json(name = "gradient_2") val gradient2: String? = "",
        @Json(name = "display_building_image") val displayBuildingImage: Boolean? = false,
        @Json(name = "display_logo_for_title") val displayLogoForTitle: Boolean? = false,
        @Json(name = "display_portfolio_logo") val displayPortfolioLogo: Boolean? = false,
        @Json(name = "icon_color") val iconColor: String? = "",
        @Json(name = "utility_buttons_location") val utilityButtonsLocation: String? = "",
        @Json(name = "template_name") val templateName: String? = "",
        @Json(name = "home_header_image_url") val homeHeaderImageUrl: String? = "",
        @Json(name = "header_title") val headerTitle: String? = "",
        @Json(name = "header_title_position") val headerTitlePosition: String?,
        @Json(name = "app_icon_android") val appIconAndroid: String?,
        @Json(name = "app_icon_ios") val appIconIos: String?,
        @Json(name = "created_at") val createdAt: String?,
        @Json(name = "updated_at") val updatedAt: String?,
        @Json(name = "deleted_at") val deletedAt: String?,
        @Json(name = "primary_font_color") val primaryFontColor: String?,
        @Json(name = "primary_font_weight") val primaryFontWeight: String?,
        @Json(name = "secondary_font_color") val secondaryFontColor: String?,
        @Json(name = "secondary_font_weight") val secondaryFontWeight: String?,
        val buildingUuid: String?,
        @Json(name = "font") val fontHolder: FontsHolder?
) : Serializable {

    // The arguments are positional, so their order must match the ThemeEntity constructor exactly.
    // Most of them are String?, so a reordering here or there would still compile while putting
    // values into the wrong fields, for example primaryColor into secondaryColor. When "font" is
    // absent or null, the entity gets a null font instead of a converted one.
    fun toDomainEntity() =
            ThemeEntity(
                    themeId,
                    name,
                    description,
                    headerImageUrl,
                    headerImageUrlWhite,
                    portfolioLogoUrl,
                    buildingLogoUrl,
                    loadingImageUrl,
                    primaryColor,
                    secondaryColor,
                    accentColor,
                    gradient1,
                    gradient2,
                    displayBuildingImage,
                    displayLogoForTitle,
                    displayPortfolioLogo,
                    iconColor,
                    utilityButtonsLocation,
                    templateName,
                    homeHeaderImageUrl,
                    headerTitle,
                    headerTitlePosition,
                    appIconAndroid,
                    appIconIos,
                    createdAt,
                    updatedAt,
                    deletedAt,
                    primaryFontColor,
                    primaryFontWeight,
                    secondaryFontColor,
                    secondaryFontWeight,
                    buildingUuid,
                    fontHolder?.toDomainEntity()
            )
}
