/*
 * Saves a remote image, named by the "url" key of a JSON request, into the public pictures folder
 * and then reports the result in a dialog. A request first passes a one-second repeat guard and a
 * write-storage permission prompt on the Intro screen. When permission is granted, Glide loads the
 * URL with caching off into a GIF target or a bitmap target, chosen by how the URL ends. On
 * Android Q and later the target writes the bytes through a new MediaStore entry; on older
 * versions it writes a timestamped file. The file then goes to the media scanner, whose callback
 * checks the file exists and shows the success or failure dialog, and most exceptions are caught
 * and logged.
 */
package com.renvadex.util

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.intro.Intro
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

object ImageStoreManager {

    /**
     * Both the disk cache and the memory cache are skipped, so each save downloads the current
     * bytes from the URL rather than reusing a cached copy.
     */
    private val imageOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

    /**
     * Shared by every request to this object; it is updated on every call, whether that call is
     * accepted or rejected.
     */
    private var lastTapMillis: Long = 0

    /**
     * Returns true when less than 1000 ms passed since the previous call, and records the current
     * time either way. So with calls at 10000, 10500 and 11000 ms, the first returns false and the
     * next two return true, because each rejected tap also moves the baseline.
     */
    private fun isRapidRepeat(): Boolean {
        val now = Date().time
        val rapid = (now - lastTapMillis) < 1000
        lastTapMillis = now
        return rapid
    }

    /**
     * Shows an AlertHelper dialog with an empty title and one neutral button wired to onDismiss.
     * An exception while building or showing it is logged, not propagated; it is reached only
     * through showDialogOnUiThread.
     */
    private fun showDialog(activity: Activity, message: String, onDismiss: DialogInterface.OnClickListener?) {
        try {
            AlertHelper(activity, message).apply {
                setTitleText("")
                setIconRes(Color.BLACK)
                setNeutralButton(android.R.string.yes, onDismiss)
                setCancelable2(true)
                show(activity)
            }
        } catch (e: Exception) {
            AppLog.logger.logException("ImageStoreManager", e)
        }
    }

    @JvmStatic
    fun requestSaveImage(intro: Intro, json: JSONObject) {
        // A second request within one second of the previous one is dropped silently, before any
        // permission prompt.
        if (isRapidRepeat()) return
        val permissions = Permissions.getWriteStoragePermissions()
        // The lambda receives whether permission was granted, and the save continues only from
        // this callback.
        intro.requestPermissionsIfNeeded(permissions) {
            saveImageFromUrl(json, intro, it)
        }
    }

