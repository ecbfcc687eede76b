// Stand-in for the Applanga SDK (not on Maven Central): texts come from the app's own resources; in ID mode, their names.
package com.applanga.android

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

object Applanga {

    private var showIdMode = false

    @JvmStatic
    fun getStringNoDefaultValue(context: Context, id: Int, vararg formatArgs: Any?): String =
        getStringNoDefaultValue(context.resources, id, *formatArgs)

    @JvmStatic
    fun getStringNoDefaultValue(resources: Resources, id: Int, vararg formatArgs: Any?): String =
        when {
            showIdMode -> resources.getResourceEntryName(id)
            formatArgs.isEmpty() -> resources.getString(id)
            else -> resources.getString(id, *formatArgs)
        }

    @JvmStatic
    fun getStringNoDefaultValue(fragment: Fragment, id: Int, vararg formatArgs: Any?): String =
        getStringNoDefaultValue(fragment.requireContext(), id, *formatArgs)

    @JvmStatic
    fun getStringArray(resources: Resources, id: Int): Array<String> = resources.getStringArray(id)

    // The texts below are already the app's: they are shown as given.

    @JvmStatic
    fun setText(view: TextView, text: String?) {
        view.text = text
    }

    @JvmStatic
    fun setActionBarTitle(toolbar: Toolbar, title: String) {
        toolbar.title = title
    }

    @JvmStatic
    fun setTitle(builder: AlertDialog.Builder, title: CharSequence?): AlertDialog.Builder = builder.setTitle(title)

    @JvmStatic
    fun setMessage(builder: AlertDialog.Builder, message: CharSequence?): AlertDialog.Builder = builder.setMessage(message)

    @JvmStatic
    fun setPositiveButton(builder: AlertDialog.Builder, text: CharSequence?, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
        builder.setPositiveButton(text, listener)

    @JvmStatic
    fun setNegativeButton(builder: AlertDialog.Builder, text: CharSequence?, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
        builder.setNegativeButton(text, listener)

    @JvmStatic
    fun wrap(context: Context?): Context? = context

    @JvmStatic
    fun setHint(view: TextView, hint: String?) {
        view.hint = hint
    }

    @JvmStatic
    fun setTitle(builder: android.app.AlertDialog.Builder, title: CharSequence?): android.app.AlertDialog.Builder =
        builder.setTitle(title)

    @JvmStatic
    fun setMessage(builder: android.app.AlertDialog.Builder, message: CharSequence?): android.app.AlertDialog.Builder =
        builder.setMessage(message)

    @JvmStatic
    fun setPositiveButton(builder: android.app.AlertDialog.Builder, text: CharSequence?, listener: DialogInterface.OnClickListener):
        android.app.AlertDialog.Builder = builder.setPositiveButton(text, listener)

    @JvmStatic
    fun setShowIdModeEnabled(enabled: Boolean) {
        showIdMode = enabled
    }

    /** Nothing to fetch: the texts are the app's resources, so no update ever finishes. */
    @JvmStatic
    fun update(callback: (Boolean) -> Unit) = Unit
}
