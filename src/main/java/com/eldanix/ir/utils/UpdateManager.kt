/*
 * Walks the user through an app update: a changelog dialog, then an instructions dialog, then a
 * DownloadManager download of the APK into the public Downloads folder, which the user installs by
 * hand. showUpdateDialog must run first, since it stores the onComplete callback that every later
 * outcome reports through. startDownload enqueues the request, stores its id in downloadId, and
 * registers downloadReceiver. When the matching completion broadcast arrives,
 * handleDownloadComplete reads the status, reports true or false, and unregisters the receiver.
 * cleanup dismisses any open dialog and unregisters the receiver when the host is torn down.
 */
package com.eldanix.ir.utils

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.eldanix.ir.R

/**
 * UpdateManager handles app updates via manual APK download
 * 
 * Features:
 * - Shows in-app dialog with changelog
 * - Downloads APK to user's Downloads folder
 * - User manually installs after download
 * - Supports optional and required updates
 */
class UpdateManager(private val context: Context) {

    /**
     * needsUpdate decides whether any dialog is shown at all; isRequired removes every way to
     * dismiss the flow without downloading.
     */
    data class UpdateInfo(
        val currentVersion: String,
        val latestVersion: String,
        val needsUpdate: Boolean,
        val isRequired: Boolean,
        val downloadUrl: String,
        val changelog: List<String>,
        val releaseDate: String
    )

