package com.ixtarex.stidcontroller.services

import com.ixtarex.stidcontroller.entities.UUIDResponseEntity
import io.reactivex.Single

/** Stand-in for the STid controller's repository interface (the STid SDK is not served): the vCard's UUID. */
interface StidRepository {
    fun getUUIDV3(latitude: String?, longitude: String?, timestamp: String?, generation_id: String?): Single<UUIDResponseEntity>
}
