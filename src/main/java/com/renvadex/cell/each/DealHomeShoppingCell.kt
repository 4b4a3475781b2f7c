/*
 * Builds and rebinds a list cell that shows an on-air home shopping product with an inline live
 * video player and a countdown to the broadcast end. createListCell inflates the layout once and
 * wires the clicks, and updateListCell later rebinds the data, resets the player and calls
 * startCountdown. The countdown is a Runnable stored in the cell's nested "movie" JSON under
 * "APP_RUNNABLE". Because of that key, startCountdown and onStopClick can cancel it and
 * showMovieOverlay can post it again. The same JSON object also carries the "APP_LTE_OK" playback
 * flag, and all timing runs on one main-thread Handler.
 */
package com.renvadex.cell.each

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.data.AppSettings
import com.renvadex.databinding.OnAirHomeShoppingBinding
import com.renvadex.deals.moviepopup.MoviePopupDialog
import com.renvadex.deals.moviepopup.VideoUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.braterex.video11st.lite.view.TextureRealTimeMovieView
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own; Java callers reach the shared CellHelper through the companion's
 * static methods.
 */
abstract class DealHomeShoppingCell {
    class CellHelper {
        companion object {
            /**
             * Every CellHelper shares this main-looper Handler, so countdown ticks touch views on
             * the UI thread and removeCallbacks can cancel a Runnable posted from any cell.
             */
            val mainHandler = Handler(Looper.getMainLooper())
        }

