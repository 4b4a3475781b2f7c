/*
 * Shows a camera preview on this surface and records video clips to it, using a camera manager for
 * the camera and a record manager for recording. Most setting changes follow one cycle: stop the
 * recorder's preview, change the camera, start the preview again on the holder's surface with the
 * current RecordConfig, then prepare. The surface lifecycle drives the camera. Created opens it,
 * changed restarts the preview, and destroyed releases it. Events from both managers and from the
 * surface become integer states passed to a single optional OnStateListener.
 */
package com.renvadex.review.movie

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.renvadex.photoreviewlibrary.R
import com.renvadex.util.AppLog
import com.renvadex.review.config.RecordConfig

/**
 * The view registers itself on its own holder in initManagers, so the surface callbacks below are
 * called through that holder.
 */
class SpecialRecorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs), SurfaceHolder.Callback {
    private lateinit var cameraManager: CameraManager
    private lateinit var recordManager: RecordManager
    private var stateListener: OnStateListener? = null

    /**
     * Both listeners are set before the holder callback is added, so events caused by the surface
     * opening the camera reach notifyState.
     */
    private fun initManagers() {
        cameraManager = CameraManager()
        cameraManager.setCameraListener(cameraListener)
        recordManager = RecordManager()
        recordManager.setRecordListener(recordListener)
        holder.addCallback(this)
    }

    interface OnStateListener {
        fun onStateChanged(view: SpecialRecorderView?, state: Int)
    }

    /**
     * Any mode other than off, such as auto, is set to off rather than torch. The preview is
     * stopped around the change and restarted with the camera's new settings.
     */
    fun toggleFlash() {
        //플래시가 지원되는지 않된다면 안내한다.
        if (!cameraManager.isFlashSupported) {
            ToastHelper.show(R.string.record_msg_flash_not_supported)
            return
        }

        //녹화시작되면 플래시모드를 변경하지 않고 아무 처리도 하지 않는다
        if (recordManager.isRecording)
            return

        //플래시모드를 변경해준다.
        recordManager!!.stopPreview()
        if (cameraManager.flashMode == Camera.Parameters.FLASH_MODE_OFF)
            cameraManager.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        else
            cameraManager.flashMode = Camera.Parameters.FLASH_MODE_OFF
        recordManager!!.startPreview(holder.surface, cameraManager.camera, cameraManager.isOpened, RecordConfig.current())
        recordManager!!.prepare()
    }

    //촬영할 준비가 완료되여있는가?
    val isReady: Boolean
        get() = recordManager.isInitialized

    val isRecording: Boolean
        get() = recordManager.isRecording

    fun isCameraReady(): Boolean {
        return cameraManager.isOpened
    }

    /**
     * This only prepares the recorder again. It never calls stop, so no state is sent from here.
     */
    fun pauseRecording() {
        recordManager!!.prepare()
    }

    /**
     * The recorder's preview is stopped before the camera is released, so the recorder no longer
     * holds a preview on that camera.
     */
    fun releaseCamera() {
        recordManager!!.stopPreview()
        cameraManager.release()
    }

    /**
     * switchCamera runs between stopPreview and startPreview, so the recorder is given whatever
     * cameraManager.camera returns after the switch.
     */
    fun switchToFrontCamera() {
        if (recordManager.isRecording)
            return

        if (!CameraSupport.isFrontCameraSupported) {
            ToastHelper.show(R.string.record_msg_front_camera_not_supported)
            return
        }

        recordManager!!.stopPreview()
        cameraManager.switchCamera()
        recordManager!!.startPreview(holder.surface, cameraManager.camera, cameraManager.isOpened, RecordConfig.current())
        recordManager!!.prepare()
    }

    /**
     * This is the same value as totalRecordedTime, widened to Long.
     */
    val duration: Long
        get() = recordManager!!.recordedTime().toLong()

    val flashMode: String
        get() = cameraManager.flashMode

    val recordedDataList: List<RecordedClip>
        get() = recordManager!!.recordedClips

    val totalRecordedTime: Int
        get() = recordManager!!.recordedTime()

    /**
     * If no listener is set, the state is dropped without any effect.
     */
    fun notifyState(state: Int) {
        if (null != stateListener)
            stateListener!!.onStateChanged(this, state)
    }

    /**
     * While recording, the preview is not interrupted. Autofocus is only locked and the given
     * point is ignored. Otherwise the preview is cycled around the refocus.
     */
    fun focusAt(xPer: Float, yPer: Float) {
        if (recordManager.isRecording) {
            cameraManager.lockAutoFocus()
        } else {
            recordManager!!.stopPreview()
            cameraManager.focusAt(xPer, yPer)
            recordManager!!.startPreview(holder.surface, cameraManager.camera, cameraManager.isOpened, RecordConfig.current())
            recordManager!!.prepare()
        }
    }