    /**
     * 권한 요청 완료 후 Glide를 통해 이미지를 로드하고 각 Target 클래스로 저장을 위임한다.
     */
    private fun saveImageFromUrl(json: JSONObject, intro: Intro, isPermissionGranted: Boolean) {
        try {
            if (isPermissionGranted) {
                val url = json.optString("url")
                // The URL is lower-cased before matching, so "PHOTO.PNG" maps to "png". An empty
                // URL also yields "jpg" here, but the blank check below stops it first.
                val extension = url.lowercase().normalizeExtension()

                // URL이 비어 있으면 실패 처리
                if (url.isBlank()) {
                    // No Glide load starts and no target is created for an empty or
                    // whitespace-only URL.
                    showDialogOnUiThread(intro, "이미지 저장에 실패하였습니다.", ::dismissPermissionDialog)
                    return
                }

                // Only a URL ending in "gif" loads as a GifDrawable, whose raw encoded bytes are
                // written unchanged. Every other ending is decoded to a Bitmap and re-encoded with
                // the format from toCompressFormat.
                when (extension) {
                    "gif" -> Glide.with(intro).asGif().load(url).apply(imageOptions).into(GifSaveTarget(intro, json))
                    else -> Glide.with(intro).asBitmap().load(url).apply(imageOptions).into(BitmapSaveTarget(intro, json, extension))
                }
            } else {
                // On denial, the dialog's button opens this app's system settings page, where
                // storage access can be granted.
                showDialogOnUiThread(intro, "이미지를 저장하시려면\n저장 공간 접근 권한이 필요합니다.") { dialog, which ->
                    openAppSettings(intro, dialog, which)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException("ImageStoreManager", e)
        }
    }

    /**
     * 저장 완료 결과를 확인하고 완료 다이얼로그를 표시한다.
     */
    private fun showSaveResult(json: JSONObject, activity: Activity, path: String, uri: Uri) {
        try {
            // Success is judged only by whether a file exists at the path the media scanner
            // reports. The request's "successMessage" replaces the default success text when
            // present.
            val message = if (FileUtil.fileExists(path)) {
                json.optString("successMessage", "이미지가 저장되었습니다.")
            } else {
                "이미지 저장에 실패했습니다."
            }
            showDialogOnUiThread(activity, message, ::dismissDialog)
        } catch (e: Exception) {
            AppLog.logger.logException("ImageStoreManager", e)
        }
    }

    /**
     * Maps "jpg" to JPEG and "png" to PNG; "gif" and any other value fall back to JPEG.
     */
    private fun toCompressFormat(extension: String): Bitmap.CompressFormat {
        return when (extension) {
            "jpg" -> Bitmap.CompressFormat.JPEG
            "png" -> Bitmap.CompressFormat.PNG
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    /** 미디어 저장을 위한 고유 파일 경로를 생성한다. */
    private fun createImageFilePath(extension: String): String {
        // Takes the public Pictures directory, with DCIM as the fallback branch.
        val publicDir = (Environment.DIRECTORY_PICTURES
            ?.let { Environment.getExternalStoragePublicDirectory(it).path }
            ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path)
        // Files go under the public pictures folder in an "renvadex" subfolder. The folder is
        // created on first use.
        val path = "$publicDir/renvadex/"
        val dir = File(path)
        if (!dir.exists()) dir.mkdirs()
        // The name is twelve digits (two-digit year, month, day, hour, minute and second) plus the
        // extension, so two saves in the same second produce the same path.
        return path + SimpleDateFormat("yyMMddHHmmss").format(Date()) + "." + extension
    }

    // 다이얼로그를 닫는다.
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    // 설정 페이지를 연다.
    private fun openAppSettings(intro: Intro, dialog: DialogInterface, which: Int) {
        try {
            val intent = Intent().apply {
                // Targets the system app-details screen for this package; FLAG_ACTIVITY_NEW_TASK
                // starts it as its own task.
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:${intro.packageName}")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intro.startActivity(intent)
        } catch (e: Exception) {
            AppLog.logger.logException("ImageStoreManager", e)
        }
    }

    private fun dismissPermissionDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    // 이미지 저장용 MediaStore Uri를 생성한다.
    private fun ContentResolver.insertMediaUri(fileName: String, mimeType: String): Uri? {
        // RELATIVE_PATH puts the entry under Pictures/renvadex, the same subfolder
        // createImageFilePath uses before Q. The display name is the bare timestamp the caller
        // passes.
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/renvadex")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        }
        // Returns null when the insert yields no Uri; saveGif and saveBitmap then stop without
        // showing any dialog.
        return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    // URL 확장자를 "jpg", "png", "gif" 중 하나로 정규화한다.
    private fun String.normalizeExtension(): String {
        return when {
            // Only the end of the string is checked, so "a.png?v=1" matches none of the cases and
            // becomes "jpg".
            this.endsWith("jpg") or this.endsWith("jpeg") -> "jpg"
            this.endsWith("png") -> "png"
            this.endsWith("gif") -> "gif"
            else -> "jpg"
        }
    }

    // MediaStore Uri로부터 실제 파일 객체를 반환한다.
    private fun ContentResolver.getFileFromUri(uri: Uri): File? {
        // Reads the DATA column of the first row to get a filesystem path for the new MediaStore
        // entry. Returns null when the query gives no cursor, and use closes the cursor
        // afterwards.
        return query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToNext()
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
            File(path)
        }
    }

    private fun scanSavedFile(activity: Activity, file: File, json: JSONObject) {
        // The scan callback passes the scanned path and content Uri on to showSaveResult, which
        // decides the dialog text.
        MediaScannerConnection.scanFile(activity, arrayOf(file.path), arrayOf(file.name)) { path, uri ->
            showSaveResult(json, activity, path, uri)
        }
    }

    /**
     * On Q and later, writes into a new MediaStore entry and then resolves that entry to a File;
     * before Q, writes straight to the public folder. Either way the File goes to the media
     * scanner, and a null Uri or File ends the save with no dialog.
     */
    private fun GifSaveTarget.saveGif(resource: GifDrawable) {
        try {
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fileName = SimpleDateFormat("yyMMddHHmmss").format(Date())
                val uri = intro.contentResolver.insertMediaUri(fileName, "image/gif") ?: return
                intro.contentResolver.writeGifToUri(uri, resource)
                intro.contentResolver.getFileFromUri(uri) ?: return
            } else {
                writeGifFile(resource)
            }
            ImageStoreManager.scanSavedFile(intro, file, json)
        } catch (e: Exception) {
            AppLog.logger.logException("ImageStoreManager", e)
        }
    }

    private fun GifSaveTarget.writeGifFile(resource: GifDrawable): File {
        val path = createImageFilePath("gif")
        return File(path).also { file ->
            val stream = FileOutputStream(file)
            // The GifDrawable buffer holds the original encoded GIF data. duplicate plus clear
            // resets position and limit on a copy, so the full capacity is read without moving the
            // drawable's own buffer.
            val buffer = resource.buffer
            val capacity = buffer.capacity()
            val data = ByteArray(capacity)
            with(buffer.duplicate()) {
                clear()
                get(data)
            }
            stream.write(data, 0, capacity)
            stream.close()
        }
    }

    private fun ContentResolver.writeGifToUri(uri: Uri, resource: GifDrawable) {
        // When openOutputStream returns null the write is skipped; use closes the stream
        // otherwise.
        openOutputStream(uri)?.use { stream ->
            val buffer = resource.buffer
            val capacity = buffer.capacity()
            val data = ByteArray(capacity)
            with(buffer.duplicate()) {
                clear()
                get(data)
            }
            stream.write(data, 0, capacity)
        }
    }

    /**
     * Glide target for GIF loads. It keeps the screen and the request JSON so saveGif can reach
     * the content resolver and the success message.
     */
    private class GifSaveTarget(
        val intro: Intro,
        val json: JSONObject,
    ) : CustomTarget<GifDrawable>() {
        /**
         * Glide delivers the loaded resource here, and the save runs inside this call.
         */
        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
            ImageStoreManager.run { saveGif(resource) }
        }

        /**
         * A failed load shows the generic failure dialog, whose button only dismisses it.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            ImageStoreManager.showDialogOnUiThread(intro, "이미지 저장에 실패하였습니다.") { dialog, _ -> dialog.dismiss() }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // intentionally empty — no cleanup needed on cleared
        }
    }

    /**
     * Bitmap counterpart of GifSaveTarget. It also carries the normalised extension, which picks
     * the compress format.
     */
    private class BitmapSaveTarget(
        val intro: Intro,
        val json: JSONObject,
        val extension: String,
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            ImageStoreManager.run { saveBitmap(resource, extension) }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            ImageStoreManager.showDialogOnUiThread(intro, "이미지 저장에 실패하였습니다.") { dialog, _ -> dialog.dismiss() }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // intentionally empty — no cleanup needed on cleared
        }
    }

    /**
     * Every dialog in this object goes through here, so callbacks on any thread post it to the
     * activity's UI thread.
     */
    private fun showDialogOnUiThread(activity: Activity, message: String, onDismiss: DialogInterface.OnClickListener?) {
        activity.runOnUiThread { showDialog(activity, message, onDismiss) }
    }

    /**
     * Mirrors saveGif for bitmaps, passing the request JSON and the extension on to the encoder,
     * which uses them for scaling and format.
     */
    private fun BitmapSaveTarget.saveBitmap(bitmap: Bitmap, extension: String) {
        try {
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fileName = SimpleDateFormat("yyMMddHHmmss").format(Date())
                val uri = intro.contentResolver.insertMediaUri(fileName, "image/jpeg") ?: return
                intro.contentResolver.writeBitmapToUri(json, uri, extension, bitmap)
                intro.contentResolver.getFileFromUri(uri) ?: return
            } else {
                writeBitmapFile(json, extension, bitmap)
            }
            ImageStoreManager.scanSavedFile(intro, file, json)
        } catch (e: Exception) {
            AppLog.logger.logException("ImageStoreManager", e)
        }
    }

    private fun writeBitmapFile(json: JSONObject, extension: String, bitmap: Bitmap): File {
        val file = File(createImageFilePath(extension))
        val stream = FileOutputStream(file)
        val compressFormat = toCompressFormat(extension)
        // Scaling applies only when both "width" and "height" are present. For example,
        // {"width":300} alone keeps the bitmap's own size, while 300 and 200 give a filtered
        // 300x200 copy.
        val width = json.optInt("width", -1)
        val height = json.optInt("height", -1)
        if (width != -1 && height != -1) {
            // Quality 100 is the highest JPEG setting; PNG output is lossless and ignores it.
            Bitmap.createScaledBitmap(bitmap, width, height, true).compress(compressFormat, 100, stream)
        } else {
            bitmap.compress(compressFormat, 100, stream)
        }
        stream.close()
        return file
    }

    private fun ContentResolver.writeBitmapToUri(json: JSONObject, uri: Uri, extension: String, bitmap: Bitmap) {
        // Uses the same scaling and format rules as writeBitmapFile, but writes to the stream
        // opened from the MediaStore Uri.
        openOutputStream(uri)?.use { stream ->
            val width = json.optInt("width", -1)
            val height = json.optInt("height", -1)
            val compressFormat = ImageStoreManager.toCompressFormat(extension)
            if (width != -1 && height != -1) {
                Bitmap.createScaledBitmap(bitmap, width, height, true).compress(compressFormat, 100, stream)
            } else {
                bitmap.compress(compressFormat, 100, stream)
            }
        }
    }
}
