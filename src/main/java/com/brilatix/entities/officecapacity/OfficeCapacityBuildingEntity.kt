/*
 * Wraps one nullable uuid; OfficeBookingEntity requires one as its building.
 */
package com.brilatix.entities.officecapacity

data class OfficeCapacityBuildingEntity(val uuid: String?)
