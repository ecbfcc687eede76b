package com.brilatix.entities.theme

import java.io.Serializable

data class ThemeEntity(
    val themeId: Long,
    val name: String?,
    val description: String?,
    val headerImageUrl: String?,
    val headerImageUrlWhite: String?,
    val portfolioLogoUrl: String?,
    val buildingLogoUrl: String?,
    val loadingImageUrl: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val accentColor: String?,
    val gradient1: String?,
    val gradient2: String?,
    val displayBuildingImage: Boolean?,
    val displayLogoForTitle: Boolean?,
    val displayPortfolioLogo: Boolean?,
    val iconColor: String?,
    val utilityButtonsLocation: String?,
    val templateName: String?,
    val homeHeaderImageUrl: String?,
    val headerTitle: String?,
    val headerTitlePosition: String?,
    val appIconAndroid: String?,
    val appIconIos: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?,
    val primaryFontColor: String?,
    val primaryFontWeight: String?,
    val secondaryFontColor: String?,
    val secondaryFontWeight: String?,
    val buildingUuid: String?,
    val font: FontsHolderEntity?
) : Serializable
