/*
 * Shows a horizontally paged box of large images, each with titles and a link. updateListCell
 * sizes each image from the screen width and a fixed 328:273 ratio, sets the pager height,
 * restores the last selected page from the cell tag's data and updates the dot indicator. With two
 * or more items the page adapter is wrapped in a LoopPagerAdapter, and a PageChangeListener keeps
 * the dots, the stored selectedPos and the tracking in step as pages change. ImagePagerAdapter
 * builds each page from one JSON entry and opens that entry's link on tap.
 */
package com.renvadex.cell.each

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BigImgBoxBinding
import com.renvadex.databinding.CellPuiContentsBigimgboxItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * 빅이미지박스
 */
abstract class ImageBoxCell private constructor() {
    companion object {
        private val logTag = "CellPuiContentsBigImgBox"

        @JvmStatic
        fun createListCell(
            context: Context,
            jsonObject: JSONObject,
            clickListener: CellCreator.CellClickListener,
        ): View {
            val binding = BigImgBoxBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * Reduces the pager position modulo the real page count, so positions from the looping
         * adapter map back to 0..count-1. For example, with 3 images position 7 gives page 1.
         */
        private class PageChangeListener(
                private val adapter: PagerAdapter,
                private val binding: BigImgBoxBinding,
                private val cellTag: CellCreator.CellTag,
                private val array: JSONArray,
                private val view: View
        ) : ViewPager.OnPageChangeListener {
            /**
             * Set right after construction to the cell's adapter position, so tracking reports the
             * row this pager belongs to.
             */
            var cellPosition = 0

            override fun onPageSelected(position: Int) {
                try {
                    val selectPos = position % adapter.count
                    setIndicatorState(binding, selectPos, adapter.count)
                    // Written into the cell tag's data so that a later updateListCell on this view
                    // reopens the same page.
                    cellTag.data.put("selectedPos", selectPos)
                    trackItem(array, selectPos, view, cellPosition)
                } catch (e: Exception) {
                    AppLog.logException(logTag, e)
                }
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

        private class ImagePagerAdapter(
            private val context: Context,
            private val array: JSONArray,
            private val width: Int,
            private val height: Int,
        ) : PagerAdapter() {

            /**
             * Caps the page count at MAX_PRD_SIZE to match the five indicator dots. A list of 8
             * entries shows only 5 pages.
             */
            override fun getCount(): Int {
                return if (array.length() > MAX_PRD_SIZE) {
                    MAX_PRD_SIZE
                } else {
                    array.length()
                }
            }

            override fun isViewFromObject(
                view: View,
                obj: Any,
            ): Boolean {
                // A page is identified by the root view that instantiateItem returns for it.
                return view == obj
            }

            override fun instantiateItem(
                    container: ViewGroup,
                    position: Int,
            ): Any {
                // Each page is inflated fresh and sized to the width and height computed in
                // updateListCell.
                val binding = CellPuiContentsBigimgboxItemBinding.inflate(LayoutInflater.from(context))
                try {
                    array.optJSONObject(position)?.let { jsonObj ->
                        binding.prdImg.setImageUrl(jsonObj.optString("imageUrl1"))
                        // set image size
                        binding.prdImg.layoutParams.width = width
                        binding.prdImg.layoutParams.height = height
                        // Only the exact string "Y" marks a video. In that case PuiUtil.setTimer
                        // shows the running time; otherwise the movie icon and the time are both
                        // hidden.
                        if (TextUtils.equals("Y", jsonObj.optString("movieYn"))) { // 영상 여부
                            binding.movieIcon.visibility = View.VISIBLE
                            PuiUtil.setTimer(binding.movieRunningTime, jsonObj.optInt("movieRunningTime"))
                        } else {
                            binding.movieIcon.visibility = View.GONE
                            binding.movieRunningTime.visibility = View.GONE
                        }
                        binding.title.text = jsonObj.optString("title1")
                        binding.descriptionTextview.text = jsonObj.optString("title2")
                        binding.root.setOnClickListener { v -> onItemClick(jsonObj, v) }
                        // "더보기" text
                        binding.descriptionMoreTextview.text = jsonObj.optString("moreText", "더보기")

                        // add page
                        container.addView(binding.root)
                    }
                } catch (e: Exception) {
                    AppLog.logException(logTag, e)
                }
                return binding.root
            }

            override fun destroyItem(
                container: ViewGroup,
                position: Int,
                item: Any,
            ) {
                try {
                    (container as ViewPager).removeView(item as View)
                } catch (e: Exception) {
                    AppLog.logException(logTag, e)
                }
            }

            companion object {
                private fun onItemClick(
                    jsonObject: JSONObject,
                    view: View,
                ) {
                    try {
                        // The tracking log is attached to the tapped view before navigation.
                        // linkUrl1 is then opened, or an empty string when the key is absent.
                        ClickTracker.attachTrackingLog(view, TrackingLog(jsonObject))
                        HbComponentManager.getInstance()
                            .openUrl(jsonObject.optString("linkUrl1", ""))
                    } catch (e: Exception) {
                        AppLog.logException(logTag, e)
                    }
                }
            }
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            jsonObject: JSONObject,
            convertView: View,
            position: Int,
        ) {
            try {
                val binding = BigImgBoxBinding.bind(convertView)

                // set layoutMargins
                PuiUtil.bindLayoutMargins(context, convertView, jsonObject)

                /** 빅이미지 가로 길이 (px) */
                val imageWidth = ScreenInfo.shared().widthPx - Mobile11stApplication.dp32
                /** 빅이미지 세로 길이 (px) */
                val imageHeight = imageWidth * BIG_IMG_RATIO_HEIGHT / BIG_IMG_RATIO_WIDTH

                // The pager height is the image height plus PRODUCT_INFO_LAYOUT_HEIGHT_COMPACT dp
                // converted to px. For example, on a 1080px screen where dp32 is 96px, the width
                // is 984 and the height is 984*273/328 = 819 by integer division. At 3x density
                // 105dp is 315px, so the pager is 1134px tall.
                val viewheight = imageHeight + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    PRODUCT_INFO_LAYOUT_HEIGHT_COMPACT,
                    context.resources.displayMetrics
                ).toInt()

                // Nothing in the pager is bound when list is absent or empty.
                jsonObject.optJSONArray("list")?.let { jsonArr ->
                    if (jsonArr.length() > 0) {
                        val imagePagerAdapter = ImagePagerAdapter(context, jsonArr, imageWidth, imageHeight)
                        // convertView.tag must be a CellCreator.CellTag. Any other tag makes this
                        // cast throw, and the outer catch logs it.
                        val cellTag = convertView.tag as CellCreator.CellTag
                        val pager = binding.pager
                        // A single image uses the plain adapter and gets no page listener, so its
                        // stored selectedPos is never updated from here.
                        if (jsonArr.length() > 1) { // 이미지가 2개 이상일때만 루프 적용
                            pager.adapter = LoopPagerAdapter(imagePagerAdapter).apply{
                                setLoopEnabled(true)
                            }
                            pager.setOnPageChangeListener(PageChangeListener(imagePagerAdapter, binding, cellTag, jsonArr, convertView).apply { cellPosition = position })
                        } else {
                            pager.adapter = imagePagerAdapter
                        }

                        // viewpager layout param
                        pager.layoutParams.height = viewheight
                        pager.requestLayout()

                        // 선택된 페이지 표시, default 는 0
                        pager.currentItem = cellTag.data.optInt("selectedPos")

                        // The dots use the capped real page count, never the looping adapter's
                        // count.
                        setIndicatorState(binding, cellTag.data.optInt("selectedPos"), imagePagerAdapter.count)

                        trackItem(jsonArr, 0, convertView, position)
                    }
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * 선택된 상품의 트래킹 로그 처리
         *
         * @param array 상품정보를 제공하는  json array(view pager data)
         * @param selectPos view pager 위치
         * @param convertView cell의 root view
         * @param position cell의 adapter position
         */
        private fun trackItem(array: JSONArray, selectPos: Int, convertView: View, position: Int) {
            // Sort order is 1-based, so page 0 is logged with sort order 1. The snapshot is
            // reported through ClickTracker.trackClick together with the cell's tag and adapter
            // position.
            val json = array.optJSONObject(selectPos)

            val trackData = TrackingData.create(json, json.optJSONObject("logData"))
                .setSortOrder(selectPos + 1)

            val trackingLog = trackData.newSnapshot()

            val cellTag = convertView.tag as CellCreator.CellTag
            ClickTracker.trackClick(cellTag, position, trackingLog)
        }

        /**
         * Hides the whole dot row when there is at most one page. Otherwise it shows one dot per
         * page, marks only selectedPos as on and hides the rest. For example, count 3 with
         * selectedPos 2 gives off, off, on, followed by two hidden dots. The loop indexes the
         * five-dot array up to MAX_PRD_SIZE, so the two must stay equal.
         */
        private fun setIndicatorState(binding : BigImgBoxBinding, selectedPos : Int, count : Int) {
            if (count <= 1) {
                binding.dotContainer.visibility = View.GONE
                return
            }

            val imageViewArray = arrayOf(
                binding.dot01,
                binding.dot02,
                binding.dot03,
                binding.dot04,
                binding.dot05
            )

            binding.dotContainer.visibility = View.VISIBLE
            for (i in 0 until MAX_PRD_SIZE) {
                if (i < count && count > 1) {
                    if (selectedPos == i) {
                        imageViewArray[i].setImageResource(DrawableIds.page_on)
                    } else {
                        imageViewArray[i].setImageResource(DrawableIds.page_off)
                    }
                    imageViewArray[i].visibility = View.VISIBLE
                } else {
                    imageViewArray[i].visibility = View.GONE
                }
            }
        }

        /**
         * Limits both the number of pages ImagePagerAdapter exposes and the number of dots
         * setIndicatorState handles.
         */
        private const val MAX_PRD_SIZE = 5

        /** 빅이미지 가로 비율 */
        private const val BIG_IMG_RATIO_WIDTH = 328

        /** 빅이미지 세로 비율 */
        private const val BIG_IMG_RATIO_HEIGHT = 273

        /**
         * Height in dp of the text area under each image, added to the pager height in
         * updateListCell.
         */
        private const val PRODUCT_INFO_LAYOUT_HEIGHT_COMPACT = 105f
    }
}
