package com.brilatix.utils.entities

import com.brilatix.app.data.track.entities.v1.TrackEventV1ContentType
import com.brilatix.entities.homecontent.CategoryInfoEntity

/** Home content items carry no type of their own: they are tracked as posts. */
fun CategoryInfoEntity.getContentTypeForTracking(): String = TrackEventV1ContentType.POST.displayName

@JvmName("contentTypeForTracking")
fun getContentTypeForTracking(item: CategoryInfoEntity): String = item.getContentTypeForTracking()
