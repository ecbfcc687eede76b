package com.brilatix.mobileaccess.entities.mobileaccess

import com.brilatix.macmanager.entities.CardStatus

/** The state of the user's card in a building. */
data class CardStatusResponseEntity(val dataEntity: CardStatusDataEntity?)

data class CardStatusDataEntity(val state: CardStatus?)
