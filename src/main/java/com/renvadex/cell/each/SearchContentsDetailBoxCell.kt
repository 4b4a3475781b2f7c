/*
 * Shows a search result card for a video or image entry, with provider logo, title, description
 * and optional "more" text. createListCell inflates the layout and installs a row click listener
 * that reads the data from the view's tag. That tag is a CellCreator.CellTag stored by
 * updateListCell, so a click opens nothing until a bind has run. When VideoDisplayUtil finds a
 * movie in the data, the video view is bound; otherwise a still image is sized to the screen
 * width. Binding exceptions are logged quietly.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.SearchAutoStartVideoItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.video.VideoDisplayUtil
import org.json.JSONObject

/**
 * 검색비디오셀(Cell_Search_Contents_Detail_Box)
 */
abstract class SearchContentsDetailBoxCell {

    companion object {

        const val TAG = "CellSearchContentsDetailBox"

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, clickListener: CellCreator.CellClickListener): View {
            // A null parent means the layout's root attributes are not applied at inflation, which
            // the InflateParams suppression acknowledges.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_contents_detail_box, null, false)
            // Here both arguments are the same view: the v argument is used for click tracking,
            // and the captured view is used for reading the tag.
            view.setOnClickListener { v -> handleRowClick(view, v) }
            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, cellPosition: Int) {
            try {

                val binding = SearchAutoStartVideoItemBinding.bind(convertView)

                // The tag is replaced on each bind, so a recycled view's click uses the current
                // data's "linkUrl".
                convertView.tag = CellCreator.CellTag(convertView, cellData, cellPosition, 0, 0, 0, 0)

                // 로깅
                val trackingData = TrackingData.factory.fromJson(cellData, cellData.optJSONObject("logData")).setShown(true)
                trackingData.attachTo(convertView)

                // 동영상.
                if (VideoDisplayUtil.getInstance().hasAnyMovie(cellData)) {
                    VideoDisplayUtil.getInstance().bindVideo(context, convertView, cellData, true)

                    // 영상 뷰에는 movie 의 로그 데이터를 별도로 attach 해준다.
                    val movieData = cellData.optJSONObject("movie")
                    // "movie" may be missing, so its logData is read with a safe call and fromJson
                    // may receive null.
                    val tracking = TrackingData.factory.fromJson(movieData, movieData?.optJSONObject("logData"))
                    tracking.attachTo(convertView.findViewById(ViewIds.videoView))
                } else {
                    binding.videoView.visibility = View.GONE
                    // The image width is the screen width minus the side padding. If that gives
                    // 720px, a movie entry is 720 * 405 / 720 = 405px high (16:9) and other
                    // entries are 320px high.
                    val screenWidth = ScreenInfo.shared().widthPx - Mobile11stApplication.sidePadding

                    // Only the exact string "Y" counts, so the movie badge and running time can
                    // show even though no playable movie was found above.
                    if ("Y" == cellData.optString("movieYn")) {
                        binding.movie.visibility = View.VISIBLE
                        PuiUtil.setTimer(binding.movieRunningTime, cellData.optInt("movieRunningTime"))
                        binding.prdLayout.layoutParams.width = screenWidth
                        binding.prdLayout.layoutParams.height = screenWidth * 405 / 720
                        binding.prdImg.setImageUrl(cellData.optString("imageUrl"))
                        // The layout params fields were changed in place, so a layout pass is
                        // requested to apply the new size.
                        binding.root.requestLayout()
                    } else {
                        binding.movie.visibility = View.GONE
                        // The running time is hidden explicitly here, because in the movie branch
                        // its visibility is left to PuiUtil.setTimer.
                        binding.movieRunningTime.visibility = View.GONE
                        binding.prdLayout.layoutParams.width = screenWidth
                        binding.prdLayout.layoutParams.height = screenWidth * 320 / 720
                        binding.prdImg.setImageUrl(cellData.optString("imageUrl"))
                        binding.root.requestLayout()
                    }
                }

                binding.labelNew.visibility = if ("Y" == cellData.optString("isNew")) View.VISIBLE else View.GONE //new 영역
                binding.logoImg.setImageUrl(cellData.optString("providerLogoUrl")) //로고 이미지 영역
                binding.provider.text = cellData.optString("provider") //브랜드 영역
                binding.title.text = cellData.optString("title") //title1 text 영역
                binding.title2.text = cellData.optString("description") //title2 text 영역
                val moreText = cellData.optString("moreText")
                // Whitespace-only text counts as absent, so the "more" view is hidden for it.
                if (moreText.isNotBlank()) {
                    binding.title2MoreTextview.text = moreText //더보기 text 영역
                    binding.title2MoreTextview.visibility = View.VISIBLE
                } else {
                    binding.title2MoreTextview.visibility = View.GONE
                }
            } catch (ex: Exception) {
                // The view keeps whatever was bound before the failure.
                AppLog.logger.logExceptionQuietly(ex)
            }
        }


        /**
         * row(아이템) click listener
         * @param v
         */
        private fun handleRowClick(parent: View, v: View) {
            try {
                // Tracking happens even when the tag is missing and nothing is opened.
                ClickTracker.track(v)

                // A null tag skips navigation. A tag of another type throws ClassCastException,
                // which the catch below logs.
                val tag = (parent.tag as CellCreator.CellTag?)
                if (tag != null) {
                    // optString returns "" for a missing key, so openUrl still receives a value.
                    HbComponentManager.getInstance().openUrl(tag.data.optString("linkUrl"))
                }

            } catch (ex: java.lang.Exception) {
                AppLog.logger.logException(TAG, ex)
            }
        }
    }
}
