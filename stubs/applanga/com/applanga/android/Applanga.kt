// Stand-in for the Applanga SDK (not on Maven Central): texts come from the app's own resources; in ID mode, their names.
package com.applanga.android

import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

object Applanga {

    private var showIdMode = false

    @JvmStatic
    fun getStringNoDefaultValue(context: Context, id: Int): String =
        if (showIdMode) context.resources.getResourceEntryName(id) else context.getString(id)

    @JvmStatic
    fun getStringNoDefaultValue(context: Context, id: Int, vararg formatArgs: Any?): String =
        if (showIdMode) context.resources.getResourceEntryName(id) else context.getString(id, *formatArgs)

    @JvmStatic
    fun getStringNoDefaultValue(fragment: Fragment, id: Int): String = getStringNoDefaultValue(fragment.requireContext(), id)

    @JvmStatic
    fun setShowIdModeEnabled(enabled: Boolean) {
        showIdMode = enabled
    }

    /** Nothing to fetch: the texts are the app's resources, so no update ever finishes. */
    @JvmStatic
    fun update(callback: (Boolean) -> Unit) = Unit

    @JvmStatic
    fun setText(view: TextView, text: String?) {
        view.text = text
    }

    @JvmStatic
    fun setHint(view: TextView, hint: String?) {
        view.hint = hint
    }

    @JvmStatic
    fun wrap(context: Context?): Context? = context

    @JvmStatic
    fun setTitle(builder: AlertDialog.Builder, title: String?): AlertDialog.Builder = builder.setTitle(title)

    @JvmStatic
    fun setMessage(builder: AlertDialog.Builder, message: String?): AlertDialog.Builder = builder.setMessage(message)

    @JvmStatic
    fun setPositiveButton(builder: AlertDialog.Builder, text: String?, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
        builder.setPositiveButton(text, listener)

    @JvmStatic
    fun setNegativeButton(builder: AlertDialog.Builder, text: String?, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
        builder.setNegativeButton(text, listener)

    @JvmStatic
    fun setTitle(builder: android.app.AlertDialog.Builder, title: String?): android.app.AlertDialog.Builder = builder.setTitle(title)

    @JvmStatic
    fun setMessage(builder: android.app.AlertDialog.Builder, message: String?): android.app.AlertDialog.Builder =
        builder.setMessage(message)

    @JvmStatic
    fun setPositiveButton(builder: android.app.AlertDialog.Builder, text: String?, listener: DialogInterface.OnClickListener):
        android.app.AlertDialog.Builder = builder.setPositiveButton(text, listener)
}
