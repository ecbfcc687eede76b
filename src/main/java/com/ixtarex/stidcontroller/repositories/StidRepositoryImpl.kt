package com.ixtarex.stidcontroller.repositories

import com.ixtarex.stidcontroller.entities.UUIDResponseEntity
import com.ixtarex.stidcontroller.services.StidApiService
import com.ixtarex.stidcontroller.services.StidRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class StidRepositoryImpl @Inject constructor(
    val service: StidApiService
) : StidRepository {

    override fun getUUIDV3(latitude: String?, longitude: String?, timestamp: String?, generation_id: String?): Single<UUIDResponseEntity> {
        // The service takes the last two arguments in swapped order
        return service.getUUIDV3(latitude, longitude, generation_id, timestamp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Because observeOn comes before map, this conversion runs on the Android main
                // thread rather than on the IO thread.
                it.toDomainEntity()
            }
    }


}
