package com.brilatix.entities.officecapacity

/** An office policy: the building's, or an agreement's of the policy type; its details are its text. */
data class OfficeAgreementPolicyEntity(val title: String?, val text: String?, val url: String?)
