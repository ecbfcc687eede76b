/*
 * Turns the resource stream from loadTheme into one theme. LOADING resources are skipped and the
 * first settled resource is taken. Its data is emitted, or an exception built from that resource
 * is thrown. A stream that ends while still LOADING fails with NoSuchElementException.
 */
package com.brilatix.app.data.theme.repositories

import com.brilatix.app.data.theme.database.dao.ThemeDao
import com.brilatix.app.data.theme.services.ThemeApiService
import com.brilatix.core.data.repository.Status
import com.brilatix.core.utils.extensions.exceptionFrom
import com.brilatix.entities.theme.ThemeEntity
import io.reactivex.Single
import javax.inject.Inject

class ThemeRepositoryImpl @Inject constructor(service: ThemeApiService, themesDb: ThemeDao) :
    BaseThemeRepositoryImpl(service, themesDb) {

    /** The theme once loaded; it fails when there is none. */
    override fun getTheme(buildingUuid: String?): Single<ThemeEntity> =
        loadTheme(buildingUuid).skipWhile { it.status == Status.LOADING }.firstOrError()
            .map { it.data ?: throw exceptionFrom(it, "No theme for building $buildingUuid") }
}
