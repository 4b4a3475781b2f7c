/*
 * Runs a segmented video recorder screen with two steps. In the record step the user starts and
 * stops clips in a SpecialRecorderView. In the edit step a frame is picked on a time bar, then all
 * clips are muxed into one file. Taps go through onClick and recorder state through
 * onStateChanged. A Handler-driven timer sums clip time into recordedTotalMs, which gates the
 * refresh, next and stop buttons and ends recording past maxRecordSeconds. The picked frame
 * becomes the thumbnail, and the video and thumbnail paths return to the caller with result code
 * 302.
 */
package com.renvadex.review.photo

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StatFs
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.renvadex.photoreviewlibrary.R
import com.renvadex.photoreviewlibrary.databinding.ActivityPhotoReviewVideoBinding
import com.renvadex.util.AppLog
import com.renvadex.review.config.ReviewStorage
import com.renvadex.review.dialog.MessageItems
import com.renvadex.review.dialog.ProgressDialog
import com.renvadex.review.movie.DialogHelper
import com.renvadex.review.movie.DraggableTimeBar
import com.renvadex.review.movie.FullscreenHelper
import com.renvadex.review.movie.ScaleHelper
import com.renvadex.review.movie.SpecialRecorderView
import com.renvadex.review.movie.ToastHelper
import com.renvadex.review.movie.VideoMuxer

import java.io.File
import java.io.FileOutputStream

import kotlin.math.floor

/**
 * Acts as its own click listener for every button registered in onCreate and as the recorder's
 * state listener, so UI and recorder events funnel into onClick and onStateChanged.
 */
class PhotoReviewVideoActivity : Activity(), View.OnClickListener, SpecialRecorderView.OnStateListener {

    /**
     * Each view field is resolved on first use through findViewById and then cached by lazy, so
     * none may be read before setContentView in onCreate, or a missing view would be cached.
     */
    private val cameraCaseLayout by lazy { findViewById<FrameLayout>(R.id.cameraCase) }
    private val recordButton by lazy { findViewById<ImageButton>(R.id.record) }
    private val stopButton by lazy { findViewById<ImageButton>(R.id.stop) }
    private val rotateButton by lazy { findViewById<ImageButton>(R.id.rotate) }
    private val flashButton by lazy { findViewById<ImageButton>(R.id.flash) }
    private val voiceButton by lazy { findViewById<ImageButton>(R.id.voice) }
    private val nextButton by lazy { findViewById<ImageButton>(R.id.next) }
    private val cancelButton by lazy { findViewById<ImageButton>(R.id.cancel) }
    private val step2CloseButton by lazy { findViewById<ImageButton>(R.id.step2_close) }
    private val refreshButton by lazy { findViewById<ImageButton>(R.id.refresh) }
    private val completeButton by lazy { findViewById<ImageButton>(R.id.step2Complete) }
    private val backButton by lazy { findViewById<ImageButton>(R.id.step2Back) }
    private val recordingIcon by lazy { findViewById<ImageView>(R.id.ic_recording) }
    private val pauseIcon by lazy { findViewById<ImageView>(R.id.ic_pause) }
    private val timeBar by lazy { findViewById<DraggableTimeBar>(R.id.timeBar2) }
    private val previewImage by lazy { findViewById<ImageView>(R.id.step2Image) }
    private val secondTimeText by lazy { findViewById<TextView>(R.id.timeBarText2) }

    /**
     * Assigned only in initRecorder, so any code that reaches it must run after the first
     * onResume.
     */
    private lateinit var recorderView: SpecialRecorderView
    /**
     * Stamped on each record tap; the stop button ignores taps that come within 700 ms of it.
     */
    private var lastRecordClickTime = 0L
    /**
     * Passed to the muxer at export; onClick lets it change only while nothing has been recorded,
     * so every clip shares one setting.
     */
    private var audioEnabled = true
    private var dialogShowing = false
    /**
     * Guards initRecorder so the recorder view is built and added once, even though onResume runs
     * on every return to the screen.
     */
    private var surfaceInitialized = false
    private var orientationListener: RotationListener? = null

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so timerTask runs where it may touch views.
     */
    private val handler = Handler()

