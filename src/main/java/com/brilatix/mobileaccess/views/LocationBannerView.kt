/*
 * Builds the banner in code as a vertical LinearLayout with two text views. The screen fills in
 * the texts and the font, and setup colors the title and makes the whole banner clickable.
 */
package com.brilatix.mobileaccess.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.mobileaccess.R

/** The banner that asks for location all the time: a title and a line below it; a tap asks for the permission. */
class LocationBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val title = TextView(context).apply { textSize = 16f }
    private val subTitle = TextView(context)

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.location_banner)
        // Converts 12 dp to pixels with the screen density and truncates the result; at density
        // 3.0 this gives 36 px on every side.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(title)
        addView(subTitle)
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setSubTitleText(text: String?) {
        subTitle.text = text
    }

    fun setFont(typeface: Typeface?) = typeface.applyToViews(title, subTitle)

    /**
     * Only the title takes the color. The listener is set on the banner itself, so a tap anywhere
     * on it runs onClick.
     */
    fun setup(color: Int, onClick: () -> Unit) {
        title.setTextColor(color)
        setOnClickListener { onClick() }
    }
}
