/*
 * Builds a grid of brand items from the "list" array of a listing JSON, three per row, with every
 * row inflated fresh on each update into the cell's layout container. Each item is either a
 * product (titles, subtitle badge and two images) or a title-only box, chosen by its "type". Each
 * item carries its JSON in its tag so a click can open its "linkUrl1" app link. The first loaded
 * image yields a square size and the first item yields a box height; both go into companion fields
 * shared by every instance of this cell and are reused by later binds. Each item position also
 * reports a product impression through the cell's tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BrandCol3Binding
import com.renvadex.databinding.CellPuiContentsgridBrandCol3LayoutBinding
import com.renvadex.databinding.CircleTitleBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.pui.PuiFrameLayout
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

class ContentsGridBrandCol3Cell {
    companion object ContentsGridBrandCol3Helper {
        /**
         * Width of the first loaded main image, reused as the square height of later items; 0
         * means not measured yet, which makes bindImages wait for an image load.
         */
        private var imageWidth = 0
        /**
         * Height for title-only boxes, taken from the first item's root minus 8dp; 0 leaves the
         * box at its own height.
         */
        private var layoutHeight = 0

        @JvmStatic
        fun createListCell(context: Context, listingInfo: JSONObject, cellClickListener: CellClickListener?): View {
            // Inflated with no parent; all content is added later by updateListCell.
            val binding = BrandCol3Binding.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, listingInfo: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, listingInfo)
                val binding = BrandCol3Binding.bind(view)

                // Rows are rebuilt on every bind, so old rows from a recycled view are dropped
                // first; an empty or missing list then leaves the container empty.
                binding.layout.removeAllViews()

                val list = listingInfo.optJSONArray("list")
                if (list == null || list.length() == 0) {
                    return
                }

                // One row of three items per step
                for (i in 0 until list.length() step 3) {
                    val rowBinding = CellPuiContentsgridBrandCol3LayoutBinding.inflate(LayoutInflater.from(context), null, false)
                    // For 7 items, rows start at 0, 3 and 6, and only the row at 6 (6 + 3 > 7) is
                    // passed as last.
                    bindRowMargin(rowBinding, listingInfo, i + 3 > list.length())

                    val items = listOf(rowBinding.item0, rowBinding.item1, rowBinding.item2)
                    for ((index, item) in items.withIndex()) {
                        if (i + index < list.length()) {
                            bindItem(item, list.optJSONObject(i + index), i + index)
                        } else {
                            // INVISIBLE rather than GONE keeps the empty slot's space, so a short
                            // last row still lines up with the three columns above.
                            item.root.visibility = View.INVISIBLE
                        }
                        // Runs for empty slots too; trackImpression then finds no entry at that
                        // position in the tag's list and returns.
                        trackImpression(i + index, view.tag as? CellTag)
                    }
                    binding.layout.addView(rowBinding.root)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsGridBrandCol3", e)
            }
        }

        /**
         * The spacer below a row gets the "innerMargin" height, converted from dp to pixels; it is
         * removed for the last row so the grid ends without a gap.
         */
        private fun bindRowMargin(rowBinding: CellPuiContentsgridBrandCol3LayoutBinding, listingInfo: JSONObject, last: Boolean) {
            if (last) {
                rowBinding.margin.visibility = View.GONE
            } else {
                // optInt truncates a decimal "innerMargin" and gives 0 when it is missing or
                // non-numeric.
                val margin = listingInfo.optInt("innerMargin")
                rowBinding.margin.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PuiUtil.dpToPx(margin))
                rowBinding.margin.visibility = View.VISIBLE
            }
        }

        private fun bindItem(binding: CircleTitleBinding, data: JSONObject?, position: Int) {
            // Made visible before the null check, so an entry that is not a JSON object still
            // occupies a slot, with only what its layout file holds.
            binding.root.visibility = View.VISIBLE

            if (data == null) {
                return
            }

            // Any other "type", including a missing one, gives the title-only box.
            if (data.optString("type") == "product") {
                bindProduct(binding, data, position)
            } else {
                bindTitleOnly(binding, data)
            }
            bindClick(binding, data, position)
        }

        /**
         * Product items show layout1 and hide layout2; title-only items do the reverse.
         */
        private fun bindProduct(binding: CircleTitleBinding, data: JSONObject, position: Int) {
            binding.layout1.visibility = View.VISIBLE
            binding.layout2.visibility = View.GONE

            binding.title1First.text = data.optString("title1")

            bindSubtitle(binding, data)

            bindImages(binding, data, position)
        }

        private fun bindTitleOnly(binding: CircleTitleBinding, data: JSONObject) {
            binding.layout1.visibility = View.GONE

            val layout = binding.layout2
            layout.visibility = View.VISIBLE

            // Until the first item has been laid out, layoutHeight is 0 and the box keeps the
            // height from its layout file.
            if (layoutHeight != 0) {
                layout.layoutParams.height = layoutHeight
            }

            binding.title1Second.text = data.optString("title1")
        }

        private fun bindImages(binding: CircleTitleBinding, data: JSONObject, position: Int) {
            // binding.img1 receives the first URL and is the view that gets measured;
            // binding.img1Back only copies its height.
            val img1Back = binding.img1
            val img1 = binding.img1Back
            val layout = binding.root

            img1Back.setImageUrl(data.optString("imageUrl1"))
            // While no size is stored, the size is taken once the main image loads; after that,
            // later items set both image heights directly from imageWidth without waiting.
            if (imageWidth == 0) {
                img1Back.setOnCompleteListener { loadedView, imgWidth, imgHeight ->
                    onImageLoaded(img1, position, layout, binding, loadedView, imgWidth, imgHeight)
                }
            } else {
                img1Back.layoutParams.height = imageWidth
                img1.layoutParams.height = imageWidth
            }

            val img2 = binding.img2
            img2.setImageUrl(data.optString("imageUrl2"))
            // The second image keeps its height and gets a width matching the loaded picture's
            // aspect ratio.
            img2.setOnCompleteListener { loadedView, imgWidth, imgHeight ->
                scaleImageWidth(loadedView, imgWidth, imgHeight)
            }
        }

        private fun onImageLoaded(img1: ImageView, position: Int, layout: PuiFrameLayout, binding: CircleTitleBinding, img1Back: GlideImageView, imgWidth: Int, imgHeight: Int) {
            try {
                // The image view's laid-out width becomes its height, making it square; the other
                // view gets the same height, and the value is stored for later items.
                img1Back.layoutParams.height = img1Back.width
                img1.layoutParams.height = img1Back.width
                imageWidth = img1Back.width

                // The first item measures the row height used by title-only items
                if (position == 0) {
                    layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            try {
                                // Removed first so the listener runs once and later layout passes
                                // do not overwrite layoutHeight.
                                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                // With dpToPx(8) returning 16, a 300px item root gives a box
                                // height of 284px.
                                layoutHeight = layout.height - PuiUtil.dpToPx(8)
                                val layout2 = binding.layout2
                                // Applied to this item's own title-only box right away; other
                                // items pick it up in bindTitleOnly on later binds.
                                layout2.layoutParams.height = layoutHeight
                                layout2.requestLayout()
                            } catch (e: Exception) {
                                AppLog.logException("CellPuiContentsGridBrandCol3", e)
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsGridBrandCol3", e)
            }
        }

        private fun scaleImageWidth(glideImageView: GlideImageView, imgWidth: Int, imgHeight: Int) {
            try {
                val height = glideImageView.height
                // Integer math: a 40px-high view with an 800×200 picture gets 40 × 800 / 200 =
                // 160px. A zero imgHeight throws ArithmeticException, which the catch logs.
                glideImageView.layoutParams.width = height * imgWidth / imgHeight
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsGridBrandCol3", e)
            }
        }

        private fun bindSubtitle(binding: CircleTitleBinding, data: JSONObject) {
            val title2 = data.optString("title2")
            // "bgColor2" falls back to the given color when missing.
            var bgColor = data.optString("bgColor2", "#f66a77")
            // A seven-character "#RRGGBB" gets the alpha byte cc, about 80% opaque, so "#f66a77"
            // becomes "#ccf66a77"; other lengths pass through unchanged.
            if (bgColor.length == 7) {
                bgColor = bgColor.replace("#", "#cc")
            }

            val title2View = binding.title2
            // The badge is shown only when title2 is non-empty and the color starts with "#".
            if (title2.isNotEmpty() && bgColor.isNotEmpty() && bgColor.startsWith("#")) {
                title2View.text = title2
                // Color.parseColor throws IllegalArgumentException on a malformed color; the catch
                // in updateListCell logs it, and the remaining rows are not built.
                title2View.setBackgroundColor(Color.parseColor(bgColor))
                title2View.visibility = View.VISIBLE
            } else {
                title2View.visibility = View.GONE
            }
        }

        private fun bindClick(binding: CircleTitleBinding, data: JSONObject, position: Int) {
            binding.root.setOnClickListener {
                onBrandClick(position, it)
            }
            // The JSON travels in the root's tag; onBrandClick reads it back from there rather
            // than capturing it.
            binding.root.tag = data
        }

        private fun onBrandClick(position: Int, view: View){
            try {
                // The click is tracked with its position before the link is opened; a tag that is
                // not a JSONObject still gets tracked but opens nothing.
                ClickTracker.trackPosition(view, position)
                val data = view.tag as? JSONObject
                if (data != null) {
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsGridBrandCol3", e)
            }
        }

        private fun trackImpression(position: Int, tag: CellTag?) {
            try {
                if (tag == null) {
                    return
                }
                // Positions index the tag's own "list", not the listingInfo passed to
                // updateListCell; a missing "list" makes getJSONArray throw, which is logged.
                val list = tag.data.getJSONArray("list")
                list.optJSONObject(position) ?: return
                val logData = ClickTracker.createProductLog(tag, position) ?: return

                val gaData = logData.dataBody ?: return
                // The GAIMPRESSED mark is written into the log body itself, so a body already
                // marked "Y" is not reported again.
                if (gaData.optString("GAIMPRESSED") == "Y") {
                    return
                }
                gaData.put("GAIMPRESSED", "Y")

                // Reported to two trackers: TrackerManager gets the product with the current
                // screen, and AnalyticsTracker gets the whole log data with the tag.
                TrackerManager.getInstance().sendProductImpression(logData.product, AnalyticsTracker.currentScreen, null)

                AnalyticsTracker.getInstance()
                        .addProductImpression(logData, tag)
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsGridBrandCol3", e)
            }
        }
    }
}
