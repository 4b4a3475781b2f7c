/*
 * Shows a delivery-service row with an optional icon, a name in an optional colour and a tappable
 * second title leading to a link, with a login step first when needed. createListCell only wires
 * the click on title2; updateListCell stores the data object in title2's tag, which is where the
 * click handler reads it, so a click before any update just fails and is logged. A click opens
 * linkUrl2, or linkUrl1 when linkUrl2 is absent, if LockScreenInstance reports loaded; otherwise
 * the login screen starts and the same check runs in its callback.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class FlatButtonMartDeliveryCell {
    companion object Helper{
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_flatbutton_mart_delivery, null, false)
            try {
                val titleView2 = view.findViewById<View>(ViewIds.title2)
                titleView2.setOnClickListener { onLoginClick(titleView2, it) }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiFlatButton_Mart_Delivery", e)
            }
            return view
        }

        private fun onLoginClick(titleView2: View, v: View) {
            try {
                // The cast throws when the tag is not yet set, so the handler ends in the catch
                // without tracking.
                val ja = titleView2.tag as JSONObject
                var trackingData = TrackingLog(ja, "logData")

                // 클릭 통계
                ClickTracker.trackClick(titleView2, trackingData)
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    HbComponentManager.getInstance().openAppLink(ja.optString("linkUrl2", ja.optString("linkUrl1")))
                } else {
                    // 로그인이 필요하면 로그인

                    // 로그인 URL 지정
                    val loginUrl = DataManager.AppSettings.getInstance().getUrl("login")
                    // Started from Intro.instance with the configured login URL; SINGLE_TOP with
                    // CLEAR_TOP brings back an existing login activity in the task instead of
                    // stacking another.
                    val loginintent = Intent(Intro.instance, AppLoginActivity::class.java)
                    loginintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    loginintent.putExtra("URL", loginUrl)
                    // Registered before the activity starts so the callback is already set when
                    // the login result arrives.
                    Intro.instance.setLoginCallback { isLogin:Boolean -> openLinkIfLoggedIn(ja, isLogin)
                    }

                    //로그인 직접 가는 루틴 (요청코드 79)
                    Intro.instance.startActivityForResult(loginintent, 79)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiFlatButton_Mart_Delivery", e)
            }
        }

        /**
         * Both the reported login result and a fresh ensureLoaded check must be true; otherwise
         * the link is dropped without any message.
         */
        private fun openLinkIfLoggedIn(ja: JSONObject, isLogin: Boolean) {
            if (isLogin && LockScreenInstance.getInstance().ensureLoaded()) {
                HbComponentManager.getInstance().openAppLink(ja.optString("linkUrl2", ja.optString("linkUrl1")))
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cellView: View, position: Int) {
            try {
                // Tracking info from logData is attached to the whole cell, separate from the
                // click tracking in onLoginClick.
                val trackingData = TrackingData.factory.build(data, data.optJSONObject("logData"))
                trackingData.attachTo(cellView)
                PuiUtil.bindLayoutMargins(context, cellView, data)
                val image1View = cellView.findViewById<GlideImageView>(ViewIds.icon_image)
                val imageUrl1 = data.optString("imageUrl1")
                // No icon URL hides the icon view entirely.
                if(StringUtil.isNotEmpty(imageUrl1)){
                    image1View.visibility = View.VISIBLE
                    image1View.setImageUrl(imageUrl1) // 배송업체 아이콘
                }else{
                    image1View.visibility = View.GONE
                }
                val title1View = cellView.findViewById<TextView>(ViewIds.title1)
                title1View.text = data.optString("title1") // 배송업체명
                val colorStr = data.optString("title1TextColor")
                if(StringUtil.isNotEmpty(colorStr)){
                    // Only values starting with # are parsed; a malformed one makes parseColor
                    // throw IllegalArgumentException, and the catch then skips the title2 text and
                    // tag below.
                    if(colorStr.startsWith("#")){
                        title1View.setTextColor(Color.parseColor(colorStr)) // 배송업체명 텍스트 컬러
                    }
                }
                val title2View = cellView.findViewById<TextView>(ViewIds.title2)
                title2View.text = data.optString("title2") // 로그인 링크
                // This tag is the only data source for onLoginClick, so it must be refreshed on
                // every bind.
                title2View.tag = data

            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiFlatButton_Mart_Delivery", e)
            }
        }
    }
}
