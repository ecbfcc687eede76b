package com.brilatix.core.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.annotation.DrawableRes
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

private val imageClient by lazy { OkHttpClient() }

/**
 * Downloads and decodes an image off the main thread; the result comes back on the main thread. A url that is not
 * http(s) is ignored.
 */
fun Context.loadImageAsBitmap(url: String, doOnIgnore: () -> Unit, doOnSuccess: (Bitmap) -> Unit, doOnFailure: () -> Unit) {
    if (!URLUtil.isNetworkUrl(url)) {
        doOnIgnore()
        return
    }
    Single.fromCallable {
        imageClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            response.body?.byteStream()?.takeIf { response.isSuccessful }?.let(BitmapFactory::decodeStream)
                ?: throw IllegalStateException("No image at $url")
        }
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ doOnSuccess(it) }, { doOnFailure() })
}

/** The same load, with the context as the first argument. */
@JvmName("loadImageAsBitmapIn")
fun loadImageAsBitmap(context: Context, url: String, doOnIgnore: () -> Unit, doOnSuccess: (Bitmap) -> Unit, doOnFailure: () -> Unit) =
    context.loadImageAsBitmap(url, doOnIgnore, doOnSuccess, doOnFailure)

/** The progress indicator shows until the image has loaded; it stays when the image can't be had. */
fun ImageView.loadImage(url: String, @DrawableRes progressIndicator: Int) {
    setImageResource(progressIndicator)
    context.loadImageAsBitmap(url, {}, ::setImageBitmap, {})
}

fun Context.saveBitmapToInternalStorage(bitmap: Bitmap, fileName: String) {
    openFileOutput(fileName, Context.MODE_PRIVATE).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

fun Context.getBitmapFromInternalStorage(fileName: String): Bitmap? =
    File(filesDir, fileName).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }

fun Context.deleteFileFromInternalStorage(fileName: String) {
    deleteFile(fileName)
}
