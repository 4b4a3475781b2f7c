/*
 * Binds the free-gift row of the product page from the cell's "giftArea" JSON: a title, an
 * optional help icon and the first gift item with an optional colored sub-line. updateCell stores
 * the giftArea object in the icon's tag. The icon's click handler, set once in createCell, reads
 * that tag and shows helpTitle and helpLinkUrl in a WebViewDialog. The dialog's close button
 * tracks the click and dismisses it. An impression log is sent on every bind that finds a help
 * URL.
 */
package com.renvadex.productDetail.cell

import android.graphics.Color
import android.view.View
import com.renvadex.databinding.ProductCellBinding2
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import org.json.JSONObject

class GiftArea {

    companion object {
        private const val TAG = "GiftArea"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // There is no try block here, unlike updateCell, so a wrong binding type throws from
            // createCell itself.
            val binding = holder.binding as ProductCellBinding2

            // 물음표 아이콘 클릭 리스너 설정
            binding.iconImage.setOnClickListener { v ->
                onGiftInfoClick(holder, v)
            }
        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            try {
                // A missing "giftArea" returns before any view is touched, so the views keep
                // whatever state they already had.
                val giftArea = cellData.optJSONObject("giftArea") ?: return

                val title = giftArea.optString("title")
                val binding = holder.binding as ProductCellBinding2

                // title 텍스트 설정
                binding.setText(title)

                // optString returns "" for a missing key, so the checks below treat absent and
                // empty values alike.
                val helpLinkUrl = giftArea.optString("helpLinkUrl")

                // title과 helpLinkUrl이 모두 비어 있으면 영역 숨김
                if (title.isEmpty() && helpLinkUrl.isEmpty()) {
                    // Case table: no title and no URL hides text, icon and divider; a title
                    // without a URL shows text and divider; any URL shows all three. For example,
                    // an empty title with a URL still shows the empty text view.
                    binding.priceText.visibility = View.GONE
                    binding.iconImage.visibility = View.GONE
                    binding.bottomDivider.visibility = View.GONE
                } else {
                    // helpLinkUrl 유무에 따른 노출 및 tracking 처리
                    if (helpLinkUrl.isEmpty()) {
                        // helpLinkUrl이 없는 경우: 물음표 아이콘 안보임
                        binding.priceText.visibility = View.VISIBLE
                        binding.iconImage.visibility = View.GONE
                        binding.bottomDivider.visibility = View.VISIBLE
                    } else {
                        // helpLinkUrl 있는 경우: 전체 영역 보임
                        binding.priceText.visibility = View.VISIBLE
                        // Only this branch sets the icon's tag, which onGiftInfoClick needs. The
                        // other branches hide the icon and leave its tag as it was.
                        binding.iconImage.visibility = View.VISIBLE
                        binding.bottomDivider.visibility = View.VISIBLE

                        // 물음표 아이콘에 giftArea 데이터를 tag로 설정
                        binding.iconImage.tag = giftArea

                        // 임프레션 로그 전송
                        ImpressionLogger.logImpression(
                            holder.parent.context,
                            giftArea,
                            TrackingLog("impression.free_gift.info", Log20BodyField.SEND_IMPRESSION, "Y")
                        )
                    }
                }

                // itemArray에서 사은품 데이터 가져오기
                val itemArray = giftArea.optJSONArray("itemArray")
                if (itemArray != null) {
                    // Only the first entry of itemArray is bound and any further items are
                    // ignored. A missing array or a non-object first entry leaves the item views
                    // as they were.
                    val firstItem = itemArray.optJSONObject(0)
                    if (firstItem != null) {
                        // 사은품 정보 바인딩
                        binding.setJsonData(firstItem)

                        // subItem 처리
                        val subItem = firstItem.optJSONObject("subItem")
                        if (subItem != null) {
                            // titleText에 subItem 표시
                            binding.titleText.visibility = View.VISIBLE
                            // A subItem without "text" shows an empty but visible titleText.
                            binding.titleText.text = subItem.optString("text")

                            // subItem의 color 처리
                            val colorString = subItem.optString("color")
                            if (colorString.isNotEmpty()) {
                                // Color.parseColor throws for an unparseable string. The inner
                                // catch logs it and keeps the current text color, and the rest of
                                // the bind still runs.
                                try {
                                    binding.titleText.setTextColor(Color.parseColor(colorString))
                                } catch (e: Exception) {
                                    Logger.e(TAG, e)
                                }
                            }
                        } else {
                            // subItem이 없으면 titleText 숨김
                            binding.titleText.visibility = View.GONE
                        }
                    }
                }

            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        @JvmStatic
        fun onGiftInfoClick(holder: BindingViewHolder, targetView: View) {
            // A null tag, as before any bind with a help URL, returns here. A tag of another type
            // makes the cast throw, and this method has no catch.
            val giftAreaJson = targetView.tag as JSONObject? ?: return

            // click tracking 처리
            ClickTracker.track(targetView, TrackingLog("click.free_gift.info"))

            // Dialog 생성
            val dialog = WebViewDialog(holder.parent.context)

            // 다이얼로그에 데이터 설정
            val htmlTitle = giftAreaJson.optString("helpTitle")
            val helpLinkUrl = giftAreaJson.optString("helpLinkUrl")

            // The close handler receives the dialog itself so it can record the click and then
            // dismiss it.
            dialog.showContent(htmlTitle, helpLinkUrl) { v ->
                onHelpDialogCloseClick(dialog, v)
            }
            dialog.show()
        }

        @JvmStatic
        private fun onHelpDialogCloseClick(dialog: WebViewDialog, targetView: View) {
            try {
                ClickTracker.trackClick(targetView)
                // Tracking runs first; if it throws, the catch logs the error and the dialog stays
                // open.
                dialog.dismiss()
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }
    }
}
