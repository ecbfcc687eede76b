/*
 * Lists PermissionEntity items as padded TextViews built in code rather than from a layout, diffed
 * by the permission string. Each row shows a readable label derived from that string. A tap opens
 * the app's settings through openAppSettings with the context and fragment passed in.
 */
package com.brilatix.mobileaccess.modules.kastle.card.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.services.FontsProvider
import com.brilatix.mobileaccess.entities.mobileaccess.PermissionEntity
import com.brilatix.mobileaccess.utils.extentions.openAppSettings

/** The missing permissions; a tap sends the user where the permission is given. */
class PermissionsAdapter(
    private val fontsProvider: FontsProvider,
    val context: Context,
    private val localizedStrings: Map<String, String>?,
    val fragment: Fragment
) : ListAdapter<PermissionEntity, PermissionsAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        /**
         * 8 dp in pixels, truncated: at density 2.625 this gives 21.
         */
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val permission = getItem(position)
        // For example, android.permission.ACCESS_FINE_LOCATION becomes access fine location; a
        // string with no dot is used whole.
        holder.text.text = permission.permission.substringAfterLast('.').replace('_', ' ').lowercase()
        holder.text.typeface = fontsProvider.bodyFont
        holder.text.setOnClickListener {
            // Activity recognition, like every other permission, is given in the app settings.
            openAppSettings(context, fragment)
            // Rebinds every row; the tap itself leaves the list unchanged.
            notifyDataSetChanged()
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PermissionEntity>() {
            // The permission string is the row's identity, so two entries with the same string
            // count as one item.
            override fun areItemsTheSame(oldItem: PermissionEntity, newItem: PermissionEntity) = oldItem.permission == newItem.permission
            override fun areContentsTheSame(oldItem: PermissionEntity, newItem: PermissionEntity) = oldItem == newItem
        }
    }
}
