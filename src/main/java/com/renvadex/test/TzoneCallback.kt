/*
 * Checks whether the TZONE page is reachable, and opens it or falls back to a notice dialog.
 * Retrofit calls it when the request from TestActivity.requestTzone finishes. The page opens only
 * on a 200 whose final request URL still equals the one asked for. In that case it is opened
 * through HbComponentManager with a no-cache header and the test screen closes; every other
 * outcome shows the TZONE notice.
 */
package com.renvadex.test

import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

/**
 * TestActivity TZONE 서버 테스트용 콜백
 */
internal class TzoneCallback(private val url: String, private val activity: TestActivity) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        // A transport failure logs the message and shows the notice dialog, without retrying.
        AppLog.logger.error("TestActivity", t.message)
        TestActivity.fallbackToTzoneDialog(activity)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val code = response.code()
        try {
            val cm = response.raw()
            // OkHttp's raw response carries the request that actually produced it, so after a
            // redirect this URL differs from the one requested.
            val urlCheckValue = cm.request.url.toString()
            // Both conditions must hold. A 200 reached through a redirect counts as a failure, as
            // does any other status code.
            if (code == 200 && url == urlCheckValue) {
                val headerMap = HashMap<String, String?>()
                // The no-cache header makes the opened page load fresh rather than from a cached
                // copy.
                headerMap["Cache-Control"] = "no-cache"
                HbComponentManager.getInstance().openUrlWithParams(url, headerMap)
                activity.finish()
            } else {
                AppLog.logger.debug("TestActivity", "TZONE 접속 실패 $code")
                TestActivity.fallbackToTzoneDialog(activity)
            }
        } catch (ex: Exception) {
            // Only logged here: an exception on this path does not show the notice dialog and
            // leaves the screen open.
            AppLog.logger.logException("TestActivity", ex)
        }
    }
}
