package com.brilatix.core.utils.extensions

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

/** The dialog's views exist once it shows: the message and buttons then take the font. A null font changes nothing. */
fun Typeface?.applyToDialog(dialog: AlertDialog) {
    val typeface = this ?: return
    dialog.setOnShowListener {
        dialog.findViewById<TextView>(android.R.id.message)?.typeface = typeface
        listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
            .forEach { dialog.getButton(it)?.typeface = typeface }
    }
}
