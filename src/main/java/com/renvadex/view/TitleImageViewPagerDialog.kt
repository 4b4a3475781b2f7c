/*
 * Builds and shows a dialog that pages through images from a JSON options object, with a title, a
 * logo, page dots, a "current/total" counter and tracker events. The init block wires everything
 * at construction: window dimming, close handlers, header content, then the pager and its
 * indicators when "items" is non-empty. With more than one item, the item adapter is wrapped in a
 * LoopPagerAdapter and a PageChangeListener calls back into this dialog to refresh the dots and
 * counter and to log an impression. createDots must run before updateDotStates, because it fills
 * dotViews, the shared list that updateDotStates recolors.
 */
package com.renvadex.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.IdRes
import com.renvadex.LayoutResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.tracker.Tracker2
import com.renvadex.tracker.TrackerEvent
import org.json.JSONArray
import org.json.JSONObject
import com.renvadex.util.Logger

class TitleImageViewPagerDialog(context: Context, opt: JSONObject) {

    /**
     * The dialog is created on Intro.instance, not on the constructor's context; that context is
     * used only to inflate pages and dots.
     */
    val dialog = CellDialog(Intro.instance, LayoutResources.cell_search_title_image_viewpager_dialog)
    /**
     * Filled once by createDots in page order, so a dot's list index equals its item index.
     */
    private val dotViews = mutableListOf<ImageView>()
    private val context = context
    private val options = opt

    /**
     * Makes one page per element of the JSON array, reading that element's "imageUrl".
     */
    class ImagePagerAdapter(private val context: Context, private val array: JSONArray) : PagerAdapter() {

        override fun getCount(): Int = array.length()

        /**
         * Pages are keyed by the inflated view itself, so the object returned from instantiateItem
         * must be that same view.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view == any

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            try {
                (container as ViewPager).removeView(obj as View)
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * When the URL is blank, the inflated view is still returned but is never added to the
         * container, so the page shows nothing.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = LayoutInflater
                .from(context)
                .inflate(LayoutResources.cell_search_title_image_viewpager_dialog_item, null)
            try {
                val imageUrl = array.optJSONObject(position).optString("imageUrl")
                if (!imageUrl.isBlank()) {
                    itemView.findViewById<GlideImageView>(IdRes.image).setImageUrl(imageUrl)
                    container.addView(itemView)
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
            return itemView
        }
    }

    // ViewPager 페이지 변경 리스너
    class PageChangeListener(
        private val adapter: androidx.viewpager.widget.PagerAdapter,
        private val dialog: TitleImageViewPagerDialog,
        private val array: JSONArray
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            try {
                // The modulo folds the pager position into 0 until count; with 3 items, position 7
                // gives item index 1. The adapter passed in is the inner ImagePagerAdapter, so
                // count is the real item count.
                val newPosition = position % adapter.count
                dialog.updateDotStates(dialog.dialog, newPosition, adapter.count)
                dialog.updateIndicator(dialog.dialog, newPosition, adapter.count)
                // Track impression
                dialog.trackImpression(array, newPosition)
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }
        
    }

    init {
        try {
            // Dims the content behind the dialog to 20 percent.
            dialog.window?.let {
                val lp = it.attributes

                lp.dimAmount = 0.2f
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }

            // 내부 dialog Touch 시 반응x
            dialog.findViewById<View>(IdRes.dialogView).setOnTouchListener { _, _ -> true }

            // 외부 터치, 닫기 클릭 시 종료
            val closeDialog: (View) -> Unit = {
                trackCloseClick(options)
                dialog.dismiss()
            }
            dialog.findViewById<View>(IdRes.touch_outside).setOnClickListener(closeDialog)
            dialog.findViewById<View>(IdRes.closeIcon).setOnClickListener(closeDialog)
            // 타이틀,로고 동적 셋팅
            dialog.findViewById<TextView>(IdRes.title).apply {
                // Falls back to the fixed default title when the options have no "title".
                text = options.optString("title", "알아볼Lab")
            }
            dialog.findViewById<GlideImageView>(IdRes.logo).apply {
                setImageUrl(options.optString("logoImgUrl"))
            }

            val array = options.optJSONArray("items")
            if (array != null && array.length() > 0) {
                val viewPager = dialog.findViewById<ViewPager>(IdRes.viewPager)
                // 페이저 셋팅(페이저 갯수 별 무한스크롤, 페이지 이동 리스너)
                ImagePagerAdapter(context, array).let {
                    // Only multi-item pagers get looping and the page listener; a single page
                    // never changes selection, so the dots and counter stay as the code below sets
                    // them.
                    if (array.length() > 1) {
                        val loopAdapter = LoopPagerAdapter(it)
                        loopAdapter.isLoop = true
                        viewPager.adapter = loopAdapter
                        viewPager.setOnPageChangeListener(PageChangeListener(it, this@TitleImageViewPagerDialog, array))
                    } else {
                        viewPager.adapter = it
                    }
                }
                // The fixed size is applied only when the application flag is set; otherwise the
                // layout's own size stands.
                if (Mobile11stApplication.useFixedSize) {
                    // 고정 사이즈일 경우 뷰페이저 크기 지정(492x540)
                    dialog.findViewById<ViewPager>(IdRes.viewPager).let {
                        val params = it.layoutParams
                        params.height = PuiUtil.toPx(540)
                        params.width = PuiUtil.toPx(492)
                        it.layoutParams = params
                        it.requestLayout()
                    }
                }
                // 이미지 2개 이상이면 dot과 index설정
                createDots(dialog, array.length())
                updateDotStates(dialog, 0, array.length())
                updateIndicator(dialog, 0, array.length())
                // 이미지 impression
                trackImpression(array, 0)
                // page_show is sent only when there is at least one item.
                trackPageShow(options)
            }
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    /**
     * For one page or fewer, the container is hidden and no dots are created; otherwise each dot
     * starts in the "off" image.
     */
    private fun createDots(dialog: CellDialog, pageCount: Int) {
        val dotContainer = dialog.findViewById<LinearLayout>(IdRes.dot_container)

        if (pageCount <= 1) {
            dotContainer.visibility = View.GONE
            return
        }

        dotContainer.visibility = View.VISIBLE

        val dotInflater = LayoutInflater.from(context)
        for (i in 0 until pageCount) {
            val dotView = dotInflater.inflate(
                LayoutResources.cell_search_title_image_viewpager_dialog_dot, null
            )
            val dotImageView = dotView.findViewById<ImageView>(IdRes.dot)
            dotImageView.setImageResource(DrawableIds.page_off)
            dotViews.add(dotImageView)
            dotContainer.addView(dotView)
        }
    }

