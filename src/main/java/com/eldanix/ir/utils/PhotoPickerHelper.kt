/*
 * Two launchers carry the flow: permissionLauncher shows the permission request and, if every
 * permission comes back granted, opens the picker with the type saved in pendingType, else calls
 * onPermissionDenied; pickerLauncher shows the system picker. initialize must run first, since
 * both launchers are lateinit and launchPicker would throw on an unset one.
 */
package com.eldanix.ir.utils

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Lets the user pick a photo or video. The read permission for media is asked first; once it is
 * granted the system picker opens and the picked Uri goes to onMediaSelected.
 */
class PhotoPickerHelper(
    private val activity: ComponentActivity,
    private val onMediaSelected: (Uri) -> Unit,
    private val onPermissionDenied: () -> Unit
) {
    enum class MediaType { IMAGE_AND_VIDEO }

    private lateinit var pickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Remembers the requested type across the permission request, whose result callback has no way
     * to receive it.
     */
    private var pendingType = MediaType.IMAGE_AND_VIDEO

    /**
     * Worked out on each read: Android 13 (TIRAMISU) and later need the separate image and video
     * permissions, earlier versions the single storage read permission.
     */
    private val permissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /** Registers the launchers; call it from onCreate, before the activity starts. */
    fun initialize() {
        // The picker returns null when the user backs out, and then nothing is called.
        pickerLauncher = activity.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let(onMediaSelected)
        }
        permissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.all { it }) openPicker(pendingType) else onPermissionDenied()
        }
    }

    fun launchPicker(type: MediaType) {
        pendingType = type
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) openPicker(type) else permissionLauncher.launch(permissions)
    }

    private fun openPicker(type: MediaType) {
        val mediaType = when (type) {
            MediaType.IMAGE_AND_VIDEO -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }
        pickerLauncher.launch(PickVisualMediaRequest(mediaType))
    }
}
