/*
 * Card display states; credentials fetched by the repository start as READY.
 */
package com.brilatix.macmanager.entities

enum class CardState {
    READY,
    ACTIVE,
    DONE,
    GENERATING,
    GECINA
}
