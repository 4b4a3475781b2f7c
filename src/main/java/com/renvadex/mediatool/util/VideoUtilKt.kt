/*
 * Reads videos through MediaMetadataRetriever and MediaStore to get frames, durations and display
 * names, and checks a picked video against upload rules. createMetadataRetriever picks a network
 * or local source by URI scheme, and getScaledFrame is the frame reader behind single frames and
 * the thumbnail flow. validateVideoLength chains the name, extension and duration checks and
 * reports through one of its three callbacks.
 */
package com.renvadex.mediatool.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.TimeUnit

/**
 * 비디오 Auto 썸네일 선택 지원 함수
 */
fun extractFrame(context: Context, uri: Uri, timeMs: Long): Bitmap? {
    if (uri == Uri.EMPTY) return null
    // OPTION_CLOSEST below takes the frame nearest timeMs even if it is not a key frame, unlike
    // the sync-frame default of getScaledFrame.
    val metadataRetriever = createMetadataRetriever(context, uri)

    val targetWidth = 720
    val targetHeight = ChoiceUtil.calculateHeight(metadataRetriever, targetWidth)

    // 선택한 시간대 프레임을 스케일링하여 추출
    val frame = getScaledFrame(
        retriever = metadataRetriever,
        timeMs = timeMs,
        width = targetWidth,
        height = targetHeight,
        option = MediaMetadataRetriever.OPTION_CLOSEST
    )

    // 자원 해제
    metadataRetriever.release()
    return frame
}

fun createMetadataRetriever(context: Context, uri: Uri): MediaMetadataRetriever {
    val metadataRetriever = MediaMetadataRetriever()
    // Any scheme containing "http", so https too, uses the URL overload with no extra headers;
    // others open through the Context.
    if (uri.scheme?.contains("http") == true) {
        metadataRetriever.setDataSource(uri.toString(), emptyMap<String, String>())
    } else {
        metadataRetriever.setDataSource(context, uri)
    }
    return metadataRetriever
}

/**
 * 간단한 썸네일 생성 함수
 */
fun generateThumbnails(
    context: Context,
    uri: Uri,
    numThumbnails: Int,
    width: Int,
    height: Int
): Flow<Pair<Int, Thumbnail>> = flow {
    val metadataRetriever = MediaMetadataRetriever()

    // 비디오 소스 설정
    if (uri.scheme?.contains("http") == true) {
        metadataRetriever.setDataSource(uri.toString(), emptyMap<String, String>())
    } else {
        metadataRetriever.setDataSource(context, uri)
    }


    // 비디오 길이 가져오기
    val durationStr =
        metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    // A missing duration becomes 0, so every timestamp is 0 and each thumbnail is the first frame.
    val duration = durationStr?.toLong() ?: 0
    // 번호와 썸네일 쌍을 emit
    for (i in 0 until numThumbnails) {
        // Evenly spaced from the start: 10000 ms and 4 thumbnails give 0, 2500, 5000 and 7500 ms.
        // With numThumbnails of 0 or less the loop never runs, so no division by zero.
        val timeMs = (duration / numThumbnails) * i
        val thumbnail = getScaledFrame(metadataRetriever, timeMs, width, height)
        // Undecodable frames are skipped, so emitted indices can have gaps.
        thumbnail?.let { bitmap ->
            emit(i to Thumbnail(bitmap, positionMs = timeMs)) // 번호와 Bitmap 쌍을 emit
        }
    }
    // 자원 해제
    metadataRetriever.release()
}


/**
 * 첫 프레임만 사용하는 썸네일 생성 함수
 */
fun extractFirstFrame(
    context: Context,
    uri: Uri
): Thumbnail? {
    if (uri == Uri.EMPTY) return null
    val metadataRetriever = createMetadataRetriever(context, uri)

    val frame = getScaledFrame(retriever = metadataRetriever, timeMs = 0L)
    metadataRetriever.release()

    // Returned even when no frame was decoded, then with a null bitmap.
    return Thumbnail(bitmap = frame)
}

