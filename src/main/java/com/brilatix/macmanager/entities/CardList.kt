/*
 * Wraps a nullable, reassignable list of CardEntity as one Serializable object.
 */
package com.brilatix.macmanager.entities

import java.io.Serializable

data class CardList(
    var cardList: List<CardEntity>?
): Serializable
