/*
 * A Serializable wrapper around a nullable list of ResolverEntity values.
 */
package com.brilatix.entities.homecontent

import java.io.Serializable

data class ExecutionEntity(val resolvers: List<ResolverEntity>?) : Serializable
