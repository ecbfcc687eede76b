package com.brilatix.orderahead.utils.extensions

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.orderahead.entities.address.AddressEntity
import java.text.NumberFormat
import java.util.Currency

fun RecyclerView.addDividerItemDecoration() = addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

/** The building's own address, under the building's uuid. */
fun BuildingEntity.toAddressEntity() = AddressEntity(id, uuid, name, null)

/** A price in cents, written in the vendor's currency (the device's own for an unknown or missing one). */
fun Int.toVendorCurrencyPrice(context: Context, currency: String?): CharSequence =
    NumberFormat.getCurrencyInstance(context.resources.configuration.locales[0]).apply {
        runCatching { Currency.getInstance(currency) }.getOrNull()?.let { this.currency = it }
    }.format(this / 100.0)