    /**
     * Builds the event name "click.<area>.close" from the "area" field of the options' "logData".
     */
    private fun trackCloseClick(obj: JSONObject) {
        try {
            val logDataJson = obj.optJSONObject("logData")
            val eventName = "click.${logDataJson.optString("area")}.close"
            val trackerEvent = TrackerEvent(eventName, obj)
            trackerEvent.path = "/search_result/contents_layer"
            Tracker2.send(trackerEvent)
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    private fun trackPageShow(obj: JSONObject) {
        try {
            val eventName = "page_show"
            val trackerEvent = TrackerEvent(eventName, obj)
            trackerEvent.path = "/search_result/contents_layer"
            Tracker2.send(trackerEvent)
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    /**
     * Writes the 1-based position into the item itself as "PL2" (index 2 gives 3), so the item
     * JSON is changed and keeps the latest value. The name is "impression.<area>.<label>" from the
     * item's "logData".
     */
    private fun trackImpression(items: JSONArray, index: Int) {
        val target = items.optJSONObject(index)
        target.put("PL2", index + 1)
        val logDataJson = target.optJSONObject("logData")
        val eventName = "impression.${logDataJson.optString("area")}.${logDataJson.optString("label")}"
        val trackerEvent = TrackerEvent(eventName, target)
        trackerEvent.path = "/search_result/contents_layer"
        try {
            Tracker2.send(trackerEvent)
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    /**
     * Safe to call only after construction; all content is set up in init.
     */
    fun show() {
        dialog.show()
    }

    /**
     * Only the dot whose index equals currentPosition gets the "on" image; for example, position 1
     * of 3 gives off, on, off.
     */
    private fun updateDotStates(dialog: CellDialog, currentPosition: Int, pageCount: Int) {
        if (pageCount <= 1) {
            dialog.findViewById<View>(IdRes.dot_container).visibility = View.GONE
            return
        }

        dialog.findViewById<View>(IdRes.dot_container).visibility = View.VISIBLE
        dotViews.forEachIndexed { index, imageView ->
            if (index >= pageCount || pageCount <= 1) return@forEachIndexed

            if (currentPosition == index) {
                imageView.setImageResource(DrawableIds.page_on)
            } else {
                imageView.setImageResource(DrawableIds.page_off)
            }
        }
    }

    private fun updateIndicator(dialog: CellDialog, position: Int, total: Int) {
        if (total <= 1) {
            dialog.findViewById<View>(IdRes.indicatorLayout).visibility = View.GONE
            return
        }
        
        val indicatorText = dialog.findViewById<TextView>(IdRes.indicatorText)
        // Converts the 0-based position into a 1-based counter, so position 1 of 5 shows "2/5".
        indicatorText.text = "${position + 1}/$total"
    }

    companion object {
        private const val TAG = "TitleImageViewPagerDialog"
    }
}
