package com.brilatix.macmanager.entities

import java.io.Serializable

/** A mobile credential as a card on screen: its id, the card number a reader is asked to open for, its state. */
data class CardEntity(
    val id: String,
    val cardNumber: String,
    var state: CardState
) : Serializable