/**
 * 동영상 프레임을 추출하는 함수
 */
fun getScaledFrame(
    retriever: MediaMetadataRetriever,
    timeMs: Long,
    width: Int = -1,
    height: Int = -1,
    option: Int = MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
): Bitmap? {
    // Milliseconds to microseconds, e.g. 1500 becomes 1500000; negative times clamp to 0.
    val timeUs = timeMs.coerceAtLeast(0) * 1000
    // Scaling needs API 27 and positive sizes; the -1 defaults or older devices get an unscaled
    // frame.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && width > 0 && height > 0) {
        retriever.getScaledFrameAtTime(timeUs, option, width, height)
    } else {
        retriever.getFrameAtTime(timeUs, option)
    }
}

/**
 * 비디오 길이를 밀리초 단위로 가져오는 함수
 */
fun getVideoDuration(context: Context, videoUri: Uri): Long {
    if (videoUri == Uri.EMPTY) return 0

    // Failures opening the source or reading metadata are logged and reported as 0, as are missing
    // or non-numeric durations.
    return try {

        val metadataRetriever = createMetadataRetriever(context, videoUri)
        val duration =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull()
        metadataRetriever.release()
        duration ?: 0

    } catch (e: Exception) {
        ToolLogger.instance.logDefault("getVideoDuration error: ${e.message}")
        0
    }
}

/**
 * Uri에서 표시 이름(파일명)을 가져오는 함수
 */
fun getDisplayName(context: Context, uri: Uri): String? {
    var cursor: Cursor? = null
    return try {
        val projection = arrayOf(MediaStore.Video.Media.DISPLAY_NAME)
        cursor = context.contentResolver.query(uri, projection, null, null, null)
        val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)

        if (cursor?.moveToFirst() == true) {
            columnIndex?.let { cursor.getString(it) }
        } else {
            null
        }
    } catch (e: Exception) {
        ToolLogger.instance.logDefault("getRealPathFromUri error: ${e.message}")
        null
    } finally {
        cursor?.close()
    }
}

fun isSupportedVideoFile(displayName: String?): Boolean {
    // "clip.MOV" passes since case is ignored; a null name or one without a dot gives an empty
    // extension and fails.
    val extension = displayName?.substringAfterLast(".", "") ?: ""
    return extension.equals("mp4", true) || extension.equals("mov", true)
}

/**
 * 비디오 길이 유효성 검사 함수
 */
fun validateVideoLength(
    context: Context,
    videoUri: Uri,
    maxRecordingTime: Long,
    onValid: () -> Unit,
    onInvalid: (errorMessage: String) -> Unit,
    onFileNotFound: () -> Unit
) {
    // 먼저 파일이 존재하는지 확인
    val fileName = getDisplayName(context, videoUri)
    if (fileName == null || fileName.isEmpty()) {
        onFileNotFound()
        return
    } else if (!isSupportedVideoFile(getDisplayName(context, videoUri))) {
        onInvalid("파일의 확장자는 mp4, mov만 가능합니다")
        return
    }


    // maxRecordingTime is in seconds: 90 becomes 90000 ms.
    val maxDuration = TimeUnit.SECONDS.toMillis(maxRecordingTime) // 최대 길이 (밀리초)
    val minDuration = 5000L // 최소 5초 (밀리초)
    val duration = getVideoDuration(context, videoUri)

    // Both bounds are inclusive, and a 0 from a failed duration read fails as too short.
    if (duration > maxDuration || duration < minDuration) {
        // Whole minutes show as minutes, e.g. 120 reads as 2분, while 90 reads as 90초.
        val errorMessage =
            if (maxRecordingTime % 60 == 0L) {
                "영상의 길이는 5초~${maxRecordingTime / 60}분 이내로 등록해 주세요."
            } else {
                "영상의 길이는 5초~${maxRecordingTime}초 이내로 등록해 주세요."
            }

        onInvalid(errorMessage)
    } else {
        onValid()
    }
}
