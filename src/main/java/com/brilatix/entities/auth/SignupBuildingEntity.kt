/*
 * Wraps one nullable uuid; data class equality compares only it.
 */
package com.brilatix.entities.auth

data class SignupBuildingEntity(val uuid: String?)
