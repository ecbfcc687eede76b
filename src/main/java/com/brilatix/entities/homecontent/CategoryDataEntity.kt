package com.brilatix.entities.homecontent

import java.io.Serializable

data class CategoryDataEntity(
    val uuid: String?,
    val name: String?,
    val contents: List<CategoryInfoEntity>?
) : Serializable
