/*
 * Declares a building's utility buttons as TraitEntity lists, through an RxJava Observable, a Flow
 * of Resource values, or a suspend cached read.
 */
package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.trait.TraitEntity
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface UtilityButtonsRepository {

    fun getUtilityButtons(buildingUuid: String): Observable<List<TraitEntity>>

    fun loadUtilityButtons(buildingUuid: String?): Flow<Resource<List<TraitEntity>>>

    suspend fun loadCachedUtilityButtons(buildingUuid: String?): Resource<List<TraitEntity>>

    fun clearSelectedSubCategoryIds()
}