    /* 타이머 */
    private var timerRunning = false
    /**
     * Timer tick period in milliseconds; the label changes once per second, but each tick also
     * checks the limit and the stop-button threshold.
     */
    private val updateIntervalMs = 10
    /**
     * Default limit in seconds, replaced in onCreate by PhotoConfig.getMaxVideoDuration().
     */
    private var maxRecordSeconds = 120

    private var timeText1: TextView? = null
    /**
     * Wall-clock start of the clip being recorded; the running clip's length is the current time
     * minus this value.
     */
    private var segmentStartTime = 0L
    /**
     * Sum of finished clip lengths in milliseconds. pauseRecording and the limit branch of
     * timerTask add to it, and clearRecordings resets it to zero. The edit step's time bar uses it
     * as its length.
     */
    private var recordedTotalMs = 0L
    /**
     * Stays -1 until the first record tap; confirmExit treats any value of zero or more as a sign
     * that recording happened and asks before leaving.
     */
    private var recordStartTime = -1L

    /**
     * initRecorder fits the camera frame to a 480 by 640 shape and requests a 640 by 480 preview
     * from these two values.
     */
    private var shortSide = 480
    private var longSide = 640
    /**
     * Frame last extracted by seekPreview; exportVideo writes it out as the thumbnail.
     */
    private var currentFrame: Bitmap? = null

    private val surfaceTouchListener = View.OnTouchListener { v, event -> onSurfaceTouch(v, event) }

    /**
     * Sets the view's top margin to the status bar height and its bottom margin to the navigation
     * bar height. Returning CONSUMED stops the insets from being dispatched to children. The cast
     * requires the root's layout params to be MarginLayoutParams.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarInsets.top
        params.bottomMargin = navBarInsets.bottom
        v.layoutParams = params

        return WindowInsetsCompat.CONSUMED
    }

    private fun setupOrientationListener() {
        // Maps each RotationListener value to a recorder orientation and an icon angle, animating
        // five buttons over 300 ms: 1 gives 90 and 0 degrees, 2 gives 180 and -90, 3 gives 270 and
        // 180, and 4 gives 0 and 90. Any other value changes nothing. The screen itself stays
        // locked to portrait by onResume.
        orientationListener = object : RotationListener(this) {
            override fun onRotationChanged(rotation: Int) {
                if (rotation == 1) {
                    recorderView.orientation = 90
                    voiceButton.animate().rotation(0f).setDuration(300).start()
                    flashButton.animate().rotation(0f).setDuration(300).start()
                    rotateButton.animate().rotation(0f).setDuration(300).start()
                    refreshButton.animate().rotation(0f).setDuration(300).start()
                    nextButton.animate().rotation(0f).setDuration(300).start()
                } else if (rotation == 2) {
                    recorderView.orientation = 180
                    voiceButton.animate().rotation(-90f).setDuration(300).start()
                    flashButton.animate().rotation(-90f).setDuration(300).start()
                    rotateButton.animate().rotation(-90f).setDuration(300).start()
                    refreshButton.animate().rotation(-90f).setDuration(300).start()
                    nextButton.animate().rotation(-90f).setDuration(300).start()
                } else if (rotation == 3) {
                    recorderView.orientation = 270
                    voiceButton.animate().rotation(180f).setDuration(300).start()
                    flashButton.animate().rotation(180f).setDuration(300).start()
                    rotateButton.animate().rotation(180f).setDuration(300).start()
                    refreshButton.animate().rotation(180f).setDuration(300).start()
                    nextButton.animate().rotation(180f).setDuration(300).start()
                } else if (rotation == 4) {
                    recorderView.orientation = 0
                    voiceButton.animate().rotation(90f).setDuration(300).start()
                    flashButton.animate().rotation(90f).setDuration(300).start()
                    rotateButton.animate().rotation(90f).setDuration(300).start()
                    refreshButton.animate().rotation(90f).setDuration(300).start()
                    nextButton.animate().rotation(90f).setDuration(300).start()
                }
            }
        }
    }

    private fun initRecorder() {
        try {
            // Returns early after the first successful run; if an exception is thrown before
            // surfaceInitialized is set, the next onResume runs this again.
            if (surfaceInitialized) return
            recorderView = SpecialRecorderView(this)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            lp.gravity = Gravity.CENTER
            recorderView.layoutParams = lp
            recorderView.onStateListener = this
            recorderView.setOnTouchListener(surfaceTouchListener)
            // Inserted at index 0 so the preview sits beneath the controls already inside
            // cameraCase.
            cameraCaseLayout.addView(recorderView, 0)

            // width takes the smaller side and height the larger one, 480 and 640 with the
            // defaults, so the container gets a portrait shape.
            val width = shortSide.coerceAtMost(longSide)
            val height = shortSide.coerceAtLeast(longSide)
            ScaleHelper.fitToRatio(cameraCaseLayout, cameraCaseLayout.layoutParams, width, height)

            // Maps listener values 2, 3 and 4 to 90, 180 and 270 degrees; value 1, any other
            // value, or a missing listener gives 0.
            val orientation = (orientationListener?.getRotation() ?: 0)
            val rotate = when (orientation) {
                2 -> 90
                3 -> 180
                4 -> 270
                else -> 0
            }

            AppLog.debug(TAG, "Display rotation value : $rotate")
            // Width and height are passed landscape-first, 640 by 480 by default, together with
            // the rotation computed above.
            recorderView.setPreviewSize(
                longSide, shortSide,
                rotate
            )
            // The time limit in this class is enforced by timerTask against maxRecordSeconds.
            recorderView.setRecordLimits(0, 0, 0)
            // Stops any timer and sets the refresh and next buttons from recordedTotalMs before
            // the record step is shown.
            onRecordingStopped()
            surfaceInitialized = true
            showRecordStep()
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /** 초를 "m:ss" 포맷 문자열로 변환 */
    private fun formatTime(duration: Int): String {
        // Integer division gives whole minutes and the remainder gives seconds, padded to two
        // digits: 125 becomes 2:05, and 0 becomes 0:00.
        val minutes = duration / 60
        val seconds = duration % 60
        return String.format("%d:%02d", minutes, seconds)
    }

