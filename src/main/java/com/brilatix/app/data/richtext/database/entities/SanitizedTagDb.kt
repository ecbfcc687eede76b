package com.brilatix.app.data.richtext.database.entities

import androidx.room.Entity
import com.brilatix.entities.richtext.SanitizedTagEntity

/** A tag to sanitize, as the backend sends it (without building) and as it is kept per building. */
@Entity(tableName = "sanitized_tag", primaryKeys = ["buildingUuid", "uuid"])
data class SanitizedTagDb(val uuid: String, val tag: String, val buildingUuid: String = "") {

    fun toEntity() = SanitizedTagEntity(uuid, tag)
}
