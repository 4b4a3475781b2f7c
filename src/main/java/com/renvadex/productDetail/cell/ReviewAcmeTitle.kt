/*
 * Binds the header of the review section. updateCell reads the "ReviewAcmeTitle" object from the
 * cell data and fills the title, stars, average score and review count from its "summary".
 * setTitleImage resolves the title text and icon and caches the outcome in that summary JSON, so
 * later binds reuse it. A stored "resourceObj" is applied directly, a "setDefault" flag selects
 * the bundled default, and otherwise the resource is downloaded from "staticResourceUrl". Every
 * failure path ends in setDefault.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ReviewTitleBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.Logger
import com.renvadex.util.SpannableTextManager
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReviewAcmeTitle {
    companion object {
        private const val TAG = "ReviewAcmeTitle"

        /**
         * Sets the "setDefault" flag first, so setTitleImage skips the download on later binds,
         * then shows the bundled logo and title string.
         */
        internal fun setDefault(context: Context, summary: JSONObject, itemView:ReviewTitleBinding) {
            try {
                summary.put("setDefault",true)
                itemView.titleIcon.visibility = View.VISIBLE
                itemView.titleIcon.setImageResource(DrawableIds.a_logo_amazon_review_max)
                itemView.titleText.setText(context.resources.getString(StringResources2.review_acme_title))
            } catch (ex: Exception) {
                Logger.log(TAG, ex)
            }
        }

        /**
         * The title falls back to the default string when the resource has none, and an empty or
         * missing iconUrl hides the icon. Without "resourceObj", nothing changes.
         */
        internal fun setResource(context: Context, summary: JSONObject, itemView:ReviewTitleBinding) {
            try {
                val resourceObj = summary.optJSONObject("resourceObj")
                if (resourceObj != null) {
                    itemView.titleText.setText(resourceObj.optString("title", context.resources.getString(StringResources2.review_acme_title)))

                    val iconUrl = resourceObj.optString("iconUrl")
                    if (iconUrl.isNotEmpty()) {
                        itemView.titleIcon.setImageUrl(iconUrl)
                    } else {
                        itemView.titleIcon.visibility = View.GONE
                    }
                }
            } catch (ex: Exception) {
                Logger.log(TAG, ex)
            }
        }
        private fun setTitleImage(context: Context, summary: JSONObject, itemView:ReviewTitleBinding) {
            try {
                if (summary.has("resourceObj")) {
                    setResource(context, summary, itemView)
                } else if (summary.has("setDefault")) {
                    setDefault(context, summary,itemView)
                } else {
                    val staticResourceUrl = summary.optString("staticResourceUrl")
                    if (staticResourceUrl.length > 0) {
                        itemView.titleIcon.let { ThumbnailImageView ->
                            ThumbnailImageView.noneDefaultImage = true
                            ThumbnailImageView.defaultImageResId = -1
                        }
                        // The response body is parsed as JSON and stored as "resourceObj", so the
                        // next bind of the same summary takes the first branch without another
                        // request. A null body, unparsable text or a failed request all end in
                        // setDefault.
                        ApiCalls.startCall(staticResourceUrl, -1, true, object : Callback<String> {
                            override fun onResponse(call: Call<String>, response: Response<String>) {
                                try {
                                    val rtext = response.body()
                                    if (rtext != null) {
                                        summary.put("resourceObj", JSONObject(rtext))
                                        setResource(context, summary, itemView)
                                    } else {
                                        setDefault(context,summary, itemView)
                                    }
                                } catch (ex: Exception) {
                                    setDefault(context, summary, itemView)
                                }
                            }

                            override fun onFailure(call: Call<String>, t: Throwable) {
                                setDefault(context, summary, itemView)
                            }
                        })
                    } else {
                        setDefault(context,summary, itemView)
                    }
                }
            } catch (ex: Exception) {
                // An error anywhere in the resolution also falls back to the default title.
                Logger.log(TAG, ex)
                setDefault(context,summary, itemView)
            }
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // Only casts the binding; all content is set in updateCell.
            holder.binding as ReviewTitleBinding
        }
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                holder.binding as ReviewTitleBinding
                // The header fields are nested under a key equal to TAG. When that key is absent,
                // the views are left untouched.
                val dataObj = cellData.optJSONObject(TAG)
                if (dataObj != null) {
                    holder.binding.root.tag = dataObj

                    dataObj.optJSONObject("summary").let {
                        if (it != null) {
                            setTitleImage(holder.parent.context, it, holder.binding)

                            // A missing or non-numeric score shows as 0.0. A score of 4.5 renders
                            // the label followed by "4.5" highlighted in #0b83e6.
                            val score = it.optDouble("score", 0.0)
                            holder.binding.ratingStar.let { starObj ->
                                starObj.visibility = View.VISIBLE
                                ClipboardUtils.setRating(starObj, score)
                            }
                            holder.binding.scoreText.let { tv ->
                                tv.visibility = View.VISIBLE
                                tv.text = SpannableTextManager.applyHighlights("평균별점 $score", "#333333", "", score.toString(), "#0b83e6")
                            }

                            holder.binding.scoreDivider.visibility = View.VISIBLE

                            // The count arrives as a string that may contain commas, so "1,234"
                            // becomes 1234. A missing count is "0" and hides the view. Non-numeric
                            // text throws and is logged by the outer catch, leaving this view
                            // unchanged.
                            val countCnt = it.optString("count", "0").replace(",", "").toInt()
                            holder.binding.reviewCount.let { tv ->
                                if (countCnt > 0) {
                                    tv.visibility = View.VISIBLE
                                    val des = ClipboardUtils.formatCount(countCnt, 1000000)
                                    tv.text = SpannableTextManager.applyHighlights("리뷰 $des", "#333333", "", des, "#0b83e6")
                                } else {
                                    tv.visibility = View.GONE
                                }
                            }
                            // Returning here skips the hiding below, which only applies when there
                            // is no summary.
                            return
                        }
                        // Without a summary, the rating, score, divider and count are hidden,
                        // while the title is left as it was.
                        holder.binding.ratingStar.visibility = View.GONE
                        holder.binding.scoreText.visibility = View.GONE
                        holder.binding.scoreDivider.visibility = View.GONE
                        holder.binding.reviewCount.visibility = View.GONE
                    }
                }
            } catch (ex: Exception) {
                Logger.log(TAG, ex)
            }
        }
    }
}
