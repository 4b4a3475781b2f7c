/*
 * Builds and refreshes a product review list cell from one JSON item. createListCell inflates the
 * layout, stores a CellTag on the root view and wires its click handler. updateListCell is then
 * called to rebind that tag and fill in tracking data, margins, image, titles, review count and
 * rating. The CellTag is the state they share: onCellClick reads its data to log the click and
 * open the item's linkUrl. Exceptions during binding and clicks are logged instead of rethrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ReviewBoxBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 상품명, 리뷰, 평점 정보를 노출하는 리스트 셀
 */
abstract class ListCellFactory {

    companion object {

        val className: String? = ListCellFactory::class.simpleName

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener): View {
            val binding = ReviewBoxBinding.inflate(LayoutInflater.from(context))
            // The tag must be set here because updateListCell casts view.tag to CellTag and
            // onCellClick reads its data.
            binding.root.tag = CellTag(binding.root, data, 0, 0, 0, 0, 0)
            binding.root.setOnClickListener { onCellClick(it) }

            return binding.root
        }


        @JvmStatic
        fun updateListCell(context: Context?, data: JSONObject, view: View /*cell*/, position: Int) {
            val binding = ReviewBoxBinding.bind(view)

            // This cast is outside the try block, so a view that did not come from createListCell
            // fails here instead of being logged.
            val cellTag = view.tag as CellTag
            cellTag.view = view
            cellTag.data = data
            cellTag.position = position

            try {
                TrackingData.factory.build(data, data.optJSONObject("logData")).attachTo(view)

                PuiUtil.bindLayoutMargins(context, view, data)

                val imageUrl = data.optString("imageUrl")
                // The let block both loads the image and picks the visibility, so an empty
                // imageUrl only hides the view.
                binding.image.visibility = imageUrl.isNotEmpty().let {
                    if (it) binding.image.setImageUrl(imageUrl)
                    if (it) View.VISIBLE else View.GONE
                }

                val prdNm = data.optString("prdNm")
                binding.title0.let {
                    if (prdNm.isNotBlank()) {
                        it.visibility = View.VISIBLE
                        it.text = prdNm
                    } else {
                        it.visibility = View.GONE
                    }
                }

                val title2 = data.optString("title2")
                binding.title1.let {
                    if (title2.isNotBlank()) {
                        it.visibility = View.VISIBLE
                        it.text = title2
                        // The cap is screen width minus 112dp; for example, on a 1080px screen
                        // where dpToPx(112) is 336, the title is at most 744px wide.
                        it.maxWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(112)
                        // image 아이콘도 노출.
                        binding.icQuotes.visibility = View.VISIBLE
                    } else {
                        // 노출 X
                        it.visibility = View.GONE
                        binding.icQuotes.visibility = View.GONE
                    }
                }

                // This block runs only when a "review" object is present; otherwise title1 keeps
                // the state set from title2.
                data.optJSONObject("review")?.let { rv ->
                    val review = rv.optString("count")
                    binding.reviewText.let {
                        if (review.isNotBlank()) {
                            it.visibility = View.VISIBLE
                            it.text = "${review}개 고객리뷰"
                        } else {
                            // INVISIBLE keeps the row's space in the layout, unlike GONE.
                            it.visibility = View.INVISIBLE
                        }
                    }

                    val point = rv.optString("point")
                    val isAmazon = rv.optBoolean("isAmazon", false)
                    bindRating(binding, point, isAmazon)

                    // This runs after the title2 binding, so non-blank contents replace title2 in
                    // title1, and blank contents hide title1 and the quotes icon even when title2
                    // was shown.
                    val contents = rv.optString("contents")
                    binding.title1.let {
                        if (contents.isNotBlank()) {
                            it.visibility = View.VISIBLE
                            it.text = contents
                            DisplayUtil.wrapTextLines(it, ScreenInfo.shared().widthPx - PuiUtil.dpToPx(124), true)
                            // image 노출.
                            binding.icQuotes.visibility = View.VISIBLE
                        } else {
                            // 노출 X
                            it.visibility = View.GONE
                            binding.icQuotes.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        fun bindRating(binding: ReviewBoxBinding, rating: String, isAmazon: Boolean) {
            try {
                val rt = rating.toDouble()

                if (rt == 0.0) {
                    // 평점 정보 없는 경우 별점 노출 X
                    binding.starLayout.visibility = View.INVISIBLE
                    return
                }

                // 아마존 아이콘
                run {
                    val res = if (isAmazon) View.VISIBLE else View.GONE
                    binding.icAmazon.visibility = res
                }

                val liStarImageView = listOf(
                    binding.star0
                    , binding.star1
                    , binding.star2
                    , binding.star3
                    , binding.star4
                )

                binding.starLayout.visibility = View.VISIBLE
                binding.score.text = rating

                // The text "NaN" parses without error, so the score is written first and then the
                // row is hidden.
                if (rt.isNaN()) {
                    binding.starLayout.visibility = View.GONE
                    return
                }

                // Each star i is full from i+0.75 and half from i+0.25. For a rating of 3.6, stars
                // 0–2 are full (3.6 ≥ 2.75), star 3 is half (3.6 ≥ 3.25 but < 3.75) and star 4 is
                // off.
                for (i in 0 until 5) {
                    // 평점 정보가 있다면 star 노출.
                    liStarImageView[i].visibility = View.VISIBLE

                    when {
                        rt >= 0.75 + i -> liStarImageView[i].setImageResource(DrawableIds.search_tiny_star_on)
                        rt >= 0.25 + i -> liStarImageView[i].setImageResource(DrawableIds.search_tiny_star_half)
                        else -> liStarImageView[i].setImageResource(DrawableIds.search_tiny_star_off)
                    }
                }

            } catch (e: Exception) {
                binding.starLayout.visibility = View.GONE
                AppLog.logException(className, e)
            }
        }

        private fun onCellClick(view: View) {
            try {
                // A missing tag or data ends the click silently. A tag of another type makes the
                // cast throw, and the catch below logs it.
                val cellTag = view.tag as CellTag? ?: return
                val jsonData = cellTag.data ?: return

                val linkUrl = jsonData.optString("linkUrl")
                // A blank linkUrl makes the click do nothing, not even tracking.
                if (linkUrl.isNotBlank()) {
                    ClickTracker.track(view, TrackingLog(jsonData, "logData"))
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }

            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }
    }
}
