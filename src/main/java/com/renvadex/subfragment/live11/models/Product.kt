/*
 * Holds a product's display fields, mostly nullable strings, and turns them into Android View
 * visibility constants for layout binding. Each visibility getter reads only the fields it needs
 * and returns View.VISIBLE or View.GONE. getDiscountRate formats the private rate for display. An
 * expanseInfo type of "counsel" hides both price and discount, and "phone" hides the discount.
 */
package com.renvadex.subfragment.live11.models

import android.view.View
import com.renvadex.util.StringUtil
import org.json.JSONObject

class Product {
    var prdUrl: String? = null
    var prdImgUrl: String? = null
    var prdNm: String? = null
    var optPrcText: String? = null
    var isLast = false

    private var discountRate: String? = null
    var sellPrice: String? = null
    var finalDscPrice: String? = null
    var unitTxt: String? = null
    var type: String? = null
    var satisfactionScore: Float? = null
    var reviewCountText: String? = null
    var thumbSendImpression = false
    var benefit : Benefit? = null
    var expanseInfo : ExpansInfo? = null
    var listSendImpression = false
    var tooltipText: String?=null
    var clickLogUrl: ArrayList<String?>? = null
    var highlightInfo: HighlightInfo? = null
    var orgData: JSONObject? = null

    fun getSatisfactionScoreVisibility(): Int {
        // The elvis binds tighter than the comparison, so a null score counts as 0 and only a
        // strictly positive score shows; null or 0.0 gives GONE.
        if (satisfactionScore ?: 0.0f > 0.0f) {
            return View.VISIBLE
        } else {
            return View.GONE
        }
    }

    fun getHighlightVisibility(): Int {
        if(this.highlightInfo != null){
            return View.VISIBLE
        }
        return View.GONE
    }

    fun getDiscountRate(): String {
        // Appends a percent sign, so "15" becomes "15%"; when StringUtil reports the rate empty,
        // the result is an empty string.
        return if (StringUtil.isNotEmpty(discountRate)) "$discountRate%" else ""
    }

    fun getPriceVisibility() : Int {
        if("counsel" == expanseInfo?.type){
            return View.GONE
        } else {
            // Outside counsel, the price block hides only when all three price strings are null or
            // empty; any one non-empty value shows it.
            if(discountRate.isNullOrEmpty() && finalDscPrice.isNullOrEmpty() && sellPrice.isNullOrEmpty()) {
                return View.GONE
            } else {
                return View.VISIBLE
            }
        }
    }

    fun getBenefitVisibility(): Int {
        // A null benefit or null app list counts as size 0, so only a list with at least one
        // element shows.
        var size = benefit?.app?.size ?: 0
        if(size > 0) {
            return View.VISIBLE
        } else {
            return View.GONE
        }
    }

    fun getInfo1Visibility() : Int {
        if(StringUtil.isNotEmpty(expanseInfo?.infoText1)){
            return View.VISIBLE
        } else {
            return View.GONE
        }
    }

    fun getInfo2Visibility() : Int {
        if(StringUtil.isNotEmpty(expanseInfo?.infoText2)){
            return View.VISIBLE
        } else {
            return View.GONE
        }
    }

    fun getDiscountVisibility() : Int {
        // Any parse failure, such as a price holding characters other than digits and commas,
        // falls into the catch and hides the discount.
        try {
        if ("phone" == expanseInfo?.type) {
           return View.GONE
        }
        if ("counsel" == expanseInfo?.type) {
            return View.GONE
        }
        // A rate of exactly "0" is treated as no discount.
        if(StringUtil.isNotEmpty(discountRate) && "0" != discountRate) {
            if(StringUtil.isNotEmpty(sellPrice) && StringUtil.isNotEmpty(finalDscPrice)){
                // Commas are removed before parsing, so "12,000" becomes 12000; with a final price
                // of "9,900" the discount shows, while equal prices or a higher final price fall
                // through to GONE.
                val originalPrice = sellPrice!!.replace(",", "").toLong()
                val salePrice = finalDscPrice!!.replace(",", "").toLong()
                if(originalPrice > salePrice){
                    return View.VISIBLE
                }
            }
        }
      }catch (e: Exception){
            return View.GONE
        }
        return View.GONE
    }
}
