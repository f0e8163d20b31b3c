/*
 * Downloads an app package on a background thread into the app's files folder. On the main thread
 * it then dismisses the updating dialog, records the result in apkFile and opens the system
 * installer through a FileProvider URI. One shared instance holds the client, the dialog and the
 * last file. showUpdatingDialog must come before the download ends, or onDownloaded has no dialog
 * to dismiss and it stays open.
 */
package com.sensetime.aicity.utils.download

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.Utils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a new version of the app (Version.app_url) into the app's files, then hands it to the
 * package installer through the app's FileProvider.
 */
class DownloadUtils private constructor() {
    private val client = OkHttpClient()
    private var updatingDialog: AlertDialog? = null

    /** The downloaded package, once the last download has finished. */
    var apkFile: File? = null
        private set

    fun downloadAPK(url: String?, version: String?) {
        // A null or empty url starts nothing, and apkFile keeps its earlier value.
        if (url.isNullOrEmpty()) return
        val app = Utils.getApp()
        // The version is part of the name, so version 2.1 gives aicity-2.1.apk and a null version
        // gives aicity-null.apk. A file of that name is overwritten.
        val target = File(app.filesDir, "aicity-$version.apk")
        Thread {
            // An exception, an unsuccessful response or a missing body all make done false, so
            // onDownloaded receives null.
            val done = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        target.outputStream().use { body.byteStream().copyTo(it) }
                        true
                    } else false
                }
            } catch (e: Exception) {
                false
            }
            // The result is posted to the main looper because the dialog and the activity start
            // run on the UI thread.
            Handler(Looper.getMainLooper()).post { onDownloaded(if (done) target else null) }
        }.start()
    }

    /** A dialog that stays while a forced update downloads. */
    fun showUpdatingDialog(activity: Activity) {
        updatingDialog = AlertDialog.Builder(activity).setMessage("正在下载新版本…").setCancelable(false).show()
    }

    private fun onDownloaded(file: File?) {
        updatingDialog?.dismiss()
        updatingDialog = null
        // A failed download sets apkFile to null, clearing any earlier package.
        apkFile = file
        if (file == null) return
        val app = Utils.getApp()
        try {
            // The authority is the package name plus ".fileProvider"; if getUriForFile cannot map
            // the file it throws into the catch below.
            val uri = FileProvider.getUriForFile(app, app.packageName + ".fileProvider", file)
            // The read grant lets the installer open the content URI, and NEW_TASK is needed to
            // start it from the application context.
            app.startActivity(Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: Exception) {
            // no provider path or no installer: the package stays in the app's files
        }
    }

    companion object {
        private val instance = DownloadUtils()

        @JvmStatic
        fun getInstance(): DownloadUtils = instance
    }
}
