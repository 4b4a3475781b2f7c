/*
 * Attaches a click handler that sends a tracking log and opens the link held in a view's tag. It
 * also builds a small text view for money-back text from a JSONObject. The public object passes
 * both calls to one private MoneyBackActions instance. The click path needs the caller to set the
 * view's tag to a JSONObject carrying linkUrl before the click.
 */
package com.renvadex.subfragment.product.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

object MoneyBackHelper {

    private class MoneyBackActions() {
        fun bindMoneyBackClick(target: View) {
            try {
                target.setOnClickListener { v -> openMoneyBackLink(v as View?) }
            } catch (e: Exception) {
                AppLog.logException("MoneyBack", e)
            }
        }

        fun openMoneyBackLink(v: View?) {
            try {
                // The click log is sent before the null and tag checks, so it is recorded even
                // when no link is opened.
                ClickTracker.sendClickLog(v, TrackingLog("click.atf.moneyback_more", Log20BodyField.SEND_IMPRESSION, "Y"))
                if (v != null) {
                    if (v.tag != null) {
                        // A tag of any other type throws ClassCastException here, which the catch
                        // below logs, and a missing linkUrl gives an empty string from optString.
                        val moneyback = v.tag as JSONObject
                        val urlMoneyback = moneyback.optString("linkUrl")
                        HbComponentManager.getInstance().openAppLink(urlMoneyback)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("MoneyBack", e)
            }
        }

        fun createMoneyBackText(context: Context, moneyback: JSONObject): TextView {
            // set TextView
            val moneyTxt = TextView(context)
            val spannable = HighlightTextFormatter.buildSpannable(moneyback, "#666666")
            moneyTxt.text = spannable
            moneyTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            val moneyLp: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These margins are raw pixels, not dp, unlike the 14 dip text size set above.
            moneyLp.setMargins(0, 4, 0, 0)
            moneyTxt.layoutParams = moneyLp
            return moneyTxt
        }
    }

    private val helper = MoneyBackActions()

    fun bindMoneyBackClick(target: View) = helper.bindMoneyBackClick(target)
    fun createMoneyBackText(ctx: Context, moneyback: JSONObject) = helper.createMoneyBackText(ctx, moneyback)
}
