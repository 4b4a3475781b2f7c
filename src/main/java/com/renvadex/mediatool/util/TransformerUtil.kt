/*
 * Re-encodes a video into an H.264 MP4 in the app cache, scaled to 720 pixels wide, with the
 * Media3 Transformer. transformVideo builds a one-item composition, starts the export and returns
 * without waiting; TransformerListener then reports 100 percent plus the output file, or calls the
 * error callback. While the export runs, an optional coroutine polls progress every half second
 * into the same progress callback.
 */
package com.renvadex.mediatool.util

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TransformerUtil {

    /**
     * With a null coroutineScope no polling takes place, so progressCallback hears only the final
     * 100 from onCompleted.
     */
    fun transformVideo(
        context: Context,
        coroutineScope: CoroutineScope?,
        videoUri: Uri,
        progressCallback: (Int) -> Unit,
        errorCallback: () -> Unit,
        completeCallback: (File) -> Unit
    ) {
        // Uri가 비어 있으면 에러 처리
        if (videoUri == Uri.EMPTY) {
            errorCallback()
            return
        }
        val targetWidth = 720
        val metadataRetriever = createMetadataRetriever(context, videoUri)
        val targetHeight = ChoiceUtil.calculateHeight(metadataRetriever, targetWidth)

        // 결과물을 저장할 File
        val outputFile = File(context.cacheDir, "${createTimestampFileName()}.mp4")

        // The resize effect goes on this single item, which becomes a one-item audio-and-video
        // sequence and the whole composition.
        val editedMediaItem = createEditedMediaItem(videoUri, targetWidth, targetHeight)
        val sequence = EditedMediaItemSequence.withAudioAndVideoFrom(listOf(editedMediaItem))
        val composition = Composition.Builder(sequence).build()

        // Transformer 생성 및 설정
        val transformer = Transformer.Builder(context)
            .setVideoMimeType(MimeTypes.VIDEO_H264) // VideoMimeType 설정
            .addListener(
                TransformerListener(
                    progressCallback,
                    completeCallback,
                    outputFile,
                    errorCallback
                )
            )
            .build()


        // 변환 시작
        transformer.start(composition, outputFile.path)

        // 코루틴으로 진행률 모니터링
        coroutineScope?.launch {
            // The holder is filled in place by each getProgress call; its progress starts at 0, so
            // the loop body runs at least once.
            var progressState = ProgressHolder()

            while (progressState.progress < 100) {
                // Progress is read while the export is running. The loop ends once progress
                // reaches 100 or the export is no longer running.
                if (transformer.getProgress(progressState) != Transformer.PROGRESS_STATE_NOT_STARTED) {
                    ToolLogger.instance.logDefault("transformer progress = ${progressState.progress}")
                    // onCompleted also sends 100 to this callback, so values can arrive from both
                    // the poller and the listener.
                    progressCallback(progressState.progress)
                } else {
                    break
                }
                delay(500)
            }
            // Logged after the loop whichever way it ended, including a break before the export
            // finished.
            ToolLogger.instance.logDefault("transformer progress = 100")
        }
    }

    fun createTimestampFileName(): String {
        // Fourteen digits at one-second resolution, so two exports started in the same second
        // share a file name.
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        return timestamp
    }

    fun createEditedMediaItem(
        videoUri: Uri,
        targetWidth: Int,
        targetHeight: Int
    ): EditedMediaItem {
        val mediaItem = MediaItem.fromUri(videoUri)
        // Effects takes audio processors first and video effects second; only the video list is
        // filled.
        return EditedMediaItem.Builder(mediaItem)
            .setEffects(
                Effects(
                    emptyList(),
                    listOf(
                        // 비디오를 관련 해상도로 리사이징하는 Presentation 설정
                        Presentation.createForWidthAndHeight(
                            targetWidth,
                            targetHeight,
                            Presentation.LAYOUT_SCALE_TO_FIT
                        )
                    )
                )
            )
            .build()
    }

    class TransformerListener(
        val progressCallback: (Int) -> Unit,
        val completeCallback: (File) -> Unit,
        val outputFile: File,
        val errorCallback: () -> Unit
    ) : Transformer.Listener {

        override fun onCompleted(composition: Composition, exportResult: ExportResult) {
            ToolLogger.instance.logDefault("transformer onCompleted")
            super.onCompleted(composition, exportResult)
            // Forced to 100 before the file is handed over, since polling may have stopped below
            // that.
            progressCallback(100)
            completeCallback(outputFile)
        }

        override fun onError(
            composition: Composition,
            exportResult: ExportResult,
            exportException: ExportException
        ) {
            ToolLogger.instance.logDefault("transformer onError")
            super.onError(composition, exportResult, exportException)
            // Only printed; errorCallback gets no details of the failure.
            exportException.printStackTrace()
            errorCallback()
        }
    }
}
