/*
 * Issues a coupon when a coupon item is tapped, then reports the result in a popup and in the
 * coupon's own JSON. A tap passes a login gate and a status check, then starts an OrderQuaviFen
 * funnel step. The download request is sent only after that step reports success. Repeat taps on
 * one coupon are throttled by a timestamp stored in the coupon JSON, and the stamp is cleared when
 * a response or failure arrives. On a usable response, the caller's onComplete runs after the
 * status may have become "downloaded".
 */
package com.renvadex.cell.each

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.renvadex.data.DataManager
import com.renvadex.databinding.CouponMartScrollItemBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerListener
import com.renvadex.productDetail.feature.orderdrawer.OrderQuaviFen
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.LiveAlarmHelper
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CouponDownloadHelper {

    /* =======================
       Click bind
    ======================= */
    fun bindDownloadClick(binding: CouponMartScrollItemBinding, coupon: JSONObject, onComplete: () -> Unit) {
        // The whole item root is the touch target, and it captures this same coupon object, so
        // status changes made later are seen on the next tap.
        binding.root.setOnClickListener { onDownloadClick(coupon, binding, onComplete, it) }
    }

    private fun onDownloadClick(c: JSONObject?, binding: CouponMartScrollItemBinding, onComplete: () -> Unit, v: View) {
        // When ensureLoaded returns false, the login screen is started for result and the tap ends
        // there.
        if (!LockScreenInstance.getInstance().ensureLoaded()) {
            try {
                val loginUrl = DataManager.AppSettings.getInstance().getUrl("login")
                val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("URL", loginUrl)
                Intro.instance.startActivityForResult(intent, 79)
                return
            } catch (e: Exception) {
                // If starting login throws, the error is only logged and execution falls through
                // to the status check below.
                AppLog.logger.printStackTrace(e)
            }
        }

        // A null coupon or a missing status becomes an empty string and fails the check. The
        // comparison ignores case, so "AVAILABLE" passes.
        val status = (c?.optString("status") ?: "").lowercase()
        if (c != null && status == "available") {
            ClickTracker.trackClick(binding.root, TrackingLog(c))
            // The request is deferred into the funnel's success callback. If the funnel stops
            // instead, nothing is requested and onComplete is not called.
            runOrderFunnel(binding, "service_2", "act_7") {
                requestCoupon(binding, c, onComplete)
            }
        }
    }
    /**
     * A non-empty array goes to handleCouponResponse. HTTP errors, network failures and empty or
     * unparsable bodies all show the same generic popup and never call onComplete.
     */
    private fun requestCoupon(binding: CouponMartScrollItemBinding, c: JSONObject, onComplete: () -> Unit) {
        requestDownload(
            binding, c,
            onSuccess = { arr -> handleCouponResponse(binding, onComplete, c, arr) },
            onError = {
                showServerError(binding)
            }
        )
    }
    private fun handleCouponResponse(binding: CouponMartScrollItemBinding, onComplete: () -> Unit, c: JSONObject, arr: JSONArray) {
        kotlin.runCatching {
            // Only the first array element is read. A missing element makes code null, which
            // counts as a failure below.
            val code = arr.optJSONObject(0)?.optInt("code")
            if (code != 0) {
                // The fallback text applies only when the first element is absent; otherwise the
                // server message is shown as given.
                val msg = arr.optJSONObject(0)?.optString("message") ?: "오류가 발생했습니다.\n잠시 후 다시 시도해주세요."
                showAlert(binding, msg)
            } else {
                showAlert(binding, "쿠폰 발급 완료")
            }
            // Codes 0 and 201 both mark the coupon as downloaded, but 201 still shows the server
            // message, since only 0 shows the success text.
            if (code == 0 || code == 201) {
                // Unlike the tap check, this comparison is exact, so only the literal "available"
                // is replaced.
                if (c.optString("status") == "available") {
                    c.put("status", "downloaded")
                }
            }
        }
        // Runs even if something inside runCatching threw, so the caller always learns that a
        // response was handled.
        onComplete()
    }


    /* =======================
       Ajax request & helpers
    ======================= */
    private fun requestDownload(binding: CouponMartScrollItemBinding, c: JSONObject, onSuccess: (JSONArray) -> Unit, onError: () -> Unit) {
        // The one-element array holds the encoded coupon number and a count of "1", and its string
        // form is passed to requestJson.
        val ajaxURL = c.optString("downloadUrl")
        val headers = JSONArray()
        headers.put(0, JSONObject().apply {
            put("encCouponNo", c.optString("encCouponNo"))
            put("couponDownCount", "1")
        })

        // requestBodyTime holds the elapsedRealtime of an in-flight request, with 0 meaning none.
        val couponBodyTime = c.optLong("requestBodyTime", 0)
        val now = SystemClock.elapsedRealtime()
        // Example: with a stamp of 5000 and now at 12000, the gap is 7000, under 10000, so the tap
        // is blocked. At 15000 the gap reaches 10000 and a new request goes out.
        if (couponBodyTime != 0L && (now - couponBodyTime < 10000)) {
            AppLog.logger.debug(
                CouponMartScrollCell.tag,
                "request blocked : " + c.optString("encCouponNo") + ", " + couponBodyTime + ", " + now
            )
            // A blocked tap calls neither onSuccess nor onError, so no popup appears and
            // onComplete is not called.
            return
        } else {
            c.put("requestBodyTime", now)
        }

        ApiCalls.requestJson(
            ajaxURL, -1, true, headers.toString(),
            object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // Clearing the stamp before anything else lets the user retry at once after
                    // any answer.
                    c.put("requestBodyTime", 0L)
                    val str = response.body()
                    // A null body, or one that is not a JSON array, yields null and is logged,
                    // which leads to onError below.
                    val json = str?.let { k -> kotlin.runCatching { JSONArray(k) }.onFailure { e ->
                        AppLog.logger.error(CouponMartScrollCell.tag, e.message)}.getOrNull()}
                    AppLog.logger.debug(CouponMartScrollCell.tag, "request blocked : ${json?.toString()}")
                    // Success needs both a 2xx status and a non-empty array.
                    if (response.isSuccessful) {
                        if (json != null && json.length() > 0) {
                            onSuccess(json)
                        } else {
                            onError()
                        }
                    } else {
                        onError()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // Network failures also clear the stamp, so the block never outlives the
                    // request.
                    c.put("requestBodyTime", 0L)
                    AppLog.logger.error(CouponMartScrollCell.tag, t.message)
                    onError()
                }
            })
    }

    /**
     * Intro.instance must be non-null here, or the !! throws. Only the funnel's success is
     * forwarded.
     */
    private fun runOrderFunnel(b: CouponMartScrollItemBinding, service: String, event: String, onSuccess: () -> Unit) {
        val monitor = OrderQuaviFen(Intro.instance!!, object : OrderDrawerListener {
            override fun onSuccess() = onSuccess.invoke()
            // A stopped funnel is ignored, so the tap ends without any feedback.
            override fun onStop() {}
        })
        monitor.startQuaviFen(service, event)
    }

    /* =======================
       UI helpers
    ======================= */
    private fun showAlert(binding: CouponMartScrollItemBinding, message: String) {
        LiveAlarmHelper.showDefaultPopup(JSONObject(), "알림", message, false, false, false, positiveText = "확인")
    }

    private fun showServerError(binding: CouponMartScrollItemBinding) {
        // Shared by every failed-request path.
        showAlert(binding, "오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
    }
}
