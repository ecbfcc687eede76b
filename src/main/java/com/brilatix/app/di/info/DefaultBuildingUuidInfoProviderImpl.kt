/*
 * Adapts the public buildings repository to the core default-building contract by turning the
 * default building stream into its uuid.
 */
package com.brilatix.app.di.info

import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.services.BuildingsPublicRepository
import io.reactivex.Single
import javax.inject.Inject

class DefaultBuildingUuidInfoProviderImpl @Inject constructor(
    private val buildingsPublicRepository: BuildingsPublicRepository
) : DefaultBuildingUuidProvider {

    /**
     * Each read builds a new Single from defaultBuilding.
     */
    override val getDefaultBuildingUuid: Single<String>
        get() = buildingsPublicRepository.defaultBuilding.flatMap {
            Single.just(it.uuid)
        }
}
