/*
 * Saves a remote picture into the shared image collection. downloadAndSaveImage hands the work to
 * a ThreadUtils executor, where Glide loads the image as a bitmap and saveToGallery writes it
 * through MediaStore. A failure at any step ends in a toast posted to the main thread.
 */
package com.cyvivio.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import com.bumptech.glide.Glide
import com.cyvivio.R
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * Downloads a picture and saves it to the gallery (Pictures); a toast reports a failure.
 */
object ImageDownloader {

    private const val TAG = "ImageDownloader"

    fun downloadAndSaveImage(context: Context, url: String) {
        // The worker keeps only the application context, not the context that was passed in.
        val appContext = context.applicationContext
        ThreadUtils.getService().execute {
            val saved = try {
                // submit().get() blocks until Glide finishes, which is why this runs on the
                // executor rather than on the caller's thread; exceptions from it, and from
                // saving, land in the catch below.
                val bitmap = Glide.with(appContext).asBitmap().load(url).submit().get()
                saveToGallery(appContext, bitmap)
            } catch (e: Exception) {
                LogUtils.ERROR.e(TAG, "download $url failed: $e")
                false
            }
            if (!saved) {
                Handler(Looper.getMainLooper()).post {
                    // A Toast needs a Looper thread, so it is posted from the worker to the main
                    // looper; a successful save shows nothing.
                    Toast.makeText(appContext, R.string.download_fail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun saveToGallery(context: Context, bitmap: Bitmap): Boolean {
        val values = ContentValues().apply {
            // The file name is built from the current time in milliseconds.
            put(MediaStore.Images.Media.DISPLAY_NAME, "img_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from Android Q; on older versions the row goes to the
                // collection's default place.
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        // A null row URI from insert counts as a failure.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        resolver.openOutputStream(uri)?.use {
            // Writes JPEG at quality 95; use closes the stream after compress returns its result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        // Reached when no output stream could be opened for the new row.
        return false
    }
}
