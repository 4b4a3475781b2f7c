/*
 * Builds a product-detail banner cell from the "deliveryBanner" object in the container JSON.
 * createView inflates the layout once, attaches a CellTag and sizes the image from the screen
 * width. bindView runs on every bind: it updates the tag's position, then shows or hides the title
 * group, image, divider and extra text according to which strings are non-empty. bindView relies
 * on the tag that createView set, and it logs any exception instead of throwing it.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.DeliveryBannerBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.util.Objects

//region deliveryBannerCell
abstract class DeliveryBannerCell {

    companion object DeliveryBannerCellHelper {

        @JvmStatic
        fun createView(context: Context, container: JSONObject, data: Any, listener: CellCreator.CellClickListener): View {
            // The image height set below keeps a 390:800 ratio to the screen width, so a 1080 px
            // wide screen gives 1080 * 390 / 800 = 526 px after integer division.
            val binding = DeliveryBannerBinding.inflate(LayoutInflater.from(context))

            // The tag is built from the data given at creation, and bindView does not replace it;
            // bindView changes only its position.
            val tag = CellCreator.CellTag(Objects.requireNonNull(binding.root), data as JSONObject, 0, 0, 0, 0, 0)
            binding.root.tag = tag

            // 이미지 사이즈
            binding.infoImage.layoutParams.height = ScreenInfo.shared().widthPx * 390 / 800

            return binding.root
        }

        @JvmStatic
        fun bindView(context: Context, container: JSONObject, data: Any, cellView: View, position: Int, listener: CellCreator.CellClickListener) {
            try {
                val binding = DeliveryBannerBinding.bind(cellView)
                val tag = cellView.tag as CellCreator.CellTag
                tag.position = position

                val deliveryBanner = container.optJSONObject("deliveryBanner")
                // With no banner object, the whole layout is hidden and no child view is touched,
                // so the children keep whatever state an earlier bind left.
                if (deliveryBanner == null) {
                    binding.rootLayout.visibility = View.GONE
                    return
                }
                binding.rootLayout.visibility = View.VISIBLE

                // 타이틀
                val text = deliveryBanner.optString("title")
                if (text.isNotEmpty()) {
                    binding.infoGroup.visibility = View.VISIBLE
                    binding.infoTitle.text = text
                } else {
                    binding.infoGroup.visibility = View.GONE
                }

                // 이미지 URL
                val imageUrl = deliveryBanner.optString("imageUrl")
                if (imageUrl.isNotEmpty()) {
                    binding.infoDivider.visibility = View.VISIBLE
                    binding.infoImage.imageUrl = imageUrl
                } else {
                    binding.infoDivider.visibility = View.GONE
                }
                binding.infoImage.visibility = if (imageUrl.isNotEmpty()) View.VISIBLE else View.GONE

                // 부가 메시지
                val infoText = deliveryBanner.optString("infoText")
                // This branch runs after the image branch and sets the divider again, so the
                // divider ends up visible only when infoText is non-empty, whatever the image URL.
                if (infoText.isNotEmpty()) {
                    binding.infoDivider.visibility = View.VISIBLE
                    binding.infoText.visibility = View.VISIBLE
                    binding.infoText.text = infoText
                } else {
                    binding.infoDivider.visibility = View.GONE
                    binding.infoText.visibility = View.GONE
                }

            } catch (e: Exception) {
                AppLog.logException("ProductCellDeliveryBanner", e)
            }
        }
    }
}
