/*
 * Declares theme access per building: a stream of Resource values, one cached Resource, or the
 * bare ThemeEntity without a Resource wrapper.
 */
package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.theme.ThemeEntity
import io.reactivex.Observable
import io.reactivex.Single

interface ThemeRepository {

    fun loadTheme(buildingUuid: String?): Observable<Resource<ThemeEntity>>

    fun loadCachedTheme(buildingUuid: String?): Single<Resource<ThemeEntity>>

    fun getTheme(buildingUuid: String?): Single<ThemeEntity>
}
