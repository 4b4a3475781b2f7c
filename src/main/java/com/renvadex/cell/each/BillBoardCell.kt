/*
 * Builds a banner carousel cell from a JSON "list" of banner objects and keeps its page indicator
 * in sync. A single banner is added as a plain view, while two or more go through
 * BillBoardPagerAdapter, wrapped in LoopPagerAdapter, inside an AutoSlideViewPager that starts on
 * a random page. updateIndicator draws either dots or an "n / total" label, depending on the
 * "btype" flag. Page changes, swipe-outs and banner taps flow through the private handlers into
 * tracking and URL opening. These handlers read the CellTag stored on the cell root.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Locale

// 빌보드
abstract class BillBoardCell {

    /**
     * Pager adapter that creates a new banner view for each page from the matching JSON object in
     * array, so the page count equals the array length.
     */
    private class BillBoardPagerAdapter(private val array: JSONArray, private val context: Context) : PagerAdapter() {

        /**
         * Identity comparison works because instantiateItem returns the page view itself as the
         * key object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getCount(): Int {
            return array.length()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // optJSONObject yields null for a missing or non-object entry, and createBannerItem
            // then returns an unbound, non-clickable view.
            val item = array.optJSONObject(position)
            val view = createBannerItem(context, item)
            container.addView(view)
            return view
        }

        /**
         * Any failure while removing the page, such as a key that is not a View, is only logged,
         * so the pager keeps running.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            try {
                container.removeView(obj as View)
            } catch (ignore: Exception) {
                AppLog.e("CellPuiBillBoard", ignore)
            }
        }
    }

    companion object {

        /**
         * Inflates one banner and binds imageUrl1, text and title1 (as the content description)
         * from data; with null data the bare layout is returned with no click handler.
         */
        fun createBannerItem(context: Context, data: JSONObject?): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_billboard_item, null)

            try {
                data?.let {
                    (view.findViewById(ViewIds.niv_billbanner_item_img) as GlideImageView).setImageUrl(data.optString("imageUrl1"))
                    (view.findViewById(ViewIds.tv_bottom_text) as TextView).text = data.optString("text", "") // 텍스트 안내
                    view.contentDescription = data.optString("title1")
                    // The click captures this banner's own JSON, so each page opens its own
                    // linkUrl1.
                    view.setOnClickListener { onBannerClick(data, it) }
                }
            } catch (ignore: Exception) {
                AppLog.e(ignore)
            }
            return view
        }

        /**
         * Source for the random starting page chosen in updateListCell.
         */
        private val random = SecureRandom()
        /**
         * Returns only the empty billboard layout; every banner, indicator and size is filled in
         * later by updateListCell.
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject?, listener: CellClickListener?): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_billboard, null, false)
            return view
        }

        /**
         * Shows the current page among count pages; with count of 1 or less the dots are cleared
         * and the page label is left unchanged.
         */
        fun updateIndicator(onPageChanged: Boolean, context: Context, view: View, position: Int, count: Int) {
            try {
                (view.findViewById(ViewIds.dot_container) as LinearLayout).apply {
                    when {
                        count <= 1 -> this.removeAllViews()
                        else -> {
                            // Dots are rebuilt only when onPageChanged is true; with false, an
                            // earlier true call must already have added count dots, because the
                            // loop below only recolours them.
                            if (onPageChanged) {
                                this.removeAllViews()
                                for (i in 0 until count) {
                                    val v = View(context)
                                    val layoutParams = ViewGroup.MarginLayoutParams(PuiUtil.dpToPx(8), PuiUtil.dpToPx(8))
                                    layoutParams.setMargins(PuiUtil.dpToPx(3), 0, PuiUtil.dpToPx(3), 0)
                                    v.layoutParams = layoutParams
                                    v.setBackgroundResource(DrawableIds.ic_page_off)
                                    addView(v)
                                }
                            }
                            // Exactly one dot, the one at position, gets the "on" drawable; e.g.
                            // position 1 of 3 gives off, on, off and the label "2 / 3".
                            for (i in 0 until count) {
                                this.getChildAt(i)
                                    .setBackgroundResource(if (i == position) DrawableIds.ic_page_on else DrawableIds.ic_page_off)
                            }

                            (view.findViewById(ViewIds.text_page) as TextView).text = String.format(Locale.getDefault(), "%d / %d", position + 1, count)
                        }
                    }
                }
            } catch (ignore: Exception) {
                AppLog.e("CellPuiBillBoard", ignore)
            }
        }

        /**
         * Rebinds a possibly reused cell from json: the banner container is cleared, then filled
         * either as a single static banner or as a looping auto-slide pager, and the indicator
         * style is picked from "btype".
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)
                json.run {
                    val array: JSONArray? = json.optJSONArray("list")

                    (view.findViewById(ViewIds.autoslide_container) as LinearLayout).apply {
                        // Clearing first keeps a reused cell from stacking a new banner or pager
                        // on top of the old one.
                        removeAllViews()
                        if (array != null && array.length() == 1) {
                            val data = array.optJSONObject(0)
                            val itemView: View = createBannerItem(context, data)

                            // Only the single-banner path attaches open-tracking data here; pager
                            // pages get none from this method.
                            data?.let { TrackingData.factory.fromJson(it, it.optJSONObject("logData")).attachTo(itemView) }
                            view.findViewById<View>(ViewIds.dot_container).visibility = View.GONE
                            addView(itemView)

                            // The view was inflated with a null parent, so its layoutParams exist
                            // only after addView supplies defaults; that is why the height is set
                            // after adding. On a 1080 px wide screen the height becomes 540 px.
                            itemView.layoutParams.height = ScreenInfo.shared().getScreenWidth() / 2

                        } else if (array != null && array.length() > 1) {
                            // Two or more banners: the real adapter is wrapped for looping and
                            // handed to a new auto-slide pager.
                            val adapter = BillBoardPagerAdapter(array, context)
                            val wrappedAdapter = LoopPagerAdapter(adapter)
                            val autoSlideViewPager = AutoSlideViewPager(context)
                            autoSlideViewPager.setAdapter(wrappedAdapter)
                            autoSlideViewPager.setOnSwipeOutListener { onSwipeOut(view) }
                            // nextInt(1000) gives 0 to 999, and the modulo maps it to a valid
                            // index; e.g. 500 % 3 = 2 starts on the third banner and the label
                            // shows "3 / 3".
                            val position = random.nextInt(1000) % array.length()
                            autoSlideViewPager.setCurrentItem(position)
                            updateIndicator(true, context, view, position, array.length())
                            this.addView(autoSlideViewPager)

                            autoSlideViewPager.layoutParams.height = ScreenInfo.shared().getScreenWidth() / 2

                            // Every later page change, automatic or by the user, goes to
                            // onPageChanged with the array captured here.
                            autoSlideViewPager.setOnPageChangeCb { index, byUser -> onPageChanged(context, view, array, index, byUser) }
                            view.findViewById<View>(ViewIds.cellRoot).visibility = View.VISIBLE
                        }

                        // When btype is true, the "n / total" label replaces the dots, and the
                        // label is hidden again if the list is missing or empty; otherwise the
                        // dots are shown and the label is hidden.
                        if (json.optBoolean("btype")) {
                            view.findViewById<View>(ViewIds.text_page).visibility = View.VISIBLE
                            view.findViewById<View>(ViewIds.dot_container).visibility = View.GONE
                            if(array == null || array.length() == 0){
                                view.findViewById<View>(ViewIds.text_page).visibility = View.GONE
                            }
                        } else {
                            view.findViewById<View>(ViewIds.text_page).visibility = View.GONE
                            view.findViewById<View>(ViewIds.dot_container).visibility = View.VISIBLE
                        }
                    }
                }
            } catch (ignore: Exception) {
                AppLog.e("CellPuiBillBoard", ignore)
            }
        }

        /**
         * Recolours the existing dots without rebuilding them, and records a banner click only
         * when the user moved the page.
         */
        private fun onPageChanged(context: Context, view: View, array: JSONArray, position: Int, byUser: Boolean) {
            try {
                updateIndicator(false, context, view, position, array.length())
                if (byUser) {
                    @Suppress("UNUSED_EXPRESSION")
                    ClickTracker.trackBannerClick(view.tag as CellTag, (position % array.length()))
                }
            } catch (ignore: Exception) {
                AppLog.e("CellPuiBillBoard", ignore)
            }
        }

        /**
         * Runs when the user swipes past the pager's edge; only a cell whose data has a
         * WILD_CARD_TEST key sets that value as the pending URL and sends an "experiment_swipe"
         * event.
         */
        private fun onSwipeOut(view: View) {
            val holder = (view.tag as CellTag)
            if(holder.data.has("WILD_CARD_TEST")){
                HbComponentManager.getInstance().setPendingUrl(holder.data.optString("WILD_CARD_TEST"))
                AnalyticsTracker.sendClickWithHolder("experiment_swipe", "", holder.position, -1, null, null, null)
            }
        }

        /**
         * The tracking log is bound before the navigation attempt, so it is bound even when
         * linkUrl1 is empty and nothing opens.
         */
        private fun onBannerClick(json: JSONObject, view: View) {
            ClickTracker.bindLog(view, TrackingLog(json))
            try {
                val linkUrl = json.optString("linkUrl1", "")
                if (linkUrl != "") {
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            } catch (ignore: Exception) {
                AppLog.e("CellPuiBillBoard", ignore)
            }
        }
    }
}
