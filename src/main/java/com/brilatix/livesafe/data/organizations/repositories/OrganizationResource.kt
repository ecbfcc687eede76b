package com.brilatix.livesafe.data.organizations.repositories

import com.brilatix.core.data.repository.Resource
import com.brilatix.livesafe.data.organizations.entities.Organization

/** The service's Organization is also the entity handed to callers. */
fun Resource<Organization>.asEntity(): Resource<Organization> = Resource.from(this)
