/*
 * An agreement's uuid, type, title, text and url, all nullable.
 */
package com.brilatix.entities.officecapacity

data class OfficeAgreementEntity(
    val uuid: String?,
    val type: String?,
    val title: String?,
    val text: String?,
    val url: String?
)
