/*
 * Binds a special-deal banner from the "deal" object: bound data, link text, a rounded background
 * with a border, and text and chevron colours parsed from the JSON. Tapping the link button
 * fetches the deal link as a string. If the current history item's fragment is a
 * ProductDetailFragment, the response is shown in a DealProductsDialog. Colour parsing falls back
 * to fixed hex values, so a malformed colour gets a default instead of ending the bind.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.DealCellBinding
import com.renvadex.DrawableIds
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.DealProductsDialog
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Deal {

    companion object {
        private val TAG = Deal::class.java.simpleName
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener?) {

            // Only a DealCellBinding is bound; any other binding type is left as it is.
            val binding = holder.binding
            if (binding is DealCellBinding) {
                val deal = cellData.optJSONObject("deal")
                if (deal != null) {
                    binding.dealLayout.visibility = VISIBLE
                    //특가
                    binding.setDeal(deal)
                    binding.setLinkText(getLinkText(deal))
                    // The listener captures this deal object and is replaced on every bind, so a
                    // recycled cell opens the deal it currently shows.
                    binding.linkButton.setOnClickListener { onDealLinkClick(deal, it) }

                    // 백그라운드 색상
                    setBackGround(binding.dealLayout, deal)
                    bindTextColor(holder.parent.context, binding, deal)
                } else {
                    binding.dealLayout.visibility = GONE
                }
            }
        }

        private fun onDealLinkClick(dealObj: JSONObject, v: View) {
            val link = dealObj.optString("link")
            // The response arrives asynchronously, so the fragment is looked up only then. The
            // dialog is shown only if the current history item is still a ProductDetailFragment
            // with a fragment manager.
            ApiCalls.request(link, -1, true, object: Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        val html = response.body()
                        if (html != null) {
                            val fragment = HbComponentManager.getInstance().currentHistoryItem?.fragment
                            if (fragment is ProductDetailFragment) {
                                val fm = fragment.fragmentManager
                                if (fm != null) {
                                    val productsDialog = DealProductsDialog.newInstance(html)
                                    productsDialog.show(fm, "DealProductsDialogFragment")
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // Any exception while building or showing the dialog is logged here
                        // instead of escaping the callback.
                        Logger.instance.logException(TAG, ex)
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Logger.instance.logError(TAG, t.message)
                }
            })
        }

        // 텍스트 색상 바인딩
        private fun bindTextColor(context: Context, binding: DealCellBinding, dealObj: JSONObject) {
            //기본 텍스트 색상
            try {
                // optString uses the default only when the key is missing. An empty or malformed
                // value makes parseColor throw, and this inner catch turns that into the default
                // colour.
                val textColor: Int = try {
                    Color.parseColor(dealObj.optString("textColor", "#6423ff"))
                } catch (e: Exception) {
                    Color.parseColor("#6423ff")
                }
                binding.setTextColor(textColor)
            } catch (_: Exception) {
                binding.setTextColor(Color.parseColor("#6423ff"))
            }

            //링크 텍스트색상
            try {
                val linkTextColor = try {
                    Color.parseColor(dealObj.optString("linkTextColor", "#6423ff"))
                } catch (e: Exception) {
                    Color.parseColor("#6423ff")
                }

                binding.setLinkTextColor(linkTextColor)

                // Chevron 아이콘 색상 변경
                setChevronColor(context, binding, linkTextColor)
            } catch (_: Exception) {
                // Reached when setting the link colour or tinting the chevron throws; both are
                // then applied again with the default colour.
                val color = Color.parseColor("#6423ff")
                binding.setLinkTextColor(color)

                // Chevron 아이콘 색상 변경
                setChevronColor(context, binding, color)
            }
        }

        private fun getLinkText(dealObj: JSONObject): String {
            val linkText = dealObj.optString("linkText")
            // On screens 320 wide or narrower, the text from the first "(" onward is dropped and
            // the rest is trimmed, so "Buy now (2 left)" becomes "Buy now". Text without "(" is
            // kept whole.
            return if (ScreenInfo.getInstance().getScreenWidth() <= 320) {
                linkText.substringBefore("(").trim()
            } else {
                linkText
            }
        }

        // 백그라운드 색상 바인딩
        private fun setBackGround(layout: View, dealObj: JSONObject) {
            try {
                //배경색
                val bgColor = Color.parseColor(dealObj.optString("bgColor", "#0a6423ff"))
                val borderColor = Color.parseColor(dealObj.optString("borderColor", "#666423ff"))

                val gradientDrawable = GradientDrawable().apply {
                    setStroke(PuiUtil.dpToPx(1), borderColor) // 테두리 색상과 굵기 설정
                    setColor(bgColor) // 배경 색상 설정
                    cornerRadius =  Mobile11stApplication.cornerRadius.toFloat()// 코너 라운드 설정
                }

                layout.background = gradientDrawable
            } catch (e: Exception) {
                Logger.instance.logException(TAG, e)
            }
        }

        // Chevron 아이콘 색상 변경
        private fun setChevronColor(context: Context, binding: DealCellBinding, color: Int) {
            // mutate gives this drawable its own state, so the colour filter does not change other
            // drawables loaded from the same resource.
            val chevronDrawable = ContextCompat.getDrawable(context, DrawableIds.navi_checkmark_small_chevron_right)?.mutate()
            chevronDrawable?.let {
                // API 29 and above use a BlendModeColorFilter with SRC_ATOP; older versions use
                // the deprecated PorterDuff MULTIPLY call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                } else {
                    @Suppress("DEPRECATION")
                    it.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }
                binding.chevronIcon.setImageDrawable(it)
            }
        }
    }
}
