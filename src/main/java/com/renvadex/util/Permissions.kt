/*
 * Builds runtime permission lists that shrink with the API level: the write-storage entry is
 * dropped from API 29 and the read-storage entry from API 33, and the camera list is CAMERA plus
 * the write list.
 */
package com.renvadex.util

import android.Manifest
import android.os.Build

abstract class Permissions {
    companion object {

        fun getCameraPermissions(): Array<String> {
            return arrayOf(Manifest.permission.CAMERA) + getWriteStoragePermissions()
        }

        fun getReadStoragePermissions():Array<String> {
            return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf() else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        fun getWriteStoragePermissions(): Array<String> {
            return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf() else arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