    /**
     * Shows the step1 camera controls and preview and hides the step2 edit views and the crop
     * view; rotation tracking runs only in this step.
     */
    private fun showRecordStep() {
        try {
            orientationListener?.enable()
            findViewById<View>(R.id.step1).visibility = View.VISIBLE
            findViewById<View>(R.id.step1TimeBar).visibility = View.VISIBLE
            findViewById<View>(R.id.step1_top_layout).visibility = View.VISIBLE
            recorderView.visibility = View.VISIBLE
            findViewById<View>(R.id.step2).visibility = View.GONE
            findViewById<View>(R.id.step2TimeBar).visibility = View.GONE
            findViewById<View>(R.id.step2Image).visibility = View.GONE
            findViewById<View>(R.id.step2_top_layout).visibility = View.GONE
            findViewById<View>(R.id.crop).visibility = View.GONE
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * Disables rotation tracking, shows the step2 frame image and time bar, and hides the recorder
     * view, so the still frame from seekPreview is what the user sees.
     */
    private fun showEditStep() {
        try {
            orientationListener?.disable()
            findViewById<View>(R.id.step2).visibility = View.VISIBLE
            findViewById<View>(R.id.step2TimeBar).visibility = View.VISIBLE
            findViewById<View>(R.id.step2Image).visibility = View.VISIBLE
            findViewById<View>(R.id.step2_top_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.step1).visibility = View.GONE
            findViewById<View>(R.id.step1TimeBar).visibility = View.GONE
            findViewById<View>(R.id.crop).visibility = View.GONE
            findViewById<View>(R.id.step1_top_layout).visibility = View.GONE
            recorderView.visibility = View.GONE
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * Refused with a toast while a clip is recording. Otherwise the time bar is reset to 0 with
     * recordedTotalMs as its length, and the first frame is loaded into currentFrame before the
     * switch, even if the user never drags.
     */
    private fun onNextClicked() {
        try {
            if (recorderView.isRecording) {
                ToastHelper.show(R.string.record_msg_move_while_recording)
            } else {
                timeBar.position = 0L
                timeBar.maxTime = recordedTotalMs
                seekPreview(0L)
                showEditStep()
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * The switch icon follows isCameraReady after switching. If the torch is on afterwards,
     * toggleFlash is called, which toggles the recorder flash and sets the flash icon from the
     * resulting mode.
     */
    private fun switchCamera() {
        try {
            recorderView.switchToFrontCamera()
            if (recorderView.isCameraReady) {
                rotateButton.setImageResource(R.drawable.ic_cameraswitch_on)
                if (recorderView.flashMode == Camera.Parameters.FLASH_MODE_TORCH) toggleFlash()
            } else {
                rotateButton.setImageResource(R.drawable.ic_cameraswitch_off)
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * Cannot be cancelled, so only the OK button, which just dismisses it, closes the dialog. Used
     * for the low-storage warning and for mux errors.
     */
    private fun showAlertDialog(msg: String) {
        try {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setCancelable(false)
            alertDialog.setTitle("경고")
            alertDialog.setMessage(msg)
            alertDialog.setPositiveButton(R.string.photoreview_message_ok) { dialog, which -> dismissDialog(dialog, which) }
            alertDialog.show()
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Does nothing while recording or when no clips exist. On confirm, onDeleteLastClipConfirmed
     * runs clearRecordings, which removes every clip, not only the newest.
     */
    private fun confirmDeleteLastClip() {
        try {
            if (recorderView.isRecording) return
            if (recorderView.recordedDataList.isEmpty()) return

            DialogHelper.showConfirmDialog(
                this,
                R.string.record_msg_last_clip_delete,
                { dialogInterface, which -> onDeleteLastClipConfirmed(dialogInterface, which) },
                { dialogInterface, which -> onDeleteLastClipCancelled(dialogInterface, which) },
                { dialogInterface -> onDeleteLastClipDismissed(dialogInterface) },
                true
            )
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * After clearing, the recording icons are hidden and the stop button is disabled again, so it
     * once more waits for 5 recorded seconds in timerTask.
     */
    private fun onDeleteLastClipConfirmed(dialog: DialogInterface, which: Int) {
        try {
            dialog.dismiss()
            dialogShowing = false
            clearRecordings()
            recordingIcon.visibility = View.GONE
            pauseIcon.visibility = View.GONE
            stopButton.isEnabled = false
            orientationListener?.enable()
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * Cancel and dismiss both only close the dialog and resume rotation tracking.
     */
    private fun onDeleteLastClipCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        dialogShowing = false
        orientationListener?.enable()
    }

    private fun onDeleteLastClipDismissed(dialog: DialogInterface) {
        dialog.dismiss()
        dialogShowing = false
        orientationListener?.enable()
    }

    /**
     * Leaves at once if nothing was ever recorded. Once recording has started, leaving goes
     * through a confirmation dialog, and requests within 2050 ms of the last record tap are
     * ignored.
     */
    private fun confirmExit() {
        try {
            if (recordStartTime >= 0) {
                if (System.currentTimeMillis() - recordStartTime < 2050) return

                DialogHelper.showConfirmDialog(
                    this,
                    R.string.record_msg_confirm_exit_while_recording,
                    { dialogInterface, which -> onExitConfirmed(dialogInterface, which) },
                    { dialogInterface, which -> onExitCancelled(dialogInterface, which) },
                    { dialogInterface -> onExitDismissed(dialogInterface) },
                    true
                )
            } else {
                finish()
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * Confirming calls finish, which deletes the working input files before the activity closes.
     */
    private fun onExitConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        finish()
    }

    private fun onExitCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        dialogShowing = false
    }

    private fun onExitDismissed(dialog: DialogInterface) {
        dialog.dismiss()
        dialogShowing = false
    }

    /**
     * Writes currentFrame as a PNG to output_complete.png in the work directory; PNG is lossless,
     * so the quality argument 0 has no effect. Clip paths go to VideoMuxer in recording order,
     * with audioEnabled, to produce output_complete.mp4. The progress dialog's cancel action calls
     * muxer.cancel, and MuxCallback handles the outcome.
     */
    private fun exportVideo() {
        try {
            val thumbnailPath: String = ReviewStorage.getWorkDirectory() + "/output_complete.png"
            val fos = FileOutputStream(thumbnailPath)
            currentFrame!!.compress(Bitmap.CompressFormat.PNG, 0, fos)
            fos.close()

            val muxer = VideoMuxer()
            val inputs = mutableListOf<String>()
            for (clip in recorderView.recordedDataList) inputs.add(clip.path)
            val dialog = ProgressDialog(this) { muxer.cancel() }
            dialog.setMessageItems(
                MessageItems(
                    resources.getString(
                        R.string.photoreview_video_muxing
                    )
                )
            )
            dialog.show()
            val outputPath: String = ReviewStorage.getWorkDirectory() + "/output_complete.mp4"
            muxer.mux(
                this,
                inputs,
                outputPath,
                MuxCallback(dialog, outputPath, thumbnailPath, this),
                audioEnabled
            )
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * Holds the dialog, both output paths and the activity, so the mux outcome can close the
     * progress dialog and then either return results or show the error.
     */
    class MuxCallback(
        private val dialog: ProgressDialog,
        private val outputPath: String,
        private val thumbnailPath: String,
        private val activity: PhotoReviewVideoActivity
    ) : VideoMuxer.MuxListener {

        /**
         * Returns both paths as intent extras with result code 302. finish then deletes only files
         * whose names start with input, so the output_complete files are kept.
         */
        override fun onComplete(result: VideoMuxer.MuxResult?) {
            dialog.dismiss()
            val intent = Intent()
            intent.putExtra("RESULT_KEY_VIDEO_OUTPUT_PATH", outputPath)
            intent.putExtra("RESULT_KEY_VIDEO_THUMBNAIL_PATH", thumbnailPath)
            activity.setResult(302, intent)
            activity.finish()
        }

        /**
         * The activity stays open on error and shows the exception text in an alert that cannot be
         * cancelled.
         */
        override fun onError(result: VideoMuxer.MuxResult?, e: Exception?) {
            dialog.dismiss()
            activity.showAlertDialog(e.toString())
        }
    }

    /** 1) 모든 부분영상 파일 삭제 */
    private fun clearRecordings() {
        // Deletes each clip file that still exists, empties the list and assigns it back to the
        // recorder.
        try {
            val list = recorderView.recordedDataList
            for (clip in list) {
                val file = File(clip.path)
                if (file.exists()) file.delete()
            }
            list.clear()
            recorderView.recordedDataList = list

            updateButtons()
            // This calls the recorder's own pauseRecording, not the activity's method of the same
            // name.
            if (!recorderView.isReady) {
                recorderView.pauseRecording()
            }

            // 3) 타이머 초기화
            timeText1?.text = "0:00"
            // Zeroing both counters makes updateButtons disable refresh and next.
            segmentStartTime = 0L
            recordedTotalMs = 0L

            // 4) 버튼 상태 갱신
            updateButtons()
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /** 3) 녹화 일시정지 버튼 */
    private fun pauseRecording() {
        // Adds the running clip's length to recordedTotalMs before stopping, so the total includes
        // it; nothing happens when not recording. The timer is not stopped here; stopTimer runs
        // from onStateChanged.
        try {
            if (recorderView.isRecording) {
                recordedTotalMs += System.currentTimeMillis() - segmentStartTime
                recorderView.stopRecording()
                stopButton.visibility = View.GONE
                recordButton.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * Each tick shows recordedTotalMs plus the running clip's time, floored to seconds. For
     * example, 3000 ms recorded plus 2500 ms into the current clip gives 5500 ms, or 5 s, which
     * enables the stop button. With maxRecordSeconds at 120, the limit branch fires on the first
     * tick at 121 s. It reschedules itself every 10 ms only while timerRunning is true.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            try {
                val currMs = System.currentTimeMillis() - segmentStartTime
                val totalMs = recordedTotalMs + currMs
                val sec = floor(totalMs / 1000f).toInt()

                if (sec >= 5 && !stopButton.isEnabled) {
                    stopButton.isEnabled = true
                }
                // The label is looked up on the first tick, and clearRecordings writes to it only
                // after that lookup has happened.
                if (timeText1 == null) {
                    timeText1 = findViewById<TextView>(R.id.timeBarText1)
                }
                timeText1?.text = formatTime(sec)

                // At the limit, the current clip is added to the total and the recorder is
                // stopped. Then the timer stops and onNextClicked moves to the edit step.
                if (sec > maxRecordSeconds) {
                    if (recorderView.isRecording) {
                        recordedTotalMs += System.currentTimeMillis() - segmentStartTime
                        recorderView.stopRecording()
                    }
                    stopTimer()
                    onNextClicked()
                }

                if (timerRunning) handler.postDelayed(this, updateIntervalMs.toLong())
            } catch (e: Exception) {
                AppLog.error(TAG, e)
            }
        }
    }

    /**
     * Each drag of the time bar handle loads the frame at the handle's position; a null bar is
     * ignored.
     */
    private val timeBarListener = object : DraggableTimeBar.OnHandleMotionListener {
        override fun onHandleMotion(bar: DraggableTimeBar?) {
            val position = bar?.getCurrentPosition() ?: return
            seekPreview(position)
        }
    }

    /**
     * On finger up, the touch point is divided by the view size to give a focus position from 0 to
     * 1; a tap at 540, 960 on a 1080 by 1920 view focuses at 0.5, 0.5. Returning true consumes
     * ACTION_DOWN too, which Android requires before it delivers the later ACTION_UP to this
     * listener.
     */
    private fun onSurfaceTouch(v: View, event: MotionEvent): Boolean {
        try {
            if (event.action == MotionEvent.ACTION_UP) {
                val focusX = event.x / recorderView.width
                val focusY = event.y / recorderView.height
                recorderView.focusAt(focusX, focusY)
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
        return true
    }

    /** 7) 음성녹음 토글 */
    private fun toggleVoice() {
        // Flips audioEnabled and swaps the icon; onClick calls this only before any recording, so
        // the flag is the same for every clip.
        try {
            audioEnabled = !audioEnabled
            val voice = findViewById<ImageButton>(R.id.voice)
            voice.setImageResource(if (audioEnabled) R.drawable.ic_voicerecord_on else R.drawable.ic_voicerecord_off)
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /** 6) 용량 체크 */
    private fun hasEnoughStorage(): Boolean {
        // Free space is the block count times the block size, multiplied as a double so large Int
        // values cannot overflow. It must exceed 5,000,000 bytes: 1000 free blocks of 4096 bytes
        // give 4,096,000 and return false.
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        return (stat.availableBlocks.toDouble() * stat.blockSize) > 5E6
    }

    /** 카메라 상태 업데이트 */
    private fun onRecordingStarted() {
        // Reached from state 101: starts the timer for the new clip and refreshes the buttons.
        try {
            startTimer()
            updateButtons()
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * Reached from initRecorder and from state 102.
     */
    private fun onRecordingStopped() {
        try {
            stopTimer()
            updateButtons()
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /** 타이머 시작/재개 */
    fun startTimer() {
        // Does nothing while the timer already runs. Otherwise it stamps the new clip's start and
        // removes any queued tick before posting a fresh one, so only one chain of timerTask runs.
        try {
            if (!timerRunning) {
                timerRunning = true
                segmentStartTime = System.currentTimeMillis()
                handler.removeCallbacks(timerTask)
                handler.post(timerTask)
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /* 녹화 상태 리스너 */
    override fun onStateChanged(spv: SpecialRecorderView, id: Int) {
        // Ids 1, 2, 4, 5 and 6 show alert messages. 101 starts the timer. 102 resets the record
        // icon, stops the timer and refreshes the buttons. 103 only stops the timer. 104 resets
        // the icon and stops the timer. Other ids are ignored.
        try {
            when (id) {
                1, 2 -> DialogHelper.showAlert(
                    this,
                    R.string.record_msg_camera_connect_fail
                )

                4 -> DialogHelper.showAlert(
                    this,
                    R.string.msg_storage_access_fail
                )

                5 -> DialogHelper.showAlert(this, R.string.record_msg_prepare_fail)
                6 -> DialogHelper.showAlert(
                    this,
                    R.string.msg_storage_access_fail
                )

                101 -> onRecordingStarted()
                102 -> {
                    recordButton.setImageResource(R.drawable.ic_record_on)
                    onRecordingStopped()
                }

                103 -> stopTimer()
                104 -> {
                    recordButton.setImageResource(R.drawable.ic_record_on)
                    stopTimer()
                }
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /** 타이머 중지 */
    fun stopTimer() {
        try {
            // Clearing timerRunning also keeps a tick that is already running from rescheduling
            // itself.
            timerRunning = false
            handler.removeCallbacks(timerTask)
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /**
     * The exit paths in this class all call finish, so files in the work directory whose names
     * start with input are deleted first; a failure there is logged, and the activity still
     * finishes.
     */
    override fun finish() {
        try {
            File(ReviewStorage.getWorkDirectory()).listFiles()?.forEach { file ->
                if (file.name.startsWith("input")) file.delete()
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }

        super.finish()
    }

    private fun updateButtons() {
        try {
            // Refresh needs any recorded time; next needs at least 5000 ms, so 4999 ms leaves it
            // disabled. Both read recordedTotalMs, which excludes a clip that is still recording.
            refreshButton.isEnabled = (recordedTotalMs > 0)
            nextButton.isEnabled = (recordedTotalMs >= 5 * 1000)
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    /* 안드로이드 생명주기 */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            ToastHelper.init(this)
            super.onCreate(savedInstanceState)
            val window = getWindow()
            FullscreenHelper.applyFullscreen(window)

            // The content comes from the binding, while the lazy findViewById fields resolve
            // against this same root.
            val binding = ActivityPhotoReviewVideoBinding.inflate(layoutInflater)
            super.setContentView(binding.root)
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
                applyWindowInsets(
                    v,
                    insets
                )
            }

            // Every button routes to onClick. The stop button starts hidden and disabled until
            // timerTask sees 5 recorded seconds.
            recordButton.setOnClickListener(this)
            stopButton.setOnClickListener(this)
            stopButton.visibility = View.GONE
            stopButton.isEnabled = false
            voiceButton.setOnClickListener(this)
            rotateButton.setOnClickListener(this)
            flashButton.setOnClickListener(this)
            nextButton.setOnClickListener(this)
            step2CloseButton.setOnClickListener(this)
            cancelButton.setOnClickListener(this)
            refreshButton.setOnClickListener(this)
            completeButton.setOnClickListener(this)
            backButton.setOnClickListener(this)

            // The configured limit replaces the default and is shown as the end label of the edit
            // time bar.
            maxRecordSeconds = PhotoConfig.getMaxVideoDuration().toInt()
            secondTimeText.text = formatTime(maxRecordSeconds)

            timeBar.setHandleMotionListener(timeBarListener)

            /* 남은 저장 용량 체크 */
            if (!hasEnoughStorage()) showAlertDialog("SD카드의 남은 용량이 부족합니다.")

            // The listener is created here but enabled only in onResume, showRecordStep and the
            // dialog callbacks.
            setupOrientationListener()
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    override fun onDestroy() {
        // Rotation tracking stops when the activity is destroyed, as it also does in onPause.
        orientationListener?.disable()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        try {
            val id = v.id
            if (id == R.id.rotate) {
                switchCamera()
            } else if (id == R.id.flash) {
                toggleFlash()
            } else if (id == R.id.next) {
                onNextClicked()
            } else if (id == R.id.voice) {
                // Voice changes only when idle with nothing recorded, so the audio setting cannot
                // differ between clips.
                if (recorderView.isRecording) return
                if (recordedTotalMs > 0) return
                toggleVoice()
            } else if (id == R.id.refresh) {
                confirmDeleteLastClip()
            } else if (id == R.id.cancel) {
                if (recorderView.isRecording) return
                confirmExit()
            } else if (id == R.id.step2_close) {
                if (recorderView.isRecording) return
                confirmExit()
            } else if (id == R.id.step2Complete) {
                exportVideo()
            } else if (id == R.id.step2Back) {
                showRecordStep()
            } else if (id == R.id.record) {
                // A record tap while recording is ignored. Otherwise recordStartTime and
                // lastRecordClickTime are stamped, for confirmExit and for the stop-tap guard.
                if (recorderView.isRecording) return
                recorderView.startRecording()
                recordStartTime = System.currentTimeMillis()
                recordButton.visibility = View.GONE
                stopButton.visibility = View.VISIBLE

                lastRecordClickTime = System.currentTimeMillis()
            } else if (id == R.id.stop) {
                // Stop taps within 700 ms of a record tap are ignored.
                if (System.currentTimeMillis() - lastRecordClickTime < 700) return
                recordButton.visibility = View.VISIBLE
                stopButton.visibility = View.GONE
                pauseRecording()
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        try {
            if (event.action != KeyEvent.ACTION_DOWN) return super.onKeyDown(
                keyCode,
                event
            )
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back is swallowed while recording with the stop button still disabled, which
                    // means under 5 s in total. Otherwise the running clip is paused and exit
                    // confirmation follows. This branch always returns true, so the default back
                    // handling never runs.
                    if (recorderView.isRecording && !stopButton.isEnabled) return true
                    pauseRecording()
                    confirmExit()
                    return true
                }

                else -> return super.onKeyDown(keyCode, event)
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        try {
            // Locks the screen to portrait, resumes rotation tracking for the icons, and builds
            // the recorder on the first resume only.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            orientationListener?.enable()
            initRecorder()
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    override fun onPause() {
        orientationListener?.disable()
        super.onPause()
    }

    /** 토글 플래시 */
    private fun toggleFlash() {
        try {
            // The icon is set from the recorder's flash mode after toggling, so it matches the
            // mode the recorder reports.
            recorderView.toggleFlash()
            if (recorderView.flashMode == Camera.Parameters.FLASH_MODE_TORCH) {
                flashButton.setImageResource(R.drawable.ic_flash_on)
            } else {
                flashButton.setImageResource(R.drawable.ic_flash_off)
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e)
        }
    }

    fun seekPreview(time: Long) {
        // Turns a time bar position, in milliseconds across all clips, into a clip and an offset
        // inside it. With durations 3000, 4000 and 2000 and a time of 8000, clip 0 leaves 5000,
        // clip 1 leaves 1000, and clip 2 is read at offset 1000. An empty list throws
        // IndexOutOfBoundsException, which is caught and logged, leaving currentFrame unchanged.
        val retriever = MediaMetadataRetriever()
        try {
            val list = recorderView.recordedDataList
            var elapsedTime = time
            var fileIndex = 0
            for (i in list.indices) {
                // The i < lastIndex check keeps the loop from stepping past the last clip, so a
                // time beyond the total lands in the last clip with the leftover as its offset.
                if (elapsedTime >= list[i].duration && i < list.lastIndex) {
                    elapsedTime -= list[i].duration.toLong()
                    fileIndex = i
                } else {
                    fileIndex = i
                    break
                }
            }

            retriever.setDataSource(list[fileIndex].path)
            AppLog.debug(TAG, "getVideoFrame : $elapsedTime")
            // getFrameAtTime takes microseconds, hence the factor of 1000. OPTION_CLOSEST returns
            // the frame nearest that time rather than the nearest key frame.
            currentFrame = retriever.getFrameAtTime(elapsedTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
            previewImage.setImageBitmap(currentFrame)
        } catch (e: RuntimeException) {
            AppLog.error(TAG, e)
        } finally {
            try {
                // The retriever is released on every path, including after a failed lookup.
                retriever.release()
            } catch (e: RuntimeException) {
                AppLog.error(TAG, e)
            }
        }
    }

    companion object {
        private const val TAG: String = "PhotoReviewVideoActivity"
    }

}
