/*
 * Nullable capacity and request count; either one may be absent.
 */
package com.brilatix.entities.officecapacity

data class OfficeMetadataEntity(val capacity: Int?, val requestsCount: Int?)
