/*
 * Supplies the default building as one Single value.
 */
package com.brilatix.core.di

import com.brilatix.core.entities.building.BuildingEntity
import io.reactivex.Single

interface DefaultBuildingProvider {
    val getDefaultBuilding: Single<BuildingEntity>
}
