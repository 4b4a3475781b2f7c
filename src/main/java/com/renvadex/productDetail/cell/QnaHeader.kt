/*
 * Binds the Q&A header cell of the product detail list. createCell wires three click targets once
 * per view holder, and updateCell fills the seller notice area from the cell JSON on every bind.
 * The notice is shown only when both its text and its subItem text are non-empty. Its body's line
 * count is read after layout through post, and the "more" control appears only when the body runs
 * past two lines and a linkUrl exists. bindNoticeMore stores the notice JSON in badgeLayout's tag,
 * and the more-click handler reads that tag to open a popup browser.
 */
package com.renvadex.productDetail.cell

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.TextView
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.databinding.ProductShareBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject
import java.net.URLEncoder
import com.renvadex.manager.HbComponentManager

class QnaHeader {
    companion object {
        private const val TAG = "QnaHeader"
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val binding =  holder.binding as ProductShareBinding

                binding.linkLayout.setOnClickWithDebounce {
                    onProductQnaClick(onCellClickListener, it)
                }
                // This listener is not debounced; the handler does nothing while badgeLayout's tag
                // is null.
                binding.badgeLayout.setOnClickListener {
                   onNoticeMoreClick(it)
                }
                // An explicit debounce value of 5000 means repeated taps inside that window start
                // only one talk action.
                binding.shareLayout.setOnClickWithDebounce(5000) {
                    onTalkClick(onCellClickListener, it)
                }


            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }
        }
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            // A holder with another binding type is skipped silently rather than throwing.
            if (holder.binding is ProductShareBinding) {
                val binding = holder.binding as ProductShareBinding

                binding.setJsonData(cellData)
                binding.listener = onCellClickListener

                // The notice sits at prdQna.qnaNotiArea; if either level is missing the result is
                // null and the group is hidden below.
                val targetJson = cellData.optJSONObject("prdQna")?.optJSONObject("qnaNotiArea")
                try {
                    if (targetJson != null)  {
                        (targetJson.optJSONObject("subItem")?.optString("text") ?: "").also {
                            val title = targetJson.optString("text")
                            // Both parts are required; a title with an empty subItem text takes
                            // the else branch, which also clears badgeLayout's tag so an older
                            // notice cannot be opened.
                            if (title.length > 0 && it.length > 0) {
                                binding.shareGroup.visibility = View.VISIBLE
                                binding.countText.apply {
                                    // An empty or missing bgLineColor falls back to the default
                                    // color. A failed cast of the background throws, and the catch
                                    // below hides the group.
                                    text = HighlightTextFormatter.buildSpannable(targetJson, "#111111")
                                    ((background as LayerDrawable)
                                            .findDrawableByLayerId(R.id.seller_notice_title_background_drawable )
                                            as GradientDrawable)
                                            .setStroke(Mobile11stApplication.dp14,
                                                    Color.parseColor(targetJson.optJSONObject("extraItem")?.optString("bgLineColor")?.takeIf { it.isNotEmpty() } ?: "#ffecee"))
                                }
                                // When createDt is empty the view is hidden and keeps whatever
                                // text it had before.
                                binding.titleText.apply {
                                    val createDt = targetJson.optJSONObject("extraItem")?.optString("createDt") ?: ""
                                    if (createDt.length > 0) {
                                        text = createDt
                                    }
                                    visibility = if (createDt.length > 0) View.VISIBLE else View.GONE
                                }
                                binding.labelText.apply {
                                    text = HighlightTextFormatter.buildSpannable(targetJson.optJSONObject("subItem"), "#111111")
                                    // lineCount is only valid after layout, so the more check is
                                    // posted to run once the body has been measured.
                                    post {
                                        bindNoticeMore(this, targetJson, holder)
                                    }
                                }
                            } else {
                                binding.shareGroup.visibility = View.GONE
                                binding.badgeLayout.tag = null
                            }
                        }
                    } else {
                        binding.shareGroup.visibility = View.GONE
                    }
                }
                catch (ex: Exception) {
                    AppLog.writeLogException(TAG, ex)
                    // Any exception, such as a bad color string in parseColor or a background that
                    // is not the expected layer drawable, leaves the group hidden rather than half
                    // filled.
                    binding.shareGroup.visibility = View.GONE
                }
            }

        }

        private fun onProductQnaClick(listener: ItemActionListener, view: View) {
            ClickTracker.attachClickTrack(view, TrackingLog("click.qna.product_qna"))
            // The third argument 0 tells this click apart from the talk click, which passes 1.
            listener.onItemAction(Item.QNA_HEADER, 0, 0, view)
        }

        private fun onTalkClick(listener: ItemActionListener, view: View) {
            ClickTracker.attachClickTrack(view, TrackingLog("click.qna.11talk"))
            listener.onItemAction(Item.QNA_HEADER, 0, 1, view)
        }


        /**
         * Example: a three-line body with a non-empty linkUrl shows shareText and puts the JSON
         * into the tag; a two-line body, or an empty linkUrl, hides it and clears the tag.
         */
        private fun bindNoticeMore(view: TextView, json: JSONObject, holder: BindingViewHolder) {

            if ((view.lineCount > 2) && json.optString("linkUrl").length > 0) {
                // the impression is sent only once per notice data
                if ("Y" != json.optString("KEY_QNA_NOTICE_ALREADY_LOG_SENT_FLAG")) {
                    TrackingLog("impression.qna.notice_more").apply {
                        putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                        Log20Tracker.trackCellSimple(this)
                    }
                    // The flag is written into the cell's own JSON, so rebinding the same object
                    // does not log again, but newly parsed data does.
                    json.put("KEY_QNA_NOTICE_ALREADY_LOG_SENT_FLAG", "Y")
                }
                (holder.binding as ProductShareBinding).badgeLayout.tag = json
                (holder.binding as ProductShareBinding).shareText.visibility = View.VISIBLE

            }
            else {
                (holder.binding as ProductShareBinding).badgeLayout.tag = null
                (holder.binding as ProductShareBinding).shareText.visibility = View.GONE
            }
        }

        private fun onNoticeMoreClick(view: View) {
            try {
                view.tag?.also {
                    // The fixed fallback is used only when extraItem is missing; an extraItem
                    // without popupTitle gives an empty title from optString.
                    var title = (it as JSONObject).optJSONObject("extraItem")?.optString("popupTitle") ?: "공지사항"
                    TrackingLog("click.qna.notice_more").apply {
                        putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                        putStringField(Log20BodyField.BTN_NAME, "${title} 더보기")
                    }.apply {
                        ClickTracker.attachClickTrack(view, this)
                    }

                    // Builds a JSON payload of url, title, showTitle and controls, URL-encodes it
                    // as UTF-8 and appends it to the popupBrowser app link; JSONObject.quote
                    // escapes quotes so a title such as a"b stays valid JSON.
                    HbComponentManager.getInstance().openAppLink("app://popupBrowser/open/" + URLEncoder.encode("{\"url\":${JSONObject.quote(it.optString("linkUrl"))},\"title\":${JSONObject.quote(title)},\"showTitle\":true,\"controls\":\"\"}", "utf-8"))
                }
            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }
        }


    }


}
