package com.brilatix.modules.home.adapter.utilitybuttons

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.services.GecinaIconsProvider
import com.brilatix.core.utils.extensions.getFontsAwesomeIcon
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.ItemHomeModuleBinding
import com.brilatix.entities.trait.TraitEntity

/**
 * Binds one trait as a default-style button. Styling inputs are fixed per holder. localizedStrings is var,
 * so labels can change without recreating the holder.
 */
class HomeModuleViewHolder(val binding: ItemHomeModuleBinding,
                                 val backgroundDrawable: Drawable? = null,
                                 val iconColor: Int? = null,
                                 val fontsProvider: FontsProvider,
                                 val gecinaIconsProvider: GecinaIconsProvider,
                                 val isGecinaBuilding: Boolean = false,
                                 var localizedStrings: Map<String, String>?) :
    BaseViewHolder<TraitEntity>(binding.root) {

    override fun bindView(item: TraitEntity) = with(binding) {
        Applanga.setText(title, item.text)

        // The spoken label fills button_format with the item text and the localized button word. A
        // missing map or key passes null.
        parentLayout.contentDescription =
            Applanga.getStringNoDefaultValue(
                itemView.context, R.string.button_format, item.text, localizedStrings?.get("user_interface_button"))

        // When null, the layout's own background is kept.
        backgroundDrawable?.let {
            image.background = backgroundDrawable
        }

        if ("colisee".equals("youfirstbureau", ignoreCase = true) && isGecinaBuilding) {
            val url = item.utilityName
            url?.let {
                gecinaIconsProvider.getIcon(it)?.let { id ->
                    icon.setImageResource(id)
                    icon.setVisible(true)
                } ?: setIcon(item)
            } ?: setIcon(item)
        } else {
            setIcon(item)
        }
        fontsProvider.bodyFont.applyToViews(title)
    }

    /**
     * Tints the Font Awesome glyph with iconColor, or black if unset.
     */
    fun setIcon(entity: TraitEntity) {
        entity.icon?.let {
            binding.icon.setImageDrawable(itemView.context.getFontsAwesomeIcon(it, iconColor ?: Color.BLACK))
        } ?: run {
            binding.icon.setImageDrawable(null)
        }
        // A blank icon hides the view. A null icon clears the drawable but leaves the view
        // visible.
        binding.icon.setVisible(entity.icon?.isBlank() != true)
    }
}
