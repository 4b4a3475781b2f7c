/*
 * Shows a maintenance notice while the server reports a maintenance window that is in progress and
 * the user has not dismissed it. requestServerCheckUp fetches the status JSON at most once per ten
 * minutes. checkMaintenanceWindow decides whether to show it, and showNotice fills in the text and
 * the close button. Closing saves that window's bgnDt with isClosed in shared preferences, so the
 * same window stays hidden on later checks while a window with a new bgnDt appears again. reset
 * clears both state fields, so the next request fetches at once.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvadex.databinding.ServerCheckupBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DateUtil
import com.renvadex.util.SharedPreferencesUtil
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServerCheckUpView : FrameLayout {
    private val binding = ServerCheckupBinding.inflate(LayoutInflater.from(context), this, true)

    private val TAG = "ServerCheckUpView"
    /**
     * True from showNotice until the close button is tapped. While it is true,
     * requestServerCheckUp returns immediately.
     */
    private var isNoticeReady = false
    /**
     * Start time of the last request in ms, where 0 means no request yet.
     */
    private var lastCheckTime: Long = 0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    fun reset() {
        lastCheckTime = 0
        isNoticeReady = false
    }

    fun requestServerCheckUp() {
        try {
            if (this.isNoticeReady) {
                return
            }
            // isNoticeReady is false at this point, so this always hides the view.
            updateVisibility()
            // 600000 ms is ten minutes. The time is stored before the call, so a failed request
            // also waits the full interval.
            if (this.lastCheckTime == 0L || System.currentTimeMillis() - this.lastCheckTime > 600000) {
                this.lastCheckTime = System.currentTimeMillis()
                ApiCalls.startCall(
                    "http://m.shop.example/MW/api/app/shop/home/getSystemCheckUpTimeInfoJson.tmall",
                    0,
                    true,
                    object : Callback<String> {
                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            try {
                                val data = response.body()
                                // An empty body is ignored, and invalid JSON throws and is logged.
                                if (data == null) {
                                    return
                                }
                                checkMaintenanceWindow(JSONObject(data))
                            } catch (e: Exception) {
                                AppLog.logException(TAG, e)
                            }
                        }

                        override fun onFailure(call: Call<String>, t: Throwable) {
                            AppLog.logErrorWithThrowable(
                                TAG,
                                "Response failed",
                                t
                            )
                        }
                    })
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    private fun checkMaintenanceWindow(resJson: JSONObject) {
        try {
            // Any value other than exactly "N", including a missing key, counts as maintenance
            // announced.
            if ("N" != resJson.optString("systemCheckUpReadyYn")) {
                var isViewFlag = true

                val serverCheckupDate = this.serverCheckUpDate
                if (serverCheckupDate != null) {
                    val bgnDt = serverCheckupDate.optString("bgnDt")
                    // Skips only when the stored bgnDt is non-empty, equals this response's bgnDt
                    // and was marked closed.
                    if (bgnDt.length > 0 && bgnDt == resJson.optString("bgnDt") && serverCheckupDate.optBoolean(
                            "isClosed",
                            false
                        )
                    ) {
                        isViewFlag = false
                    }
                }
                if (isViewFlag) {
                    // Now is formatted by DateUtil and parsed with this same pattern. The window
                    // excludes both ends, so a time exactly at bgnDt or endDt does not show the
                    // notice.
                    val serverDf = SimpleDateFormat("yyyyMMddHHmmss", Locale("KOREAN", "KOREA"))
                    val bgnDecimalDate = serverDf.parse(resJson.optString("bgnDt"))
                    val endDecimalDate = serverDf.parse(resJson.optString("endDt"))
                    val nowDate = serverDf.parse(DateUtil.currentTimestamp())
                    if (nowDate != null && bgnDecimalDate != null && endDecimalDate != null &&
                        nowDate.after(bgnDecimalDate) && nowDate.before(endDecimalDate)
                    ) {
                        showNotice(resJson)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * Reads the record written by setServerCheckUpDate. It returns null when nothing is stored or
     * the text is not valid JSON.
     */
    private val serverCheckUpDate: JSONObject?
        get() {
            try {
                val strData: String? = SharedPreferencesUtil.getString(
                    Intro.instance,
                    "STRING_SERVER_CHECKUP",
                    ""
                )
                if (strData != null && !strData.isEmpty()) {
                    return JSONObject(strData)
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
            return null
        }

    /**
     * The close button carries the notice's bgnDt in its tag, so the click handler knows which
     * window was dismissed.
     */
    fun showNotice(json: JSONObject) {
        try {
            binding.text.text = json.optString("infoText")
            binding.closeImage.tag = json.optString("bgnDt")
            binding.closeImage.setOnClickListener { view ->
                try {
                    // Hides the banner first, then records the dismissal. optString never returns
                    // null, so the tag is a String. When bgnDt was missing it is empty, and
                    // checkMaintenanceWindow then ignores the saved record.
                    isNoticeReady = false
                    updateVisibility()
                    val tag = view.tag
                    if (tag != null && tag is String) {
                        ClickTracker.track(view)
                        setServerCheckUpDate(tag)
                    }
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }
            this.isNoticeReady = true
            updateVisibility()
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * Overwrites any earlier record, so only the most recently dismissed window is remembered.
     */
    private fun setServerCheckUpDate(bgnDate: String) {
        try {
            val json = JSONObject()
            json.put("bgnDt", bgnDate)
            json.put("isClosed", true)
            SharedPreferencesUtil.putString(
                Intro.instance,
                "STRING_SERVER_CHECKUP",
                json.toString()
            )
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    private fun updateVisibility() {
        try {
            // Visible only while a notice is ready and HbComponentManager reports neither a
            // current history item nor a current web view.
            this.setVisibility(
                if (this.isNoticeReady && HbComponentManager.getInstance()
                        .getCurrentHistoryItem() == null && HbComponentManager.getInstance()
                        .getCurrentWebView() == null
                ) VISIBLE else GONE
            )
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }
}
