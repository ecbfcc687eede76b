/*
 * Retrofit declaration of the one request that fetches a building's theme as a Theme.
 */
package com.brilatix.app.data.theme.services

import com.brilatix.app.data.theme.entities.Theme
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface ThemeApiService {

    @GET("buildings/{buildingUuid}/theme")
    fun getTheme(@Path("buildingUuid") buildingUuid: String): Single<Theme>
}
