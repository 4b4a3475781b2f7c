/*
 * Opens the camera or the system photo picker depending on launch extras, turns the chosen images
 * into JPEG files in the external cache and passes their paths to PhotoSelector.startUpload.
 * onCreate picks the path: an "output" Uri runs the camera contract, otherwise the "maxCount"
 * extra chooses single or multiple selection. Picked images are checked against PhotoConfig's
 * megabyte limit, decoded downsampled to the screen width, rotated by EXIF and recompressed at
 * quality 80. Every rejection, cancel or error in these callbacks finishes the activity.
 */
package skt.tmall.mobile.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.renvadex.review.photo.PhotoConfig
import com.renvadex.review.util.ImageOrientation
import com.renvadex.util.SystemBarCompat
import java.io.FileOutputStream
import com.renvadex.util.Logger

class PhotoPickerActivity : AppCompatActivity() {
    private val tag = "PhotoPickerActivity"

    // SystemBarCompat를 사용하기 위함.
    private val systemBarCompat: SystemBarCompat = SystemBarCompat()
    companion object {
        // A null Uri means the picker was dismissed without a choice.
        private fun onPickedImage(activity: PhotoPickerActivity, uri: Uri?) {
            if (uri != null) {
                try {
                    // 용량 체크
                    if (activity.isOverSizeLimit(uri)) {
                        Toast.makeText(activity, "${PhotoConfig.maxFileSizeMb()}MB 이하의 사진만 첨부할 수 있어요.", Toast.LENGTH_SHORT).show()
                        activity.finish()
                        return
                    }
                    val paths: MutableList<String> = mutableListOf()
                    // An image that can't be decoded ends the flow with no toast.
                    val bitmap = activity.decodeSampledBitmap(uri)
                    if (bitmap == null) {
                        activity.finish()
                        return
                    }
                    // The fixed name means each single pick overwrites the previous file; a null
                    // externalCacheDir makes the !! throw, which the catch below handles.
                    val imageFile = "${activity.externalCacheDir!!.path}/uploadImage.jpg"
                    // dest path 로 이미지 bitmap 을 jpeg 형태로 압축 저장함 (overwrite)
                    val fos = FileOutputStream(imageFile)
                    // 최대 80% 까지 압축함.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    fos.close()
                    paths.add(imageFile)
                    // Paths holds exactly one entry on this path.
                    PhotoSelector.startUpload(activity, paths, activity.lifecycleScope)
                } catch (e: Exception) {
                    // Any I/O or decode failure is logged and closes the activity.
                    Logger.exception(activity.tag, e)
                    activity.finish()
                }
            } else {
                activity.finish()
            }
        }

        /**
         * 카메라로 사진 찍은 후 결과, 자동 파일 저장됨
         */
        private fun onPictureTaken(activity: PhotoPickerActivity, success: Boolean) {
            // The camera contract writes straight to the Uri it was launched with, so the result
            // carries only this success flag.
            if (success) {
                PhotoSelector.compressAndUpload(activity, activity, activity.lifecycleScope)
            } else {
                PhotoSelector.deleteImageFile(activity.contentResolver)
                activity.finish()
            }
        }

        /**
         * 다중 선택 결과 처리
         * - 빈 리스트 → 취소, 그 외 → 전체 업로드
         */
        private fun onMultiPicked(activity: PhotoPickerActivity, selectedUris: List<Uri>) {
            // The multiple-selection picker delivers an empty list when the user cancels.
            if (selectedUris.isEmpty()) {
                activity.finish()
                return
            }
            // 전체 장수 검증 (부분 성공 없이 전체 거부)
            for (uri in selectedUris) {
                // All sizes are checked before any decoding, so one oversized photo rejects the
                // whole selection.
                if (activity.isOverSizeLimit(uri)) {
                    Toast.makeText(activity, "${PhotoConfig.maxFileSizeMb()}MB 이하의 사진만 첨부할 수 있어요.", Toast.LENGTH_SHORT).show()
                    activity.finish()
                    return
                }
            }

            val paths: MutableList<String> = mutableListOf()
            for ((index, uri) in selectedUris.withIndex()) {
                // Undecodable items are skipped silently, so fewer paths than picks may be
                // uploaded; three picks with the second failing give uploadImage0.jpg and
                // uploadImage2.jpg.
                val bitmap = activity.decodeSampledBitmap(uri) ?: continue
                // The index suffix keeps files distinct within one selection but overwrites those
                // from earlier runs.
                val imageFile = "${activity.externalCacheDir!!.path}/uploadImage$index.jpg"
                try {
                    // use closes the stream even if compress throws.
                    FileOutputStream(imageFile).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    }
                    paths.add(imageFile)
                } catch (e: Exception) {
                    // A write failure drops only that image; the others still upload.
                    Logger.error(activity.tag, "이미지 압축 오류: $e")
                }
            }

            // Paths can be empty here if every decode or write failed, and it is passed on anyway.
            PhotoSelector.startUpload(activity, paths, activity.lifecycleScope)
        }
    }

    /**
     * Reads the SIZE column of the first row; with no cursor or no row it returns 0, which
     * isOverSizeLimit counts as within the limit.
     */
    private fun getFileSize(uri: Uri): Long {
        var size = 0L
        contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
            }
        }
        return size
    }

    /**
     * Opens the Uri three times: once to read only the dimensions, once to decode with a sample
     * size, and once to read EXIF for rotation.
     */
    private fun decodeSampledBitmap(uri: Uri): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        contentResolver.openInputStream(uri)?.use { inputStream ->
            BitmapFactory.decodeStream(inputStream, null, options)
        }

        val sourceWidth: Int = options.outWidth
        val sourceHeight: Int = options.outHeight
        val displayWidth: Int
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+
            val metrics = wm.currentWindowMetrics
            displayWidth = metrics.bounds.width()
        } else {
            // API < 30 — Deprecated API 사용
            @Suppress("DEPRECATION")
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getMetrics(displayMetrics)
            displayWidth = displayMetrics.widthPixels
        }

        // 가로, 세로 모두 화면 너비 기준으로 샘플링 비율을 구함
        val displayHeight: Int = displayWidth
        // The screen width serves as both bounds, so a 4000x3000 photo on a 1080-wide screen gives
        // 4000/1080=3 and 3000/1080=2.
        val modWidth: Int = sourceWidth / displayWidth
        val modHeight: Int = sourceHeight / displayHeight
        options.inJustDecodeBounds = false
        // The larger ratio wins, 3 in that example, and the decoder rounds it down to a power of
        // two, 2; images smaller than the screen give 0, which is treated as 1.
        options.inSampleSize = Math.max(modWidth, modHeight)
        // The result is null if a stream can't be opened or decoding fails; the inner return null
        // exits this method directly through the inline use.
        return contentResolver.openInputStream(uri)?.use { inputStream ->
            val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream, null, options) ?: return null
            // EXIF 방향 정보에 맞춰 회전
            contentResolver.openInputStream(uri)?.use { exifStream ->
                val exif = ExifInterface(exifStream)
                // The rotated bitmap becomes the value of both use blocks; if the EXIF stream
                // can't be opened, the decoded bitmap is dropped and null is returned.
                ImageOrientation.rotate(
                    bitmap,
                    ImageOrientation.readOrientation(exif)
                )
            }
        }
    }

    /**
     * 선택된 파일의 크기가 제한(MB)을 넘는지 체크함.
     */
    private fun isOverSizeLimit(uri: Uri): Boolean {
        val fileSize = getFileSize(uri)
        // Converts the limit to bytes, so 10 MB becomes 10485760.
        val maxSize = PhotoConfig.maxFileSizeMb() * 1024 * 1024
        return fileSize > maxSize
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts; the
     * callback gets true when the camera saved the photo.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        onPictureTaken(this, it)
    }

    /**
     * 다중 사진 선택 런처
     */
    private fun createMultiPickLauncher(maxItems: Int): ActivityResultLauncher<PickVisualMediaRequest> {
        // maxItems caps how many images the picker lets the user select.
        return registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxItems)) { selectedUris ->
            onMultiPicked(this, selectedUris)
        }
    }

    private fun createSinglePickLauncher(): ActivityResultLauncher<PickVisualMediaRequest> {
        return registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            onPickedImage(this, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SystemBarCompat를 사용하기 위함.
        systemBarCompat.setUpSystemBars(this)
        // 카메라에서 호출인 경우, uri 지정할 경우를 위함.
        intent.extras?.let { bundle ->
            // uri 가 이미 지정되어 있는 경우, takePicture 액션타고 들어옴.
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable("output", Uri::class.java) else bundle.getParcelable<Parcelable>("output") as? Uri)?.also { uri ->
                // 사진을 지정된 uri 로 찍으려면 content Uri 를 지정해야 함.
                takePictureLauncher.launch(uri)
                // Returning here keeps the picker branch from also running when the camera was
                // requested.
                return
            }
        }

        // maxCount 기반 분기: 1이면 기존 단일 로직, 2 이상이면 multi 로직
        val maxCount = intent.extras?.getInt("maxCount") ?: 1

        // getInt gives 0 for a missing key, so the default of 1 applies only when there are no
        // extras; neither branch runs for values below 1.
        if (maxCount == 1) {
            // maxCount=1: 기존 단일 로직 유지
            createSinglePickLauncher().launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else if (maxCount > 1) {
            // maxCount>=2: 다중 선택 런처
            val multiLauncher = createMultiPickLauncher(maxCount)
            multiLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