        /**
         * Dispatches a tap on the video view by the status from getStatus, and any status not
         * listed does nothing. If view is not a TextureRealTimeMovieView the cast throws, and the
         * catch only logs it.
         */
        fun onPlayClick(cell: OnAirHomeShoppingBinding, view: View) {
            ClickTracker.logClick(view)
            try {
                val movieView = view as TextureRealTimeMovieView
                when (movieView.getStatus()) {
                    1 -> {
                        // movieView.tag holds the cell JSON set in updateListCell, and its nested
                        // "movie" object is the same one that carries APP_RUNNABLE and APP_LTE_OK.
                        val holder = movieView.tag as? JSONObject
                        val movie = holder?.optJSONObject("movie")
                        showMovieOverlay(cell.root, movie)
                    }
                    // These are the same statuses isIdleStatus accepts; a tap in any of them stops
                    // playback instead of starting it.
                    3, 4, 5 -> {
                        onStopClick(cell)
                    }
                    9 -> {
                        movieView.launchExternalIntent()
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductDealHomeShopping", e)
            }
        }

        /**
         * The root's tag is the CellTag made in createListCell, and updateListCell replaces its
         * data on every bind, so a tap opens the product bound now rather than the one present at
         * inflation.
         */
        fun onRootClick(view: View) {
            ClickTracker.logClick(view)
            try {
                val holder = view.tag as? CellTag
                holder?.let {
                    onGoDetailPage(it.data)
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductDealHomeShopping", e)
            }
        }

        /**
         * The checks run in order, so a non-empty unavailableText shows its alert and returns
         * before soldOutYn is read. linkUrl1 is opened only when neither check stops the call.
         */
        fun onGoDetailPage(product: JSONObject?) {
            if(product == null) return

            try {
                val unavailableText = product.optString("unavailableText")
                if (unavailableText.length > 0) {
                    AlertHelper(Intro.instance, "본 상품은 홈쇼핑 전용 판매 상품으로 예시몰에서 주문이 불가합니다.").apply {
                        setCancelable2(true)
                        show(Intro.instance)
                    }
                    return
                }
                if ("Y" == product.optString("soldOutYn")) {
                    AlertHelper(Intro.instance, "죄송합니다. 본 상품은 품절되어\n주문이 불가합니다.").apply {
                        setCancelable2(true)
                        show(Intro.instance)
                    }
                    return
                }
                HbComponentManager.getInstance().openUrl(product.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e("CellPuiProductDealHomeShopping", e)
            }
        }

        /**
         * Returns true only for statuses 3, 4 and 5; a null player yields false.
         */
        fun isIdleStatus(player: TextureRealTimeMovieView?): Boolean {
            if (player == null) return false
            val status = player.getStatus()
            return status == 5 || status == 3 || status == 4
        }

        /**
         * Looks up the overlay and player inside view, so view must be the cell root or contain
         * both ids. When the product already has "APP_LTE_OK" equal to "Y", playback starts at
         * once; otherwise a confirmation dialog runs first. In both paths the overlay is hidden
         * and the stored countdown is posted again, which restarts the tick that onStopClick
         * removed.
         */
        fun showMovieOverlay(view: View, product: JSONObject?) {
            try {
                val onAirOverlay = view.findViewById<View>(ViewIds.on_air_layout)
                val movieView = view.findViewById<TextureRealTimeMovieView>(ViewIds.tmv)
                if (product != null && "Y" == product.optString("APP_LTE_OK")) {
                    onAirOverlay.visibility = View.GONE
                    val url: String? = VideoUtil.getMovieUrl(product)
                    movieView.playMovie(url)
                    (product.opt("APP_RUNNABLE") as? Runnable)?.apply {
                        mainHandler.post(this)
                    }
                } else {
                    // 모바일 데이터 재생 확인 후 재생
                    MoviePopupDialog.confirmMobilePlayback(Intro.instance, object : MoviePopupDialog.ResultListener {
                        override fun onResult(v_confirmed: Boolean) {
                            try {
                                // With a null product the callback does nothing, not even hiding
                                // the overlay.
                                product?.apply {
                                    if (v_confirmed) {
                                        // Storing the flag on the shared movie JSON makes later
                                        // calls for this item skip the dialog until new JSON is
                                        // bound.
                                        put("APP_LTE_OK", "Y")
                                    }
                                    onAirOverlay.visibility = View.GONE
                                    val url: String? =
                                        VideoUtil.getMovieUrl(product)
                                    movieView.playMovie(url)
                                    (opt("APP_RUNNABLE") as? Runnable)?.apply {
                                        mainHandler.post(this)
                                    }
                                }
                            } catch (e: Exception) {
                                AppLog.e("CellPuiProductDealHomeShopping", e)
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductDealHomeShopping", e)
            }
        }

        /**
         * Runs once on each post and reschedules itself every 1000 ms on mainHandler, writing the
         * remaining broadcast time into timeView.
         */
        private inner class CountdownRunnable(
            private val timeView: TextView
          , private val endDate: String
          , private val movieView: TextureRealTimeMovieView
          , private val binding: OnAirHomeShoppingBinding
        ) : Runnable {
            override fun run() {
                try{

                    // 혹시나 홈데이터가 새로 생성됨으로 인해, 이미 죽어버린 tv를 처리하지 않도록 endDate 비교함.
                    if (endDate != timeView.tag as? String) {
                        return
                    }

                    // diff stays 0 for an empty or "0" end date or for an end time already past. A
                    // value that fails to parse throws into the catch, which also ends the loop.
                    // For example, an end 90 seconds ahead gives diff 90000 ms.
                    var diff: Long = 0
                    // 끝시간이 현재시간보다 이후일 경우에만.
                    if (endDate.isNotEmpty() &&
                        !"0".equals(endDate, ignoreCase = true)) {
                        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                        val end = sdf.parse(endDate)
                        val now = Date()
                        if (end != null && now.compareTo(end) < 0) {
                            diff = end.time - now.time
                        }
                    }

                    // In an idle status, a player scrolled off screen is stopped and the loop
                    // ends, while one still on screen keeps its text unchanged. Outside those
                    // statuses the text is updated only while the cell root is on screen.
                    if (isIdleStatus(movieView)) {
                        if (!DisplayUtil.isViewOnScreen(movieView)) {
                            onStopClick(binding)
                            return
                        }
                    } else if ( DisplayUtil.isViewOnScreen(binding.root)) {
                        timeView.text = DisplayUtil.formatElapsedTime(diff)
                    }
                    //액션이 죽었다면 REPEAT 하지 않음.
                    if (diff > 0 || isIdleStatus(movieView)) {
                        mainHandler.postDelayed(this, 1000)
                    }
                } catch (e: Exception) {
                    AppLog.e("CellPuiProductDealHomeShopping", e)
                }
            }
        }

        /**
         * Shows the on-air overlay again, pauses the player and removes the countdown from the
         * handler; showMovieOverlay posts it again when playback resumes.
         */
        fun onStopClick(binding: OnAirHomeShoppingBinding) {
            binding.onAirLayout.visibility = View.VISIBLE
            binding.movieView.pauseMovie()
            try {
                val json = (binding.movieView.tag as? JSONObject)?.optJSONObject("movie")
                (json?.opt("APP_RUNNABLE") as? Runnable)?.apply {
                    mainHandler.removeCallbacks(this)
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductDealHomeShopping", e)
            }
        }


        /**
         * Replaces any countdown already attached to this movie JSON with a fresh one and starts
         * it immediately.
         */
        private fun startCountdown(json: JSONObject, binding: OnAirHomeShoppingBinding, position: Int) {
            try {
                val onAirOverlay = binding.onAirLayout
                val onAirText = binding.onAirText
                val timeView = binding.time
                val movieView = binding.movieView
                val movie = json.optJSONObject("movie")
                // A cell without a "movie" object gets no title, overlay or countdown.
                movie?:return

                //홈샵 헤즈업 시간 계산.
                onAirText.text = movie.optString("broadcastTitle", "ON-AIR")
                onAirOverlay.visibility = View.VISIBLE
                // get endtime.
                val endDate = movie.optString("broadcastEndDt")
                // save endtime.
                timeView.tag = endDate
                val countdown = CountdownRunnable(timeView, endDate, movieView, binding)

                // 이전 카운트다운을 중지하고 새 카운트다운으로 교체
                (movie.opt("APP_RUNNABLE") as? Runnable)?.apply {
                    mainHandler.removeCallbacks(this)
                }
                movie.put("APP_RUNNABLE", countdown)
                mainHandler.post(countdown)
            } catch (e: Exception) {
                AppLog.e("CellPuiProductDealHomeShopping", e)
            }
        }

        /**
         * Routes the player's detail request through onGoDetailPage, so it gets the same
         * unavailable and sold-out checks as a root tap.
         */
        private inner class GoDetailPageCallback : TextureRealTimeMovieView.GoDetailPageCallback {
            override fun onDetailRequested(product: JSONObject?) {
                onGoDetailPage(product)
            }
        }

        /**
         * Routes the player's play request into showMovieOverlay, and a null view is ignored.
         */
        private inner class PlayBtnCallback : TextureRealTimeMovieView.PlayBtnCallback {
            override fun onPlayRequested(view: View?, json: JSONObject?) {
                if (view != null)
                    showMovieOverlay(view, json)
            }
        }

        /**
         * Inflates a detached cell whose CellTag holds zero placeholders until updateListCell sets
         * the data and position.
         */
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener?): View {
            var binding = OnAirHomeShoppingBinding.inflate(LayoutInflater.from(context), null, false)
            val tag = CellTag(
                    binding.root, json, 0, 0 , 0, 0, 0 )
            binding!!.root.tag  = tag
            binding.movieView.setOnClickListener { view ->onPlayClick(
                    binding!!,view)}
            val lp = binding.movieView.layoutParams
            val sizeMetrics: ScreenInfo = ScreenInfo.shared()
            // The video height is taken from the shorter screen side, so a 1080 x 2340 px screen
            // gives 1080 * 0.5611111111 = 606 px in either orientation.
            lp.height = (minOf(sizeMetrics.widthPx, sizeMetrics.heightPx) * 0.5611111111f).toInt()
            binding.root.setOnClickListener { view ->onRootClick(view)}
            return binding!!.root
        }

        /**
         * Expects a view made by createListCell, because the CellTag cast throws otherwise. The
         * movie view's tag is set to the cell JSON before the click paths read it. The player is
         * stopped and its controller hidden on each rebind, and startCountdown runs last so it
         * replaces the previous timer.
         */
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, json)
            PuiUtil.bindRank(context, view, json)
            PuiUtil.bindRelatesA01(context, view, json)
            
            val holder = view.tag as CellTag
            holder.data = json
            holder.position = position
            val binding = OnAirHomeShoppingBinding.bind(view)
            binding.movieView.tag = holder.data
            binding.movieView.bind(view, json)
            binding.movieView.setPlayBtnCallback(PlayBtnCallback())
            binding.movieView.setGoDetailPageCallback(GoDetailPageCallback())
            binding.movieView.bindLowBar(json, view)
            binding.movieView.setFullMovieUrl(VideoUtil.getMovieUrl(json.optJSONObject("movie")))
            binding.movieView.setThumbnail(AppSettings.getInstance().getImageUrl(json.optJSONObject("movie")?.optString("movieImgUrl")))
            binding.movieView.stopMovie()
            binding.movieView.hideController(false)
            view.tag = holder
            startCountdown(json, binding, position)
        }
    }

    companion object {
        @JvmField
        val helper: CellHelper = CellHelper()


        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener?): View {
            return helper.createListCell(context, json, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, json, view, position)
        }
    }
}
