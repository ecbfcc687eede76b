/*
 * Builds a vertical layout with a description text above a RecyclerView of missing permissions.
 * The adapter needs a fragment and localized strings, so it is created only when
 * setPermissionsAdapter is called. Until then the adapter is null and setPermissionsList does
 * nothing, so the screen must set the adapter before it submits a list.
 */
package com.brilatix.mobileaccess.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.services.FontsProvider
import com.brilatix.mobileaccess.entities.mobileaccess.PermissionEntity
import com.brilatix.mobileaccess.modules.kastle.card.adapter.PermissionsAdapter

/** What mobile access still lacks: a description and the missing permissions, each tappable. */
class PermissionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val description = TextView(context)
    /**
     * The layout manager is set at construction, so the list can show rows as soon as an adapter
     * is attached.
     */
    private val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private var adapter: PermissionsAdapter? = null

    init {
        orientation = VERTICAL
        addView(description)
        addView(list)
    }

    fun setColor(color: Int) = description.setTextColor(color)

    fun setPermissionsDescription(text: String?) {
        description.text = text
    }

    fun setFont(typeface: Typeface?) {
        // Only the description gets this typeface; the list rows are not touched here.
        description.typeface = typeface
    }

    fun setPermissionsAdapter(fontsProvider: FontsProvider, context: Context, localizedStrings: Map<String, String>?, fragment: Fragment) {
        // Each call builds a new adapter and attaches it to the list, replacing any earlier one.
        adapter = PermissionsAdapter(fontsProvider, context, localizedStrings, fragment).also { list.adapter = it }
    }

    fun setPermissionsList(permissions: List<PermissionEntity>?) {
        // A null list is passed on to the adapter as it is.
        adapter?.submitList(permissions)
    }
}
