package com.brilatix.modules.main

import android.os.Bundle
import androidx.annotation.DrawableRes

/**
 * A bottom tab: the fragment class it shows and the arguments it gets. Tabs sort, and are told apart, by position.
 */
class ScreenItem(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    @DrawableRes val iconResId: Int,
    val fragmentClass: String,
    private var fragmentArguments: Bundle? = null,
    val position: ScreenItemPosition
) : Comparable<ScreenItem> {

    fun getFragmentArguments(): Bundle? = fragmentArguments

    fun setFragmentArguments(arguments: Bundle) {
        fragmentArguments = arguments
    }

    override fun compareTo(other: ScreenItem): Int = position.compareTo(other.position)

    override fun equals(other: Any?): Boolean = other is ScreenItem && other.position == position

    override fun hashCode(): Int = position.hashCode()
}
