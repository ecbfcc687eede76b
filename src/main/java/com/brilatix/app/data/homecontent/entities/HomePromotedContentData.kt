/*
 * Moshi-parsed list of promoted contents, each converted element by element into a
 * PromotedArticleContentEntity.
 */
package com.brilatix.app.data.homecontent.entities

import com.brilatix.entities.homecontent.PromotedArticleContentEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class HomePromotedContentData(
    @Json(name = "contents")
    val contents: List<HomePromotedContent>? = emptyList(),
) : Serializable {

    /**
     * Conversion keeps order and length, and a null contents list, as from an explicit JSON null,
     * yields null contents.
     */
    fun toDomainEntity(): PromotedArticleContentEntity {
        return PromotedArticleContentEntity(
            contents = contents?.map { it.toDomainEntity() }
        )
    }
}
