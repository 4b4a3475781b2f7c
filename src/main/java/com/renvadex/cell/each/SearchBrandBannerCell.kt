/*
 * Shows a search brand banner whose product image slides left while a "more" caption fades in, and
 * which opens "linkUrl" when tapped. updateListCell binds tracking data and replaces the root's
 * tag with a CellCreator.CellTag wrapping the JSON. It then sizes and loads the image, sets the
 * caption and calls animateBanner. BannerAnimatorListener writes "isAnimStarted" into that same
 * JSON object when the animation set starts, and animateBanner skips objects already marked.
 * onBannerClick reads the link back from the tag that updateListCell set.
 */
package com.renvadex.cell.each

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class SearchBrandBannerCell {
    class SearchBrandBannerHelper {
        /**
         * Holds a reference to the cell's own JSON object, so the flag it writes is seen by later
         * binds of the same data.
         */
        class BannerAnimatorListener(jsonObject: JSONObject?) : AnimatorListenerAdapter() {
            private val json = jsonObject

            override fun onAnimationStart(animation: Animator?) {
                if (animation != null) {
                    super.onAnimationStart(animation)
                }
                // The flag is written only when the set actually starts, after its one-second
                // delay; a rebind before then still reads false.
                json?.put("isAnimStarted", true)
            }
        }

        fun onBannerClick(v: View) {
            val cellTag = v.tag as CellCreator.CellTag
            val linkUrl = cellTag.data?.optString("linkUrl")

            if (StringUtil.isNotEmpty(linkUrl)) {
                try {
                    // If sending the click fails, the error is logged and the link is still
                    // opened.
                    ClickTracker.sendClick(v)
                } catch (e: Exception) {
                    AppLog.logException(e)
                }

                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val layoutInflater = LayoutInflater.from(context)
            return layoutInflater.inflate(LayoutIds.cell_search_brand_banner, null, false).apply {
                setOnClickListener { onBannerClick(it) }
            }
        }

        fun animateBanner(view: View?, json: JSONObject) {
            var titleMore = view?.findViewById<TextView>(ViewIds.title_more)
            val isAnimStarted = json.optBoolean("isAnimStarted")

            if (!isAnimStarted) {
                // After start(), the image slides left by half the screen width from 1000 to 4000
                // ms. The caption fades in from 3000 to 4500 ms, because child delays count from
                // the end of the set's own 1000 ms delay.
                var objTranslate = ObjectAnimator.ofFloat(
                    view?.findViewById<View>(ViewIds.prd_img),
                    "translationX",
                    0f,
                    -(ScreenInfo.shared().widthPx / 2).toFloat()
                )
                objTranslate.interpolator = FastOutSlowInInterpolator()
                objTranslate.duration = 3000

                val objFade = ObjectAnimator.ofFloat(titleMore, "alpha", 0f, 1f)
                objFade.startDelay = 2000
                objFade.duration = 1500

                // The caption is hidden at once so it stays invisible during the delays until the
                // fade runs.
                titleMore?.alpha = 0f

                AnimatorSet().apply {
                    startDelay = 1000
                    playTogether(objTranslate, objFade)
                    addListener(BannerAnimatorListener(json))
                    start()
                }
            }
        }

        fun updateListCell(context: Context, jsonObject: JSONObject, rootView: View, position: Int) {
            try {
                TrackingData.factory.create(jsonObject, jsonObject.optJSONObject("logData")).bindTo(rootView)
                // This replaces any earlier tag, which is where onBannerClick reads the link.
                rootView.tag = CellCreator.CellTag(rootView, jsonObject, 0, 0, 0, 0, 0)

                val prdImg = rootView.findViewById<GlideImageView>(ViewIds.prd_img)
                // For example, a 1080 px screen gives a 1620 × 480 px image; after sliding 540 px
                // left it still spans 1080 px.
                prdImg.layoutParams.width = (ScreenInfo.shared().widthPx * 1.5).toInt()
                prdImg.layoutParams.height = (ScreenInfo.shared().widthPx * 160.0f / 360.0f).toInt()

                prdImg.setImageUrl(jsonObject.optString("imageUrl"))

                val titleMore = rootView.findViewById<TextView>(ViewIds.title_more)
                titleMore.text = jsonObject.optString("moreText")

                animateBanner(rootView, jsonObject)
            } catch (ignored: Exception) {
                AppLog.logException(ignored)
            }
        }

    }

    companion object {
        private val helper = SearchBrandBannerHelper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, jsonObject, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, rootView: View, position: Int) {
            helper.updateListCell(context, jsonObject, rootView, position)
        }
    }
}
