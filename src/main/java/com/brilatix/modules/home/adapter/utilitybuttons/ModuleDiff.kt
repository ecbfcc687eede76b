package com.brilatix.modules.home.adapter.utilitybuttons

import androidx.recyclerview.widget.DiffUtil
import com.brilatix.entities.trait.TraitEntity

/** Utility buttons are the same item when their uuids are. */
object ModuleDiff : DiffUtil.ItemCallback<TraitEntity>() {

    override fun areItemsTheSame(oldItem: TraitEntity, newItem: TraitEntity) = oldItem.uuid == newItem.uuid

    override fun areContentsTheSame(oldItem: TraitEntity, newItem: TraitEntity) = oldItem == newItem
}

val emptyTraitsList: List<TraitEntity> = emptyList()
