package com.renvadex.gift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.gift.model.GiftStartDestination
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog

/**
 * Starts Intro for the gift flow and waits for RcsProcessManager to report back. It then either
 * returns a plugin result to the caller or just finishes.
 */
@StabilityInferred(parameters = 0)
class SendGiftMessageActivity : AppCompatActivity() {

    companion object {
        private fun handleTouch(view: View?, event: MotionEvent?): Boolean {
            // Action 0 is ACTION_DOWN, so any touch on the window ends the flow with a false
            // result. Every event is consumed because this always returns true.
            if (event != null && event.action == 0) {
                try {
                    RcsProcessManager.complete(false)
                } catch (exception: Exception) {
                    AppLog.logger.logException("SendGiftMessageActivity", exception)
                }
            }

            return true
        }

        private fun sendResult(activity: SendGiftMessageActivity, result: Boolean, value: String) {
            try {
                if (result) {
                    activity.setPluginResult(value)
                } else {
                    activity.finish()
                }
            } catch (exception: Exception) {
                AppLog.logger.logException("SendGiftMessageActivity", exception)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle == null) {
            startActivity(createIntroIntent())
        }
        // The callback holds this activity, so results reported through RcsProcessManager act on this
        // instance.
        RcsProcessManager.setCallback { result, value ->
            sendResult(this, result, value)
        }
        window.decorView.setOnTouchListener { view, event ->
            handleTouch(view, event)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // This runs on the way back to this activity after Intro has covered it, and it reports
        // success through RcsProcessManager.
        RcsProcessManager.complete(true)
    }

    private fun createIntroIntent(): Intent {
        val giftStartDestination = GiftStartDestination(intent)
        val intent = Intent(this, Intro::class.java)
        intent.putExtra("EXTRA_KEY_FROM_MESSAGE_APP", true)
        intent.putExtra("EXTRA_GIFT_DESTINATION", giftStartDestination)
        intent.data = giftStartDestination.getDestinationUri()
        return intent
    }

    private fun setPluginResult(value: String) {
        val intent = Intent()
        // The caller reads the request type, the text and this MIME type together as the plugin
        // card result.
        intent.putExtra("EXTRA_PLUGIN_REQUEST_TYPE", 300)
        intent.putExtra("EXTRA_PLUGIN_TEXT", value)
        intent.type = "application/vnd.gsma.plugincard.v1.0+json"

        // The result must be set before finish(), otherwise the caller receives RESULT_CANCELED.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
