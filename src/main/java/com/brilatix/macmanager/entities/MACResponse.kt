package com.brilatix.macmanager.entities

/** What an access SDK reports: its kind, a label and a value (a text, or a card). */
data class MACResponse(val type: MACResponseType, val params: Pair<String?, Any?>)
