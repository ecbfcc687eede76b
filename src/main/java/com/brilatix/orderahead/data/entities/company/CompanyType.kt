package com.brilatix.orderahead.data.entities.company

/** The kinds of order a vendor takes; typeName is the backend's order type and the trait's tab name. */
enum class CompanyType(val typeName: String) {
    DELIVERY("delivery"),
    PICKUP("pickup")
}
