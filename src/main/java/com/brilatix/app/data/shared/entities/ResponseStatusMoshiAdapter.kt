package com.brilatix.app.data.shared.entities

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class ResponseStatus { SUCCESS, ERROR }

/** Reads and writes a response's "status" as its lower-case name. */
class ResponseStatusMoshiAdapter {

    @FromJson
    fun fromJson(status: String) = ResponseStatus.valueOf(status.uppercase())

    @ToJson
    fun toJson(status: ResponseStatus) = status.name.lowercase()
}
