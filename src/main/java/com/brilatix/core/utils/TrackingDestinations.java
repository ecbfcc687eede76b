package com.brilatix.core.utils;

/**
 *
 * Identifies an analytics service.
 *
 */
public enum TrackingDestinations {
    /**
     * Helix has two entries, so V1 and V2 are chosen independently.
     */
    DESTINATION_HELIX_V1,
    DESTINATION_HELIX_V2,
    DESTINATION_PENDO
}
