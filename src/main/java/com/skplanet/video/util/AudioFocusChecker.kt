/*
 * Wraps the system audio manager to request and release music-stream focus and passes focus
 * changes to one caller-supplied listener. requestAudioFocus stores the listener before asking for
 * focus, so the shared change callback sends later gain, loss and duck events to it, and a second
 * request replaces it.
 */
package com.skplanet.video.util

import android.content.Context
import android.media.AudioManager

import javax.inject.Inject

class AudioFocusChecker @Inject constructor(
    context: Context
) {

    private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusListener: AudioFocusListener? = null

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when(focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> focusListener?.onGain()
            // Permanent and transient losses are treated alike, so the caller gets onLose for
            // either.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> focusListener?.onLose()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> focusListener?.onDuck()
        }
    }

    fun requestAudioFocus(listener: AudioFocusListener) {
        audioManager?.run {
            focusListener = listener
            requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    fun abandonAudioFocus() {
        audioManager?.run {
            abandonAudioFocus(focusChangeListener)
        }
    }

    interface AudioFocusListener {
        fun onLose()
        fun onGain()
        fun onDuck()
    }
}
