/*
 * Extends WebChromeClient with two jobs: showing a page's fullscreen video view and answering page
 * file-input requests. onShowCustomView saves the decor view's system UI flags, lays the page's
 * view inside a black, touch-absorbing container over the decor view and switches the window to
 * fullscreen, while onHideCustomView undoes those steps from the saved state. showFileChooser
 * keeps the page's callback in a caller-owned FileChooserState, asks for permissions and launches
 * either the camera or a document picker under requestCode. The host activity must then pass its
 * result to the static onActivityResult, which delivers the URIs to that callback and clears the
 * state.
 */
package com.renvadex.browser

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.renvadex.intro.Intro
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.Permissions
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * WebView에서 파일 선택과 커스텀 뷰를 처리하는 클라이언트해요
 */
abstract class FileChooserChromeClient @JvmOverloads constructor(
    private val activity: Activity,
    private val requestCode: Int = 0,
    private val allowMultiple: Boolean = false
) : WebChromeClient() {

    /**
     * Absolute path of the last temp image file made for a camera capture.
     */
    private var currentPhotoPath: String? = null
    /**
     * Non-null exactly while a fullscreen view is shown. onShowCustomView uses it to refuse a
     * second view, and onHideCustomView uses it to decide whether there is anything to undo.
     */
    private var customView: View? = null
    private var fullscreenContainer: FrameLayout? = null
    /**
     * Callback of the view being shown, told when onHideCustomView takes that view down.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Decor view system UI flags captured before going fullscreen and written back on hide, so the
     * bars return to their earlier state.
     */
    private var savedSystemUiVisibility: Int = 0

    /**
     * Returns a blank 10x10 ARGB bitmap, so WebView has a poster before playback without showing
     * any visible image.
     */
    override fun getDefaultVideoPoster(): Bitmap {
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        return bitmap
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        if (customView != null) {
            // Runs while customView is still set, because setFullscreenFlag(false) also resets
            // that view's system UI flags through customView.
            setFullscreenFlag(false)

            // 기존 상태로 복구
            val decorView = activity.window.decorView as FrameLayout
            decorView.systemUiVisibility = savedSystemUiVisibility
            // Removing the container also detaches the page's view that it holds.
            decorView.removeView(fullscreenContainer)

            fullscreenContainer = null
            customView = null
            // Orientation goes back to a fixed portrait lock rather than to a saved value, since
            // onShowCustomView saves none.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            customViewCallback?.onCustomViewHidden()
        }
    }

    override fun onShowCustomView(
        view: View,
        requestedOrientation: Int,
        callback: WebChromeClient.CustomViewCallback
    ) {
        // The requested orientation is ignored, and the view is shown the same way as in the
        // two-argument form, which lets the user rotate freely.
        onShowCustomView(view, callback)
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // Only one fullscreen view is allowed at a time. A second request is declined at once by
        // telling its callback the view was hidden, and the current view stays in place.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }

        val decorView = activity.window.decorView as FrameLayout

        // 현재 시스템 UI 상태 저장해요
        savedSystemUiVisibility = decorView.systemUiVisibility

        // 풀스크린 + 몰입 모드 + 내비게이션 숨김으로 설정해요
        val flags =
            savedSystemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // OR-ing keeps any flags already set and adds immersive sticky fullscreen with the
        // navigation bar hidden.
        decorView.systemUiVisibility = flags

        // 풀스크린 컨테이너 생성해요
        fullscreenContainer = FullscreenContainer(activity)
        // The view inside the container and the container inside the decor view both use the
        // shared match-parent params, so the video covers the whole window.
        fullscreenContainer?.addView(view, FULL_SCREEN_PARAMS)

        // 풀스크린 컨테이너를 decorView에 추가해요
        decorView.addView(fullscreenContainer, FULL_SCREEN_PARAMS)

        // 커스텀스크린 상태 설정해요
        customView = view
        setFullscreenFlag(true)
        // While fullscreen, orientation follows the user's rotation, so a video can be watched in
        // landscape.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        customViewCallback = callback

        // 포커스 요청해요
        customView?.requestFocus()

        super.onShowCustomView(view, callback)
    }

    /**
     *  액티비티 풀스크린 플래그 설정해요
     */
    private fun setFullscreenFlag(enabled: Boolean) {
        val window = activity.window
        val layoutParams = window.attributes

        if (enabled) {
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        } else {
            layoutParams.flags =
                layoutParams.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            // Also clears the flags on the shown view itself, which only works while customView is
            // still set.
            customView?.systemUiVisibility = 0
        }
        // The window attributes must be assigned back for the changed flags to take effect on the
        // window.
        window.attributes = layoutParams
    }

    /**
     * 권한 확인 후 카메라 촬영 또는 파일 선택을 시작해요
     */
    fun showFileChooser(
        state: FileChooserState,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams,
        webView: WebView
    ) {
        try {
            // If a chooser is still pending, its callback is answered with null first so WebView
            // stops waiting on it, then replaced by the new one.
            state.filePathCallback?.let { existingCallback ->
                existingCallback.onReceiveValue(null)
            }

            state.filePathCallback = filePathCallback
            if (fileChooserParams.isCaptureEnabled) {
                // Capture mode needs the camera permissions. The rest runs in the grant callback,
                // so this method returns before the camera or picker opens.
                Intro.instance.requestPermissionsIfNeeded(Permissions.getCameraPermissions()) { granted ->
                    try {
                        if (granted) {
                            onCaptureStart(state, webView)
                        } else {
                            showPermissionDenied(state, "카메라와 저장공간에 대한")
                        }
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }
            } else {
                Intro.instance.requestPermissionsIfNeeded(Permissions.getReadStoragePermissions()) { granted ->
                    try {
                        if (granted) {
                            val intent = Intent(Intent.ACTION_GET_CONTENT)
                            intent.addCategory(Intent.CATEGORY_OPENABLE)
                            intent.type = "*/*"

                            // In the page's multiple-file mode the picker may return several files
                            // as clip data, which parseUris reads.
                            if (fileChooserParams.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                            }

                            // The page's accept types become a MIME filter only when the client
                            // was built with allowMultiple. Otherwise the picker offers every
                            // type.
                            if (allowMultiple) {
                                val acceptTypes = fileChooserParams.acceptTypes
                                if (acceptTypes != null && acceptTypes.isNotEmpty()) {
                                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
                                }
                            }
                            // The result reaches the activity under requestCode and must be
                            // forwarded to onActivityResult with the same state.
                            activity.startActivityForResult(Intent.createChooser(intent, "파일선택"), requestCode)
                        } else {
                            showPermissionDenied(state, "저장공간에 대한")
                        }
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    private fun onCaptureStart(state: FileChooserState, webView: WebView) {

        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                try {
                    val photoFile = createImageFile(state, webView)
                    // The file is shared through FileProvider with this authority so the camera
                    // app can write into the app-specific directory.
                    val photoURI = FileProvider.getUriForFile(
                        activity, "com.renvadex.fileprovider", photoFile
                    )
                    // Stored so that onActivityResult can fall back to it when the result intent
                    // carries no data URI.
                    state.cameraUri = photoURI

                    // The camera app writes the picture into the given URI instead of returning it
                    // in the result.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    activity.startActivityForResult(takePictureIntent, this.requestCode)
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    state.filePathCallback?.onReceiveValue(null)
                    // Failing to create the file ends the request with null, the same as when no
                    // camera app exists.
                    state.filePathCallback = null
                }
            } else {
                state.filePathCallback?.onReceiveValue(null)
                // With no app able to take pictures, the page's input is answered with null so it
                // does not stay pending.
                state.filePathCallback = null
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    } // End onCaptureStart

    /* Throws IOException */
    @Throws(IOException::class)
    private fun createImageFile(state: FileChooserState, webView: WebView): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(Date())
        // createTempFile inserts a random part between this prefix and the .jpg suffix, so two
        // captures within the same second still get distinct names.
        val imageFileName = timeStamp + "_"
        // getExternalFilesDir can return null, and createTempFile then falls back to the system
        // temp directory.
        val storageDir = activity.getExternalFilesDir("authPicture")
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)

        currentPhotoPath = imageFile.absolutePath
        // Records the URL of the page that asked for the capture.
        state.cameraPath = webView.url

        return imageFile
    } // End createImageFile

    private fun showPermissionDenied(state: FileChooserState, permissionName: String) {
        // state.filePathCallback이 살아있다면 null 전달 및 초기화
        state.filePathCallback?.let { callback ->
            callback.onReceiveValue(null)
        }
        state.filePathCallback = null

        // 대화 상자 설정 및 실행
        AlertHelper(
            Intro.instance, "해당 기능을 사용하려면 $permissionName 권한이 필요합니다."
        ).apply {
            // The confirm button opens this app's system settings page, where the user can grant
            // the permission.
            setPositiveButton("확인", ::openAppSettings)
            setCloseButton("취소")
            show(Intro.instance)
        }
    }

    /**
     * Black, full-window layer that hosts the fullscreen view.
     */
    private class FullscreenContainer(context: Context) : FrameLayout(context) {
        init {
            // 검은 배경 설정해요
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }

        // 페이지 영역을 터치 못하도록 차단해요
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Returning true means touches that the video view leaves unhandled stop here instead
            // of reaching the views beneath the container.
            return true
        }
    }

    companion object {
        private val TAG = FileChooserChromeClient::class.java.simpleName
        /**
         * Match-parent params reused for every container and view added in onShowCustomView.
         */
        private val FULL_SCREEN_PARAMS = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        @JvmStatic
        fun onActivityResult(state: FileChooserState, resultCode: Int, intent: Intent?) {
            try {
                // With no pending callback there is nothing to deliver, for example after
                // showFileChooser has already answered it with null.
                if (state.filePathCallback == null) {
                    return
                }
                // If the result intent is missing or has no data URI, the saved camera URI is
                // used, so a capture yields that one file.
                val uris = parseUris(resultCode, intent.ensureData(state))
                state.filePathCallback?.onReceiveValue(uris)
                // Clearing both fields makes a repeated result stop at the check above.
                state.filePathCallback = null
                state.cameraUri = null
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        } // End onActivityResult()

        private fun Intent?.ensureData(state: FileChooserState): Intent = (this ?: Intent()).apply {
            if (data == null) {
                data = state.cameraUri
            }
        }

        /**
         * A cancelled or failed result gives null, which the page sees as no file. A multi-file
         * pick gives one URI per clip item, so three items give an array of three. Otherwise
         * WebView's parseResult reads the single data URI.
         */
        private fun parseUris(resultCode: Int, data: Intent): Array<Uri>? = data.clipData.let { clipData ->
            if (resultCode != Activity.RESULT_OK) null
            else if (clipData != null && clipData.itemCount > 0) {
                Array(clipData.itemCount) { i ->
                    clipData.getItemAt(i).uri
                }
            } else WebChromeClient.FileChooserParams.parseResult(resultCode, data)
        }

        private fun openAppSettings(dialog: DialogInterface, which: Int) {
            try {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    // The package: URI points the details screen at this app.
                    data = Uri.parse("package:${Intro.instance.applicationContext.packageName}")
                    // NEW_TASK lets the settings screen start as its own task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                Intro.instance.startActivity(intent)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }
    }

    // 인스턴스 변수로 파일 선택기 상태 관리
    class FileChooserState {
        /**
         * The page's pending file-input callback. It is non-null from showFileChooser until a
         * result, a denial or a failure answers it.
         */
        var filePathCallback: ValueCallback<Array<Uri>>? = null
        var cameraPath: String? = null
        /**
         * FileProvider URI of the capture target. onActivityResult uses it as fallback data and
         * then clears it.
         */
        var cameraUri: Uri? = null
    }
}// End of FileChooserChromeClient
