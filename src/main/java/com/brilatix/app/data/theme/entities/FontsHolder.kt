package com.brilatix.app.data.theme.entities

import com.brilatix.app.data.webidentity.entities.FontResponse
import com.brilatix.app.data.webidentity.entities.FontsHolderResponse
import com.brilatix.entities.theme.FontEntity
import com.brilatix.entities.theme.FontsHolderEntity

/**
 * The theme's "font" object has the same keys as the web-identity one, so both read it through
 * FontsHolderResponseJsonAdapter.
 */
typealias FontsHolder = FontsHolderResponse

fun FontsHolder.toDomainEntity() =
    FontsHolderEntity(header?.toDomainEntity(), title?.toDomainEntity(), body?.toDomainEntity())

fun FontResponse.toDomainEntity() = FontEntity(url, fontFamily)
