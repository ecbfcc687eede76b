/*
 * Backend card states; the repository matches names ignoring case, and an unknown name gives null.
 */
package com.brilatix.macmanager.entities

enum class CardStatus {
    ACTIVE,
    PENDING,
    REVOKED
}
