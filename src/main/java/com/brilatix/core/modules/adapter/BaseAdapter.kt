package com.brilatix.core.modules.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/** A list adapter whose holders bind their item themselves. */
abstract class BaseAdapter<T>(diff: DiffUtil.ItemCallback<T>) : ListAdapter<T, BaseViewHolder<T>>(diff) {

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bindView(getItem(position))
    }
}
