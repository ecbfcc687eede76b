/*
 * Lists buildings as plain padded text rows. A row is bold when its uuid matches
 * defaultBuildingUuid, and tapping it passes its building to the click callback. Setting either
 * the list or the default uuid redraws every row.
 */
package com.brilatix.modules.main.adapter

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.entities.building.BuildingEntity

/** The user's buildings in the drawer; the default one in bold. */
class BuildingsAdapter(private val onClick: (BuildingEntity) -> Unit) : RecyclerView.Adapter<BuildingsAdapter.BuildingViewHolder>() {

    /**
     * Each assignment replaces the whole list and rebinds all rows, with no diffing.
     */
    var buildings: List<BuildingEntity> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var defaultBuildingUuid: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Index of the building whose uuid equals defaultBuildingUuid, or -1 when none does.
     */
    val selectedBuildingPosition: Int
        get() = buildings.indexOfFirst { it.uuid == defaultBuildingUuid }

    override fun getItemCount() = buildings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BuildingViewHolder(TextView(parent.context).apply { setPadding(0, 24, 0, 24) })

    override fun onBindViewHolder(holder: BuildingViewHolder, position: Int) {
        val building = buildings[position]
        holder.name.text = building.name
        holder.name.setTypeface(null, if (building.uuid == defaultBuildingUuid) Typeface.BOLD else Typeface.NORMAL)
        holder.name.setOnClickListener { onClick(building) }
    }

    class BuildingViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
