/*
 * Builds a dimmed popup from a JSON object, with a title, a logo and a pager of images, and
 * reports page, item and close events to the tracker. All setup happens in init: window dimming,
 * the close handlers, and, only when "items" is non-empty, the pager, the dots, the "n/total"
 * indicator and the first impression. With more than one item the pager is wrapped in a looping
 * adapter. Each selected position is reduced modulo the item count before the dots, the indicator
 * and the impression are updated. After construction, callers only need show().
 */
package com.renvadex.view.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.CellPopupDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

class TitleImageViewPagerDialog(private val context: Context, private val data: JSONObject) {

    companion object {
        private const val TAG = "TitleImageViewPagerDialog"
    }

    /**
     * Dot images in page order, filled by setupDots and restyled by index in updateDots. setupDots
     * must therefore run first, and only once, because it appends without clearing.
     */
    private val dotViews = mutableListOf<ImageView>()
    /**
     * Built on Intro.instance rather than the constructor's context, which is used only to inflate
     * pages and dots.
     */
    val dialog: CellPopupDialog

    init {
        dialog = CellPopupDialog(
            Intro.instance!!,
            R.layout.cell_search_title_image_viewpager_dialog
        )

        // Any exception here is logged and ends the setup, so the dialog keeps only what was wired
        // before the failure.
        try {
            val window: Window? = dialog.getWindow()
            if (window != null) {
                val params = window.getAttributes()
                params.dimAmount = 0.2f
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }


            // Consume touches on the dialog body so they don't reach the outside area
            dialog.findViewById<View>(R.id.dialogView).apply {
                setOnTouchListener { _, _ ->
                    true
                }
            }

            // The outside area and the close icon both log the close event before dismissing.
            dialog.findViewById<View>(R.id.touch_outside).apply {
                setOnClickListener {
                    trackClose(data)
                    dialog.dismiss()
                }
            }

            dialog.findViewById<View>(R.id.closeIcon).apply {
                setOnClickListener {
                    trackClose(data)
                    dialog.dismiss()
                }
            }

            dialog.findViewById<TextView>(R.id.title).apply {
                // Falls back to a fixed title when the "title" key is missing.
                text = data.optString("title", "알아볼Lab")
            }

            dialog.findViewById<GlideImageView>(R.id.logo).apply {
                val logoUrl = data.optString("logoImgUrl")
                setImageUrl(logoUrl)
            }


            val items = data.optJSONArray("items")
            // Without a non-empty "items" array nothing below runs: no adapter, no dots, no
            // impression and no page_show event.
            if(items != null && items.length() > 0)
            {
                // 이미지 뷰페이져 셋팅
                val adapter = ImagePagerAdapter(context, items)
                val itemsNum = items.length()
                dialog.findViewById<ViewPager>(R.id.viewPager).apply {
                    // Only the multi-item branch loops and listens for page changes. A single item
                    // needs neither, because its dots and indicator are hidden.
                    if (itemsNum > 1) {
                        val loopAdapter = LoopPagerAdapter(adapter)
                        loopAdapter.setLoopEnabled(true)
                        setAdapter(loopAdapter)
                        setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageSelected(position: Int) {
                                try {
                                    // Turns the looping adapter's position into an item index.
                                    // With 3 items, position 7 gives 7 % 3 = 1, so the second dot
                                    // lights, the indicator reads "2/3" and item 1 logs its
                                    // impression.
                                    val actualPosition = position % adapter.count
                                    updateDots(dialog, actualPosition, adapter.count)
                                    updateIndicator(dialog, actualPosition, adapter.count)
                                    trackItemImpression(items, actualPosition)
                                } catch (e: Exception) {
                                    AppLog.logger.error(TAG, e)
                                }
                            }

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                            override fun onPageScrollStateChanged(state: Int) {}
                        })
                    } else {
                        setAdapter(adapter)
                    }

                    // When debugEnabled is set, the pager is forced to 492 by 540 dp, converted to
                    // pixels. The inner lookup returns the same ViewPager.
                    if(Mobile11stApplication.debugEnabled)
                    {
                        dialog.findViewById<ViewPager>(R.id.viewPager).apply {
                            val lp = layoutParams
                            lp.height = PuiUtil.dpToPx(540)
                            lp.width = PuiUtil.dpToPx(492)
                            layoutParams = lp
                            requestLayout()
                        }
                    }
                }

                // The page listener is not called for the first page, so page 0 is set up by hand
                // here. setupDots must come before updateDots, which only restyles views already
                // in dotViews.
                setupDots(dialog, itemsNum)
                updateDots(dialog, 0, itemsNum) // 최초 1 번째
                updateIndicator(dialog, 0, itemsNum) // 최초 1 번째
                trackItemImpression(items, 0) // 최초 1 번째
                trackPageShow(data)
            }
        }catch(e : Exception)
        {
            AppLog.logger.error(TAG, e)
        }
    }

    /**
     * Each page is a freshly inflated view that also serves as the key returned by
     * instantiateItem. That is why isViewFromObject compares by identity and destroyItem removes
     * that same view.
     */
    class ImagePagerAdapter(private val context: Context, private val array: JSONArray) : PagerAdapter() {
        override fun getCount(): Int = array.length()

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = android.view.LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.cell_search_title_image_viewpager_dialog_item, null)
            try{
                // A null item or a blank "imageUrl" leaves the page out of the container, but the
                // view is still returned as the page key.
                val item = array.optJSONObject(position)
                val imageUrl = item.optString("imageUrl")
                if(imageUrl.isBlank().not())
                {
                    view.findViewById<GlideImageView>(R.id.image).apply {
                        setImageUrl(imageUrl)
                    }
                    container.addView(view)
                }
            }
            catch(e : Exception)
            {
                AppLog.logger.error(TAG, e)
            }

            return view
        }

        /**
         * A failed cast or removal is only logged.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            try{

                (container as ViewPager).removeView(`object` as View)
            }
            catch(e : Exception)
            {
                AppLog.logger.error(TAG, e)
            }
        }
    }


    /**
     * Hides the dot row for zero or one page. Otherwise it adds one dot per page, each starting
     * with the off image, in page order so that a dot's index equals its page index.
     */
    fun setupDots(dialog: CellPopupDialog, count: Int) {
        val container = dialog.findViewById<LinearLayout>(R.id.dot_container)

        if (count <= 1) {
            container.visibility = View.GONE
            return
        }

        container.visibility = View.VISIBLE
        for (i in 0 until  count) {
            val dotView = LayoutInflater.from(context).inflate(R.layout.cell_search_title_image_viewpager_dialog_dot, null)
            val dotImageView = dotView.findViewById<ImageView>(R.id.dot)
            dotImageView.setImageResource(R.drawable.page_off)
            dotViews.add(dotImageView)
            container.addView(dotView)
        }
    }

    private fun updateDots(dialog: CellPopupDialog, position: Int, count: Int) {

        if (count  <= 1) {
            dialog.findViewById<View>(R.id.dot_container).visibility = View.GONE
            return
        }

        dialog.findViewById<View>(R.id.dot_container).visibility = View.VISIBLE
        // For position 1 of 3, dot 1 gets page_on and dots 0 and 2 get page_off. Dots at or past
        // count are left untouched.
        dotViews.forEachIndexed { index, dot ->
            if(index < count && count > 1) {
                if (position == index){
                    dot.setImageResource(R.drawable.page_on)
                } else {
                    dot.setImageResource(R.drawable.page_off)
                }
            }
        }
    }

    /**
     * Hides the whole indicator for zero or one page. Otherwise it shows the one-based position,
     * so position 0 of 4 reads "1/4".
     */
    private fun updateIndicator(dialog: CellPopupDialog, position: Int, count: Int) {
        if (count <= 1) {
            dialog.findViewById<View>(R.id.indicatorLayout).visibility = View.GONE
            return
        }

        val indicator = dialog.findViewById<TextView>(R.id.indicatorText)
        indicator.text = "${position + 1}/$count"
    }

    fun show() {
        dialog.show()
    }

    /**
     * Logs "click.<area>.close", taking "area" from "logData" and attaching the full popup data.
     * If "logData" is missing, the exception is logged and no event is tracked.
     */
    private fun trackClose(data: JSONObject)
    {
        try{
            val logData = data.optJSONObject("logData")
            val trackingLog = TrackingLog("click.${logData.optString("area")}.close", data)
            trackingLog.sourceId = "/search_result/contents_layer"
            Log20Tracker.trackCellSimple(trackingLog)
        }
        catch (e: Exception) {
            AppLog.logger.error(TAG, e)
        }
    }

    /**
     * Logs page_show for the whole popup data under the same source id as the other events.
     */
    private fun trackPageShow(data: JSONObject)
    {
        try{
            val trackingLog = TrackingLog("page_show", data)
            trackingLog.sourceId = "/search_result/contents_layer"
            Log20Tracker.trackCellSimple(trackingLog)
        }
        catch (e: Exception) {
            AppLog.logger.error(TAG, e)
        }
    }

    /**
     * Writes the one-based position into the item's own JSON under "PL2", so the item keeps that
     * value afterwards. The event name is "impression.<area>.<label>" from the item's "logData".
     * Only the tracker call is guarded here, so a missing item or "logData" throws to the caller's
     * catch.
     */
    private fun trackItemImpression(items: JSONArray, position: Int)
    {
        val data = items.optJSONObject(position)
        data.put("PL2", position + 1)
        val logData = data.optJSONObject("logData")
        val trackingLog = TrackingLog("impression.${logData.optString("area")}.${logData.optString("label")}", data)
        trackingLog.sourceId = "/search_result/contents_layer"
        try {
            Log20Tracker.trackCellSimple(trackingLog)
        } catch (e: Exception) {
            AppLog.logger.error(TAG, e)
        }
    }
}
