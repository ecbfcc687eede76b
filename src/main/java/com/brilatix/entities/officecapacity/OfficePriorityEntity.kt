/*
 * A priority held as a nullable numeric id and a name.
 */
package com.brilatix.entities.officecapacity

data class OfficePriorityEntity(val id: Int?, val name: String?)
