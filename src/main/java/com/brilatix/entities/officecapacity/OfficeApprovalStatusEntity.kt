/*
 * An approval status as a nullable numeric id and name.
 */
package com.brilatix.entities.officecapacity

data class OfficeApprovalStatusEntity(val id: Int?, val name: String?)
