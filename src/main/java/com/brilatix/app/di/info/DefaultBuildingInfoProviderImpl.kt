/*
 * Hands out the default building by passing on the public buildings repository's Single; nothing
 * is fetched or cached here.
 */
package com.brilatix.app.di.info

import com.brilatix.core.di.DefaultBuildingProvider
import com.brilatix.services.BuildingsPublicRepository
import javax.inject.Inject

class DefaultBuildingInfoProviderImpl @Inject constructor(
    private val buildingsPublicRepository: BuildingsPublicRepository
) : DefaultBuildingProvider {

    override val getDefaultBuilding get() = buildingsPublicRepository.defaultBuilding
}