    fun setRecordLimits(clipCount: Int, clipTime: Int, maxRecordTime: Int) {
        // the limits are currently not applied
        if (!recordManager.isInitialized)
            return
    }

    /**
     * Before initialization, the sizes are only stored for both managers. After it, the preview is
     * stopped first and the recorder is prepared again.
     */
    fun setPreviewSize(width: Int, height: Int, displayOrientation: Int) {
        if (recordManager.isRecording)
            return
        if (recordManager.isInitialized) {
            recordManager!!.stopPreview()
            cameraManager.setPreviewSize(width, height, displayOrientation)
            recordManager!!.setVideoSize(width, height, displayOrientation)
            recordManager!!.prepare()
        } else {
            cameraManager.setPreviewSize(width, height, displayOrientation)
            recordManager!!.setVideoSize(width, height, displayOrientation)
        }
    }

    /**
     * When not initialized, a toast is shown. If already recording, the call returns quietly. Only
     * a successful start sends state 101.
     */
    fun startRecording() {
        if (!recordManager!!.isInitialized) {
            ToastHelper.show(R.string.record_msg_not_inited)
            return
        }
        if (recordManager!!.isRecording) {
            return
        }
        recordManager!!.start()
        notifyState(101)
    }

    /**
     * State 103 is sent before stop and 102 after it, then the recorder is prepared for the next
     * clip. Any exception, including one thrown by the listener, is logged and swallowed. If stop
     * throws, 102 is not sent.
     */
    fun stopRecording() {
        try {
            if (!recordManager!!.isInitialized)
                return
            if (!recordManager.isRecording)
                return
            notifyState(103)
            recordManager!!.stop()
            notifyState(102)
            recordManager!!.prepare()
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * This is the same pattern as setPreviewSize: the preview is stopped and the recorder prepared
     * again only when it is already initialized.
     */
    fun setRecordedDataList(recordedList: List<RecordedClip>?) {
        if (recordManager.isInitialized) {
            recordManager!!.stopPreview()
            recordManager!!.setRecordedClips(recordedList)
            recordManager!!.prepare()
        } else {
            recordManager!!.setRecordedClips(recordedList)
        }
    }

    fun setOnStateListener(listener: OnStateListener?) {
        stateListener = listener
    }

    fun setOrientation(orientation: Int) {
        recordManager!!.setOrientation(orientation)
    }

    /*******************************************************************
     * SurfaceHolder callbacks
     */

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        // This runs on every surface change. The recorder's preview is stopped only if it is
        // initialized, but it is always restarted and prepared.
        if (recordManager.isInitialized) {
            recordManager!!.stopPreview()
        }
        cameraManager.restartPreview()
        recordManager!!.startPreview(this.holder.surface, cameraManager.camera, cameraManager.isOpened, RecordConfig.current())
        recordManager!!.prepare()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The holder must reach the camera manager before open. A failed open is only logged and
        // sends no state.
        cameraManager.setPreviewHolder(getHolder())
        try {
            cameraManager.open()
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * The camera is released first, then state 104 is sent.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
        notifyState(104)
    }

    /*******************************************************************
     * CameraManager listener
     */
    private val cameraListener: CameraManager.CameraListener = object : CameraManager.CameraListener {
        // Camera events 1 and 2 are forwarded as the same state numbers. Every other event is
        // dropped.
        override fun onCameraEvent(cameraManager: CameraManager, event: Int) {
            when (event) {
                1 -> notifyState(1)
                2 -> notifyState(2)
                else -> {}
            }
        }
    }

    /*******************************************************************
     * RecordManager listener
     */
    private val recordListener: RecordManager.RecordListener = object : RecordManager.RecordListener {
        // Record events map 1 to 5, 2 to 1 and 3 to 4. Event 101 sends 102 and prepares the view's
        // own recordManager, matching the end of stopRecording.
        override fun onRecordEvent(recordManager: RecordManager, event: Int) {
            when (event) {
                1 -> notifyState(5)
                2 -> notifyState(1)
                3 -> notifyState(4)
                101 -> {
                    notifyState(102)
                    this@SpecialRecorderView.recordManager.prepare()
                }
                else -> {}
            }
        }
    }

    // Runs after the listener properties above are set, so the managers get them and not null.
    init {
        initManagers()
    }

    companion object {
        private val TAG = SpecialRecorderView::class.java.simpleName
    }
}
