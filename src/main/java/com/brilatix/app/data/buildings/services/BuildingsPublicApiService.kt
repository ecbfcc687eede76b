package com.brilatix.app.data.buildings.services

import com.brilatix.app.data.buildings.entities.Building
import io.reactivex.Single
import retrofit2.http.GET

interface BuildingsPublicApiService {

    /** The buildings of the signed-in user. */
    @GET("buildings")
    fun getBuildings(): Single<List<Building>>
}
