/*
 * Renders a review meta banner from the item's review.metaBanner object and opens its link in a
 * popup browser when tapped. bind fills the image and the highlighted text and logs an impression;
 * onBannerClick reads the same object again at click time. When LockScreenInstance.ensureLoaded
 * returns false, the click asks Intro for a login with refresh as the callback, and refresh
 * reloads the current page. Errors in binding and clicking are caught and logged, so a malformed
 * item leaves the cell partly filled instead of throwing.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.view.GlideImageView
import java.net.URLEncoder
import org.json.JSONObject

abstract class ReviewMetaBannerCell {
    companion object Factory {
        @JvmStatic
        fun create(context: Context, json: JSONObject, items: Any, listener: CellCreator.CellClickListener): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_review_meta_banner, null)
            val root = view.findViewById<ConstraintLayout>(ViewIds.root_layout)
            // The listener keeps the items given to create until bind sets it again with the
            // items it is given.
            root.setOnClickListener { onBannerClick(items, it); }
            return view;
        }

        @JvmStatic
        fun bind(context: Context, json: JSONObject, items: Any, view: View, i: Int, listener: CellCreator.CellClickListener) {
            try {
                // Registering the listener again here points the click handler at this bind's
                // items, so a reused view does not open the previous item's link.
                view.findViewById<ConstraintLayout>(ViewIds.root_layout).setOnClickListener { onBannerClick(items, it); }
                // If items is not a JSONObject, the cast throws here; the catch below logs it, and
                // the listener set above stays in place.
                val review = (items as JSONObject).optJSONObject("review");
                val metaBanner = review?.optJSONObject("metaBanner");
                // A missing review or metaBanner skips filling and the impression log, leaving the
                // view as it was inflated or last bound.
                if (metaBanner != null) {
                    bindBannerImage(view, metaBanner);
                    bindBannerText(view, metaBanner);

                    // 노출
                    ImpressionLogger.logImpressionSafely(
                        context, items, TrackingLog(
                            "impression.reviewtab.my_meta_banner",
                            Log20BodyField.CONTENT_TYPE, "BANNER",
                            Log20BodyField.label_type, metaBanner.optString("metaCategoryNo"),
                            Log20BodyField.LINK_URL, metaBanner.optString("linkUrl"),
                            Log20BodyField.CONTENT_NO, "0"
                        )
                    )
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewMetaData", e);
            }
        }

        /**
         * The page is refreshed whatever success holds.
         */
        private fun refresh(success: Boolean){
            HbComponentManager.getInstance().refreshCurrentPage(true);
        }

        private fun onBannerClick(items: Any, view: View) {
            try {
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    val review = (items as JSONObject).optJSONObject("review");
                    val metaBanner = review?.optJSONObject("metaBanner");
                    if (metaBanner != null) {
                        var linkUrl = metaBanner.optString("linkUrl");
                        // With an empty linkUrl the click only returns, and no log is sent.
                        if (linkUrl.length > 0) {
                            // 클릭 로그
                            ClickTracker.sendClickLog(
                                view,
                                TrackingLog(
                                    "click.reviewtab.my_meta_banner",
                                    Log20BodyField.CONTENT_TYPE, "BANNER",
                                    Log20BodyField.label_type, metaBanner.optString("metaCategoryNo"),
                                    Log20BodyField.LINK_URL, linkUrl,
                                    Log20BodyField.CONTENT_NO, "0",
                                )
                            )

                            var link = "app://popupBrowser/open/";
                            // The URL is spliced in as it stands, so linkUrl p/q gives
                            // {"url":"p/q","title":"","showTitle":false,"controls":""}, which
                            // URLEncoder turns into %7B%22url%22%3A%22p%2Fq%22... before it is
                            // appended.
                            val json = "{\"url\":\"" + linkUrl + "\",\"title\":\"\",\"showTitle\":false,\"controls\":\"\"}";
                            link += URLEncoder.encode(json, "utf-8");
                            // 팝업 브라우저로 이동
                            HbComponentManager.getInstance().openAppLink(link);
                        }
                    }
                    // This return skips the login request whenever ensureLoaded is true, even when
                    // nothing was opened.
                    return;
                }
                // 로그인 후 화면 새로고침
                Intro.instance.requireLogin(::refresh);
            } catch (e: Exception) {
                // Logging quietly here means a failed click shows no effect to the user.
                AppLog.logExceptionQuietly(e);
            }
        }

        fun bindBannerImage(view: View, json: JSONObject) {
            try {
                val imgHead = view.findViewById<GlideImageView>(ViewIds.imgHead)
                imgHead.setImageUrl(json.optString("iconUrl"))
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewMetaData", e);
            }
        }

        fun bindBannerText(view: View, json: JSONObject) {
            try {
                var text: SpannableString = SpannableString(json.optString("text"))
                val highlightList = json.optJSONArray("highlightTexts");
                if (highlightList != null) {
                    // Each entry is applied to the text returned for the previous one; entries
                    // that are not objects are skipped.
                    for(i in 0..highlightList.length() - 1) {
                        val highlightItem = highlightList.optJSONObject(i)
                        if (highlightItem != null) {
                            text = SpannableTextManager.applyHighlights(
                                text,
                                json.optString("color"),
                                highlightItem.optString("text"),
                                highlightItem.optString("text"),
                                highlightItem.optString("color")
                            );
                        }
                    }
                }

                // The text is set only after all highlights, so an exception partway through
                // leaves the earlier text in place.
                view.findViewById<TextView>(ViewIds.txtMetaData).text = text;
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewMetaData", e);
            }
        }
    }
}
