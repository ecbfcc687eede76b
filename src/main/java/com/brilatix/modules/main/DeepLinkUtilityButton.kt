package com.brilatix.modules.main

/** The utility buttons a deep link can open, by the id of the building's button. */
enum class DeepLinkUtilityButton(val id: String?) {
    ResourceBookingUtilityButton("resource-booking"),
    ServiceBookingUtilityButton("service-booking"),
    VisitorRegistrationUtilityButton("visitor-registration"),
    WorkOrderUtilityButton("work-order"),
    TransitUtilityButton("transit"),
    ParkingUtilityButton("parking"),
    AmenitiesUtilityButton("amenities")
}
