/*
 * Declares loading of universal content for a request as a stream of Resource values. It also
 * declares three ways to get a building's sanitized tags, each a Single of the bare list without a
 * Resource wrapper.
 */
package com.brilatix.services

import com.brilatix.app.data.homecontent.entities.UniversalContentRequest
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.UniversalContentEntity
import com.brilatix.entities.richtext.SanitizedTagEntity
import io.reactivex.Observable
import io.reactivex.Single

interface UniversalContentRepository {

    fun loadContent(request: UniversalContentRequest): Observable<Resource<UniversalContentEntity>>

    fun loadSanitizedTags(buildingUuid: String): Single<List<SanitizedTagEntity>>

    fun loadCachedSanitizedTags(buildingUuid: String): Single<List<SanitizedTagEntity>>

    fun getSanitizedTagsForBuilding(buildingUuid: String): Single<List<SanitizedTagEntity>>
}
