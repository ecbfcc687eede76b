/*
 * One article entry: uuid, name and interval in seconds, all nullable.
 */
package com.brilatix.entities.homecontent

import java.io.Serializable

data class CategoryInfoEntity(
    val uuid: String?,
    val articleName: String?,
    val articleIntervalSeconds: Int?
) : Serializable
