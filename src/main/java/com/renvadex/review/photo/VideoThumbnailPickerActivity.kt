/*
 * Lets the user scrub through a video given by URI and pick one frame as its thumbnail. The result
 * holds the URI and the path of a PNG file. onCreate reads the URI, sends the back, close and
 * system-back actions to cancel, and opens a MediaMetadataRetriever whose duration sets the time
 * bar's range. Each handle drag decodes a new frame off the main thread and keeps it in thumbnail.
 * Completing writes that bitmap to the cache directory, and onDestroy cancels the pending decode
 * and releases the retriever.
 */
package com.renvadex.review.photo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.renvadex.photoreviewlibrary.databinding.PhotoreviewVideoThumbnailBinding
import com.renvadex.review.ReviewLogger
import com.renvadex.review.config.ReviewStorage
import com.renvadex.review.movie.DraggableTimeBar
import com.renvadex.review.util.TakeMediaContract
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoThumbnailPickerActivity : AppCompatActivity() {

    private lateinit var binding: PhotoreviewVideoThumbnailBinding
    private var videoUri: Uri? = null
    private var thumbnail: Bitmap? = null
    private var retriever: MediaMetadataRetriever? = null
    /**
     * Only the newest frame request is kept. Starting a new one cancels this job, so an older,
     * slower decode cannot replace a newer frame.
     */
    private var updateJob: Job? = null

    private val timeBarListener = object : DraggableTimeBar.OnHandleMotionListener {
        override fun onHandleMotion(timeBar: DraggableTimeBar?) {
            if (timeBar != null) {
                updateThumbnail(timeBar.currentPosition)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = PhotoreviewVideoThumbnailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With edge-to-edge on, the root gets margins equal to the status-bar and navigation-bar
        // insets. Returning CONSUMED keeps the child views from receiving those insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view: View, insets: WindowInsetsCompat ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBars.top
            params.bottomMargin = navBars.bottom
            view.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }

        // API 33 and later use the typed getParcelableExtra, and older versions use the untyped
        // one.
        @Suppress("DEPRECATION")
        val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra_video_uri", Uri::class.java)
        } else {
            intent.getParcelableExtra("extra_video_uri")
        }

        videoUri = uri
        // Without a URI there is nothing to pick from. The activity closes with no result set,
        // which the caller receives as canceled.
        if (uri == null) {
            finish()
            return
        }

        binding.step2Back.setOnClickListener { cancelPicking() }
        binding.step2Close.setOnClickListener { cancelPicking() }
        binding.step2Complete.setOnClickListener { completePicking() }
        onBackPressedDispatcher.addCallback(this) { cancelPicking() }

        setupTimeBar()
    }

    /**
     * The job is cancelled first so it stops updating the views. retriever is then nulled so any
     * later updateThumbnail call returns early.
     */
    override fun onDestroy() {
        updateJob?.cancel()
        retriever?.release()
        retriever = null
        super.onDestroy()
    }

    private fun setupTimeBar() {
        val uri = videoUri ?: return
        try {
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(this, uri)
            retriever = mmr
            // A missing, unparsable or zero duration becomes 1 ms (for example, "0" becomes 1), so
            // the time bar never gets a zero maximum.
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull()?.coerceAtLeast(1) ?: 1L
            binding.timeBar2.setHandleMotionListener(timeBarListener)
            binding.timeBar2.setMaxTime(duration)
            binding.timeBar2.setPosition(0)
            // The frame at 0 is shown at once, so thumbnail is set before the first drag.
            updateThumbnail(0)
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("VideoThumbnailPicker", e)
            // Any failure while opening the source ends the picker as canceled.
            cancelPicking()
        }
    }

    private fun updateThumbnail(timeMs: Long) {
        updateJob?.cancel()
        updateJob = lifecycleScope.launch {
            val r = retriever ?: return@launch
            val bmp = withContext(Dispatchers.IO) {
                try {
                    // getFrameAtTime expects microseconds
                    r.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so a request cancelled by a newer one is neither
                    // logged nor replaced with a fallback frame.
                    throw e
                } catch (e: Exception) {
                    ReviewLogger.helper.requireError("VideoThumbnailPicker", e)
                    // If the requested frame fails, this falls back to a frame near time 0. If the
                    // result is null, the launch returns and the previous image stays.
                    r.getFrameAtTime(0)
                }
            } ?: return@launch

            thumbnail = bmp
            binding.step2Image.setImageBitmap(bmp)
        }
    }

    private fun completePicking() {
        val uri = videoUri ?: return
        val bmp = thumbnail
        if (bmp == null) {
            cancelPicking()
            return
        }
        // The button is disabled so a second tap cannot start another write while this one is
        // running.
        binding.step2Complete.isEnabled = false
        lifecycleScope.launch {
            try {
                val imageFile = withContext(Dispatchers.IO) {
                    // The file name is fixed, so each completion overwrites the same cache file.
                    val file = File(ReviewStorage.getExternalCacheDirPath(), "output_complete.png")
                    FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    file
                }
                setResult(RESULT_OK, Intent().apply {
                    putExtra("extra_video_uri", uri)
                    putExtra("extra_video_thumbnail_path", imageFile.absolutePath)
                })
                finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ReviewLogger.helper.requireError("VideoThumbnailPicker", e)
                binding.step2Complete.isEnabled = true
                cancelPicking()
            }
        }
    }

    private fun cancelPicking() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * Only the capture's URI is passed, under the same key that onCreate reads.
         */
        fun createIntent(context: Context, capture: TakeMediaContract.CaptureData) =
            Intent(context, VideoThumbnailPickerActivity::class.java)
                .putExtra("extra_video_uri", capture.uri)
    }
}
