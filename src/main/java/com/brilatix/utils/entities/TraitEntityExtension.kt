package com.brilatix.utils.entities

import com.brilatix.entities.trait.TraitEntity

/** Phone, SMS and e-mail buttons (native links) work offline; every other button needs the connection. */
val TraitEntity.isConnectionRequired: Boolean
    get() = !type.equals("NATIVELINK", ignoreCase = true)

@JvmName("connectionRequired")
fun isConnectionRequired(trait: TraitEntity): Boolean = trait.isConnectionRequired
