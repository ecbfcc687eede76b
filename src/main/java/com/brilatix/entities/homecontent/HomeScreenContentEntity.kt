/*
 * A Serializable holder for a nullable list of category data.
 */
package com.brilatix.entities.homecontent

import java.io.Serializable

data class HomeScreenContentEntity(val categories: List<CategoryDataEntity>?) : Serializable
