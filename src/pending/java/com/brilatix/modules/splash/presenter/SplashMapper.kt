/*
 * Shared RxJava functions for the splash flow. Error fallbacks log where needed and substitute a
 * default value so chains continue. Mappers convert data-layer types to domain entities, and the
 * Resource mappers keep status and error while converting only the payload, so a null payload
 * stays null.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.app.data.buildings.entities.Building
import com.brilatix.app.data.homecontent.entities.CategoryInfo
import com.brilatix.app.data.officecapacity.entities.OfficeRequest
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.orderahead.data.entities.company.CompaniesResponse
import io.reactivex.functions.Function
import timber.log.Timber

class SplashMapper {
    companion object {
        /**
         * Lets the chain continue after logging, with a building whose uuid is empty.
         */
        val primaryBuildingOrEmpty = Function<Throwable, BuildingEntity> {
            Timber.e(it, "Unable to get primary building")
            BuildingEntity(uuid = "")
        }

        val buildingToDomain = Function<Building, BuildingEntity> { it.toDomainEntity() }

        /**
         * Turns any home-content error into an empty list without logging it.
         */
        val emptyHomeContentOnError = Function<Throwable, List<Any>> { listOf() }

        /**
         * The when covers every Status, so each resource keeps its status while its data is
         * converted.
         */
        val categoryInfoResourceToDomain = Function<Resource<CategoryInfo>, Resource<*>> {
            when (it.status) {
                Status.LOADING -> Resource.loading(it.data?.toDomainEntity())
                Status.ERROR -> Resource.error(it.error, it.data?.toDomainEntity())
                Status.SUCCESS -> Resource.success(it.data?.toDomainEntity())
            }
        }

        /**
         * Each request in the list is converted in order; a null list stays null.
         */
        val officeRequestsResourceToDomain = Function<Resource<List<OfficeRequest>>, Resource<*>> {
            when (it.status) {
                Status.LOADING -> Resource.loading(it.data?.map { request -> request.toDomainEntity() })
                Status.ERROR -> Resource.error(it.error, it.data?.map { request -> request.toDomainEntity() })
                Status.SUCCESS -> Resource.success(it.data?.map { request -> request.toDomainEntity() })
            }
        }

        /**
         * Yields null when the building has no uuid.
         */
        val buildingUuid = Function<BuildingEntity, String?> { it.uuid }

        /**
         * Logs the failure and substitutes an empty string so the chain keeps going.
         */
        val buildingUuidOrEmpty = Function<Throwable, String> {
            Timber.e(it, "Unable to retrieve building uuid")
            ""
        }

        /**
         * Joins the pages in order into one list; for example [[a, b], [c]] becomes [a, b, c].
         */
        val flattenContentPages = Function<List<List<*>>, List<Any?>> { it
            .flatMap { page -> page }
        }

        val companiesToDomain = Function<CompaniesResponse, Any> { it.toDomainEntity() }
    }
}
