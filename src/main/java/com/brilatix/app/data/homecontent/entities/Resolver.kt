package com.brilatix.app.data.homecontent.entities

import com.brilatix.entities.homecontent.ResolverEntity
import com.squareup.moshi.JsonClass
import java.io.Serializable

/** No caller reads a resolver's fields, so none are kept. */
@JsonClass(generateAdapter = true)
class Resolver : Serializable {

    fun toDomainEntity() = ResolverEntity()
}