    /**
     * Set only once a download is enqueued; handleDownloadComplete fetches its own instance
     * instead of using this one.
     */
    private var downloadManager: DownloadManager? = null
    /**
     * Stays -1 until enqueue returns an id, and the receiver matches broadcasts only against this
     * value.
     */
    private var downloadId: Long = -1
    private var updateDialog: AlertDialog? = null
    /**
     * Shared by every exit path, so a second showUpdateDialog call replaces the callback for any
     * download still running.
     */
    private var onComplete: ((Boolean) -> Unit)? = null

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // The id is null when the intent is null, so that broadcast is ignored; completions of
            // other apps' or earlier downloads carry different ids and are skipped too.
            if (id == downloadId) {
                handleDownloadComplete()
            }
        }
    }

    /**
     * Shows update dialog with changelog and download button
     */
    fun showUpdateDialog(updateInfo: UpdateInfo, onComplete: (Boolean) -> Unit) {
        this.onComplete = onComplete

        // Reports false right away, before anything is inflated.
        if (!updateInfo.needsUpdate) {
            onComplete(false)
            return
        }

        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null)

        // Update dialog content
        dialogView.findViewById<TextView>(R.id.updateTitle).text =
            TranslationHelper.getString(context, "update_available")

        dialogView.findViewById<TextView>(R.id.versionInfo).text =
            "Version ${updateInfo.currentVersion} → ${updateInfo.latestVersion}"

        dialogView.findViewById<TextView>(R.id.updateMessage).text =
            TranslationHelper.getString(context, "update_message")

        dialogView.findViewById<TextView>(R.id.changelogLabel).text =
            TranslationHelper.getString(context, "whats_new")

        // The prefix covers the first entry and the separator covers the rest, so ["Fix crash",
        // "New lesson"] becomes "• Fix crash\n• New lesson"; an empty list still shows a lone "•
        // ".
        val changelogText = updateInfo.changelog.joinToString("\n• ", prefix = "• ")
        dialogView.findViewById<TextView>(R.id.changelogText).text = changelogText

        // Mandatory warning
        if (updateInfo.isRequired) {
            dialogView.findViewById<TextView>(R.id.mandatoryWarning).apply {
                visibility = View.VISIBLE
                text = TranslationHelper.getString(context, "update_required_warning")
            }
        }

        // When the update is required, back presses and outside taps cannot close the dialog.
        updateDialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(!updateInfo.isRequired)
            .create()

        // Later button
        dialogView.findViewById<MaterialButton>(R.id.laterButton).apply {
            text = TranslationHelper.getString(context, "later")
            setOnClickListener {
                dismissDialog()
                onComplete(false)
            }
        }

        // Update button
        dialogView.findViewById<MaterialButton>(R.id.updateButton).apply {
            text = TranslationHelper.getString(context, "update_now")
            // The update dialog stays open until the instructions dialog dismisses it, and no
            // download starts until "got it" is pressed.
            setOnClickListener {
                showDownloadInstructionsDialog(updateInfo.downloadUrl, updateInfo.isRequired)
            }
        }

        // Hide "Later" button for required updates
        if (updateInfo.isRequired) {
            // Together with the non-cancelable dialog, this leaves "update now" as the only way
            // out.
            dialogView.findViewById<MaterialButton>(R.id.laterButton).visibility = View.GONE
        }

        updateDialog?.show()
    }

    private fun showDownloadInstructionsDialog(downloadUrl: String, isRequired: Boolean) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(TranslationHelper.getString(context, "download_instructions_title"))
            .setMessage(TranslationHelper.getString(context, "download_instructions_message"))
            .setPositiveButton(TranslationHelper.getString(context, "got_it")) { dialog, _ ->
                dialog.dismiss()
                startDownload(downloadUrl, isRequired)
            }
            .setCancelable(!isRequired)
            .create()
        // Clears updateDialog before the new dialog is shown, so cleanup afterwards only affects
        // the receiver.
        dismissDialog()
        dialog.show()
    }

    private fun startDownload(downloadUrl: String, isRequired: Boolean) {
        try {
            // Validate URL before starting download
            val downloadUri = if (downloadUrl.isNullOrBlank()) null else Uri.parse(downloadUrl)
            if (downloadUri == null ||
                !"https".equals(downloadUri.scheme, ignoreCase = true) ||
                downloadUri.host.isNullOrBlank()
            ) {
                android.widget.Toast.makeText(context, "Invalid download URL. Please contact support.", android.widget.Toast.LENGTH_LONG).show()
                return
            }
            
            downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            // The millisecond timestamp keeps each attempt from reusing the name of an earlier
            // file in Downloads.
            val fileName = "app_update_${System.currentTimeMillis()}.apk"

            val request = DownloadManager.Request(downloadUri)
                .setTitle("App Update - Learn English")
                .setDescription("Downloading latest version...")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName
                )
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(false)
                .setMimeType("application/vnd.android.package-archive")

            // The id must be stored before the receiver is registered, or a fast completion could
            // not be matched.
            downloadId = downloadManager!!.enqueue(request)

            // Register receiver
            try {
                // A failed registration is swallowed, so the download continues even if no
                // completion callback will ever arrive.
                context.registerReceiver(
                    downloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
            } catch (e: Exception) {
                // Receiver might already be registered
            }

            dismissDialog()

        } catch (e: SecurityException) {
            android.widget.Toast.makeText(context, "❌ Permission denied. Please allow storage access in app settings.", android.widget.Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            android.widget.Toast.makeText(context, TranslationHelper.getString(context, "download_failed"), android.widget.Toast.LENGTH_LONG).show()
            // For required updates the flow stays open rather than telling the caller to carry on;
            // the SecurityException branch above never calls onComplete.
            if (!isRequired) {
                onComplete?.invoke(false)
            }
        }
    }

    /**
     * Queries DownloadManager by the stored id and treats only a successful status with a local
     * file URI as success.
     */
    private fun handleDownloadComplete() {
        try {
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = dm.query(query)

            // If the row is gone, for instance because the download was removed, no callback fires
            // but the cursor is still closed and the receiver is unregistered.
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val status = cursor.getInt(columnIndex)

                val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                val localUri = cursor.getString(uriIndex)

                // Failed, paused or still-pending statuses all land in the else branch and report
                // false.
                if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
                    // Download successful - user needs to manually open the file
                    android.widget.Toast.makeText(
                        context,
                        TranslationHelper.getString(context, "download_completed"),
                        android.widget.Toast.LENGTH_LONG
                    ).show()

                    onComplete?.invoke(true)
                } else {
                    android.widget.Toast.makeText(context, TranslationHelper.getString(context, "download_failed"), android.widget.Toast.LENGTH_LONG).show()
                    onComplete?.invoke(false)
                }
            }
            // Skipped if a cursor read throws, because the outer catch jumps straight to reporting
            // failure.
            cursor.close()

            // Unregister receiver
            try {
                // Unregistering here means a later download must register again, which
                // startDownload does.
                context.unregisterReceiver(downloadReceiver)
            } catch (e: IllegalArgumentException) {
                // Already unregistered
            }

        } catch (e: Exception) {
            // Any exception in the query or cursor handling counts as a failed download.
            android.widget.Toast.makeText(context, TranslationHelper.getString(context, "download_failed"), android.widget.Toast.LENGTH_LONG).show()
            onComplete?.invoke(false)
        }
    }

    /**
     * Nulling the field makes repeated calls harmless.
     */
    private fun dismissDialog() {
        updateDialog?.dismiss()
        updateDialog = null
    }

    /**
     * If unregistering throws because nothing is registered, the dialog has already been
     * dismissed.
     */
    fun cleanup() {
        try {
            dismissDialog()
            context.unregisterReceiver(downloadReceiver)
        } catch (e: IllegalArgumentException) {
            // Already unregistered
        }
    }
}
