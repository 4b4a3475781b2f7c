/*
 * Opens VideoLandingActivity. The LandingData is registered with Injections under landingKey, and
 * only that integer key goes into the intent extra. Launch errors are caught and logged, so
 * callers get no failure signal.
 */
package com.skplanet.video.landing

import android.content.Context
import android.content.Intent
import android.util.AndroidRuntimeException

import com.skplanet.lib.SKPAdLog
import com.skplanet.video.di.Injections

/**
 * Landing 했을 때 VideoLandingActivity를 직접 띄워주는 동작을 위해 사용.
 */
object LandingManager {

    private const val TAG = "LandingManager"

    internal const val EXTRA_LANDING_KEY = "EXTRA_LANDING_KEY"

    /**
     * VideoLandingActivity를 띄워준다.
     */
    fun startLandingActivity(
        context: Context, landingKey: Int, landingData: LandingData
    ) {
        // Registration comes before startActivity, so the data is already stored when the activity
        // launches. Nothing here removes it if the launch fails.
        Injections.registerLandingData(landingKey = landingKey, landingData = landingData)
        val intent = Intent(context, VideoLandingActivity::class.java).apply {
            putExtra(EXTRA_LANDING_KEY, landingKey)
        }
        try {
            context.startActivity(intent)
        } catch (e: AndroidRuntimeException) {
            SKPAdLog.d(TAG, e.message.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
