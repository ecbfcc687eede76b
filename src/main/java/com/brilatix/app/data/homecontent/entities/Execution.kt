/*
 * Moshi-parsed wrapper around a list of resolvers that converts into the domain ExecutionEntity.
 */
package com.brilatix.app.data.homecontent.entities

import com.brilatix.entities.homecontent.ExecutionEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Execution(
    @Json(name = "resolvers")
    val resolvers: List<Resolver>? = emptyList()
) : Serializable {

    /**
     * Null resolvers stay null in the entity rather than becoming an empty list.
     */
    fun toDomainEntity(): ExecutionEntity =
        ExecutionEntity(resolvers = resolvers?.map { it.toDomainEntity() })
}
