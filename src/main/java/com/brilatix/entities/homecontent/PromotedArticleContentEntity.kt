/*
 * A Serializable holder of a nullable list of CategoryInfoEntity entries.
 */
package com.brilatix.entities.homecontent

import java.io.Serializable

data class PromotedArticleContentEntity(val contents: List<CategoryInfoEntity>?) : Serializable
