/*
 * Hosts a media3 PlayerView inside a FrameLayout. A constructor reads the share_* styled
 * attributes, inflates the layout resource passed to it, looks up the view with id
 * ViewIds.playerView and applies the attribute values to that PlayerView. pausePlayback and
 * resumePlayback act on whatever Player is attached to the PlayerView and do nothing while none is
 * set. Detaching from the window pauses playback first. Any exception during setup is logged
 * rather than thrown.
 */
package com.renvadex.video.shareplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.common.util.RepeatModeUtil
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.renvadex.StyleableAttributes
import com.renvadex.ViewIds
import com.renvadex.util.AppLog

open class BaseSharePlayerLayout : FrameLayout {

    /**
     * Assigned only when initView reaches the lookup; if setup throws before that, reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var playerView: PlayerView
    private var useController: Boolean = false
    var eventListener: Player.Listener? = null
    /**
     * Stays 0 when the attribute is absent; applyPlayerSettings applies it only when positive, so
     * 0 or negative keeps PlayerView's own timeout.
     */
    private var controllerTimeoutMs: Int = 0
    /**
     * Raw XML strings, mapped in applyPlayerSettings; null or unrecognised values change nothing.
     */
    private var repeatToggleModes: String? = null
    private var resizeMode: String? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
        layoutResId: Int
    ) : super(context, attrs) {
        initView(context, attrs, layoutResId)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        layoutResId: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, layoutResId)
    }

    /**
     * With a null attrs, the fields keep their defaults and only inflation, lookup and settings
     * run. The view is inflated with attachToRoot false, so it is added here explicitly as a
     * child.
     */
    fun initView(context: Context, attrs: AttributeSet?, layoutResId: Int) {
        try {
            attrs?.let {
                val typedArray = context.obtainStyledAttributes(it, StyleableAttributes.BaseSharePlayerLayout)
                useController = typedArray.getBoolean(
                    StyleableAttributes.BaseSharePlayerLayout_share_use_controller,
                    false
                )
                controllerTimeoutMs = typedArray.getInt(
                    StyleableAttributes.BaseSharePlayerLayout_share_show_timeout,
                    0
                )
                repeatToggleModes = typedArray.getString(
                    StyleableAttributes.BaseSharePlayerLayout_share_repeat_toggle_modes
                )
                resizeMode = typedArray.getString(StyleableAttributes.BaseSharePlayerLayout_share_resize_mode)
                // Runs only after all four values have been read.
                typedArray.recycle()
            }

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(layoutResId, this, false)
            addView(view)

            // The cast throws if the id is missing or is not a PlayerView; the catch logs it, and
            // applyPlayerSettings is skipped.
            playerView = view.findViewById<View>(ViewIds.playerView) as PlayerView

            applyPlayerSettings()
        } catch (e: Exception) {
            AppLog.logger.logException("BaseSharePlayerLayout", e)
        }
    }

    private fun applyPlayerSettings() {
        // This only turns the controller on. A false attribute leaves PlayerView's current
        // setting.
        if (useController) {
            playerView.useController = true
        }

        if (controllerTimeoutMs > 0) {
            playerView.controllerShowTimeoutMs = controllerTimeoutMs
        }

        // Any value other than none, one or all, including null, leaves the repeat modes
        // unchanged.
        when (repeatToggleModes) {
            "none" -> playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_NONE)
            "one" -> playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_ONE)
            "all" -> playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL)
        }

        resizeMode?.let {
            // The else branch reassigns the current mode, so an unknown string is a no-op.
            playerView.resizeMode = when (it) {
                "fit" -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                "fixed_width" -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                "fixed_height" -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                "fill" -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                "zoom" -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                else -> playerView.resizeMode
            }
        }
    }

    // Hook for subclasses; does nothing by default.
    open fun onPlayerViewReady() {
    }

    fun pausePlayback() {
        // Clears playWhenReady only when it is set.
        playerView.player?.let { player ->
            if (player.playWhenReady) {
                player.playWhenReady = false
            }
        }
    }

    /**
     * Resumes only in STATE_READY; an idle, buffering or ended player is left as it is.
     */
    fun resumePlayback() {
        playerView.player?.let { player ->
            if (player.playbackState == Player.STATE_READY) {
                player.playWhenReady = true
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Pauses before the superclass detach runs, so the player stops once this layout leaves
        // the window.
        pausePlayback()
        super.onDetachedFromWindow()
    }
}
