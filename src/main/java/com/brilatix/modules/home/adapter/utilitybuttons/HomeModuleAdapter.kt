/*
 * Shows TraitEntity items as home module buttons in a RecyclerView. Each row is inflated from
 * ItemHomeModuleBinding and styled by HomeModuleViewHolder with the constructor's background, icon
 * color, fonts, icon provider, building flag and strings. A tap on a row passes that row's item to
 * onClick. ModuleDiff decides which items count as the same during list updates.
 */
package com.brilatix.modules.home.adapter.utilitybuttons

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.services.GecinaIconsProvider
import com.brilatix.core.utils.extensions.setSingleClickListener
import com.brilatix.databinding.ItemHomeModuleBinding
import com.brilatix.entities.trait.TraitEntity

internal open class HomeModuleAdapter(
    private val onClick: (TraitEntity) -> Unit,
    private val backgroundDrawable: Drawable? = null,
    private val iconColor: Int? = null,
    private val fontsProvider: FontsProvider,
    private val gecinaIconsProvider: GecinaIconsProvider,
    private val isGecinaBuilding: Boolean = false,
    private var localizedStrings: Map<String, String>?
) : BaseAdapter<TraitEntity>(ModuleDiff) {

    override fun getItemId(position: Int): Long {
        // The id is the uuid's hash code widened to Long, so a hash of -5 gives -5L. Two distinct
        // uuids with equal hashes share an id.
        return currentList[position].uuid.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<TraitEntity>, position: Int) {
        super.onBindViewHolder(holder, position)

        // The item is read when clicked, using the holder's current adapter position.
        holder.itemView.setSingleClickListener {
            val currentPosition = holder.adapterPosition
            // A holder that has been removed or not yet laid out reports NO_POSITION. getItem
            // would throw on that value, so such taps are ignored.
            if (currentPosition == RecyclerView.NO_POSITION) return@setSingleClickListener
            val item = getItem(currentPosition)
            onClick(item)
        }
    }

    /**
     * viewType is ignored: every row gets the same layout and the same constructor values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeModuleViewHolder =
        HomeModuleViewHolder(
            ItemHomeModuleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            backgroundDrawable, iconColor, fontsProvider, gecinaIconsProvider, isGecinaBuilding, localizedStrings
        )
}
