/*
 * Records a product lookup in the recent-products list and then opens the product page through
 * TestActivity. Retrofit calls one of the two methods when the detail request started from the
 * product-number dialog finishes. A failure stores only the product number with the current time.
 * A response stores the image, name and the two test flags when the body parses and contains an
 * "appDetail" object. Both paths end in TestActivity.fallbackToProductPage, which reads the
 * dialog's input fields again and finishes the activity.
 */
package com.renvadex.test

import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/**
 * TestActivity 상세페이지 테스트용 콜백
 */
internal class ProductDetailCallback(private val productNo: String, private val isCatalog: Boolean, private val isWinnerOption: Boolean, private val activity: TestActivity) : Callback<String> {
    /**
     * Network or conversion failure: the entry keeps just the number and date, so the recent list
     * still offers it next time.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        try {
            val rvo = RecentVO()
            rvo.keyword = productNo
            rvo.searchDate = Date()
            // A storage error is logged and does not block the navigation below.
            RecentDataManager.addRecent(activity, rvo, "RecentProductData.txt")
        } catch (ex1: Exception) {
            AppLog.logger.logThrowable(ex1)
        }
        // Outside the try, so navigation happens whether or not saving the entry worked.
        TestActivity.fallbackToProductPage(activity)
    }

    /**
     * Retrofit gives a null body for non-2xx responses, so nothing is recorded then, but the page
     * still opens.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            if (response.body() != null) {
                val json = (response.body() as String?)!!
                // Malformed JSON throws here and is caught below.
                val jsonObject = JSONObject(json)
                val appDetail = jsonObject.optJSONObject("appDetail")
                if (appDetail != null) {
                    val prdImg = appDetail.optJSONObject("prdImg")
                    // Null when "prdImg" is missing, so imgUrl is stored as null.
                    val imgUrl = prdImg?.optString("headerImgUrl")
                    val productName = appDetail.optString("prdNm")
                    val rvo = RecentVO()
                    rvo.keyword = productNo
                    rvo.searchDate = Date()
                    rvo.imgUrl = imgUrl
                    rvo.text = productName
                    rvo.isPDP2 = isCatalog
                    rvo.isOptionWinnerPdp = isWinnerOption
                    RecentDataManager.addRecent(activity, rvo, "RecentProductData.txt")
                }
            }
        } catch (ex: Exception) {
            AppLog.logger.logException("TestActivity", ex)
        }
        // Runs on every path, including when parsing failed.
        TestActivity.fallbackToProductPage(activity)
    }
}
