/*
 * Supplies the default building's uuid as one Single value.
 */
package com.brilatix.core.di

import io.reactivex.Single

interface DefaultBuildingUuidProvider {
    val getDefaultBuildingUuid: Single<String>
}
